/*
 * Supplies JavaBeans metadata for IntroActionConsole in the same way as the add-feature console
 * bean info. The descriptor adds the AIntroActionConsole customizer only outside the installer
 * runtime, DisplayMessageConsole's serializable property names are cached in a static array, and
 * DisplayMessageConsole and IntroActionConsoleUI are returned as resource classes.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.designer.customizers.AIntroActionConsole;
import com.zerog.ia.installer.consoles.IntroActionConsoleUI;
import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.SystemUtil;

/**
 * Intro Message in Console Mode
 */

public class IntroActionConsoleBeanInfo extends SimpleScriptBeanInfo {
    public BeanDescriptor getBeanDescriptor() {
        if (SystemUtil.isInstallerRuntime()) {
            return new BeanDescriptor(IntroActionConsole.class);
        } else {
            return new BeanDescriptor(IntroActionConsole.class, AIntroActionConsole.class);
        }
    }

    /**
     * Returns a String array containing the serializable properties only
     */
    public String[] getScriptProperties() {
        // The null check means the property list is fetched only once per class load.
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
