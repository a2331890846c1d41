/*
 * Supplies the JavaBeans metadata for IntroActionAddFeatureConsole: a descriptor for the action
 * class, the property names to serialize, and the classes the action depends on. The property
 * names are taken from DisplayMessageConsole and fetched once per class load.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.designer.customizers.AIntroActionAddFeatureConsole;
import com.zerog.ia.installer.consoles.IntroActionConsoleUI;
import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.SystemUtil;

public class IntroActionAddFeatureConsoleBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        // Outside the installer runtime, the descriptor also names the
        // AIntroActionAddFeatureConsole customizer; at runtime it describes only the action class.
        if (SystemUtil.isInstallerRuntime()) {
            return new BeanDescriptor(IntroActionAddFeatureConsole.class);
        } else {
            return new BeanDescriptor(IntroActionAddFeatureConsole.class, AIntroActionAddFeatureConsole.class);
        }
    }

    /**
     * Returns a String array containing the serializable properties only
     */
    public String[] getScriptProperties() {
        if (scriptProperties == null)
            scriptProperties = DisplayMessageConsole.getSerializableProperties();
        return scriptProperties;
    }

    public static Vector getActionAndPanelClassResources() {
        Vector result = new Vector();
        result.addElement(DisplayMessageConsole.class);
        result.addElement(IntroActionConsoleUI.class);
        return result;
    }

    private static String[] scriptProperties;
}
