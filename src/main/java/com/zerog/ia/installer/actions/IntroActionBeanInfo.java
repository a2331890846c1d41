/*
 * Provides JavaBeans metadata for IntroAction, reusing DisplayMessage's serializable property
 * names and listing DisplayMessage with IntroActionPanel as the classes the action and its panel
 * need.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.designer.customizers.AIntroAction;
import com.zerog.ia.installer.installpanels.IntroActionPanel;
import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.SystemUtil;

public class IntroActionBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        if (SystemUtil.isInstallerRuntime()) {
            return new BeanDescriptor(IntroAction.class);
        } else {
            return new BeanDescriptor(IntroAction.class, AIntroAction.class);
        }
    }

    /**
     * Returns a String array containing the serializable properties only
     */
    public String[] getScriptProperties() {
        // The static cache is filled on the first call, and later calls from any instance return
        // the same array.
        if (scriptProperties == null)
            scriptProperties = DisplayMessage.getSerializableProperties();
        return scriptProperties;
    }

    /**
     * Builds a new Vector on each call, so a caller can change it without affecting other callers.
     */
    public static Vector getActionAndPanelClassResources() {
        Vector result = new Vector();
        result.addElement(DisplayMessage.class);
        result.addElement(IntroActionPanel.class);
        return result;
    }

    private static String[] scriptProperties;
}
