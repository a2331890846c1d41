/*
 * Offers DynamicMergeModule's serializable property names as its script properties, fetching them
 * once into a shared static array.
 */
package com.zerog.ia.installer;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

public class DynamicMergeModuleBeanInfo extends SimpleScriptBeanInfo {
    private static String[] scriptProperties;

    public String[] getScriptProperties() {
        if (scriptProperties == null) {
            scriptProperties = DynamicMergeModule.getSerializableProperties();
        }
        return scriptProperties;
    }
}
