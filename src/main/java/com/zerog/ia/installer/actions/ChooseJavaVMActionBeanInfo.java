package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.util.Vector;

/**
 * BeanInfo of ChooseJavaVMAction: the project file stores what ChooseJavaVMAction.getSerializableProperties() lists; an
 * installer built with it keeps the classes named in getActionAndPanelClassResources().
 */
public class ChooseJavaVMActionBeanInfo extends SimpleScriptBeanInfo {
    public static Vector getActionAndPanelClassResources() {
        Vector result = new Vector();
        result.addElement(com.zerog.ia.installer.installpanels.ChooseJavaVMActionPanel.class);
        return result;
    }
}
