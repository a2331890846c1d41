package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.util.Vector;

/**
 * BeanInfo of CustomizeBundlesConsole: the project file stores what CustomizeBundlesConsole.getSerializableProperties() lists; an
 * installer built with it keeps the classes named in getActionAndPanelClassResources().
 */
public class CustomizeBundlesConsoleBeanInfo extends SimpleScriptBeanInfo {
    public static Vector getActionAndPanelClassResources() {
        Vector result = new Vector();
        result.addElement(com.zerog.ia.installer.consoles.CustomizeBundlesConsoleUI.class);
        return result;
    }
}
