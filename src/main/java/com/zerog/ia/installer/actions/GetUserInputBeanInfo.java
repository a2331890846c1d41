package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.util.Vector;

/**
 * BeanInfo of GetUserInput: the project file stores what GetUserInput.getSerializableProperties() lists; an
 * installer built with it keeps the classes named in getActionAndPanelClassResources().
 */
public class GetUserInputBeanInfo extends SimpleScriptBeanInfo {
    public static Vector getActionAndPanelClassResources() {
        Vector result = new Vector();
        result.addElement(com.zerog.ia.installer.installpanels.GetUserInputPanel.class);
        result.addElement(com.zerog.ia.installer.installpanels.GUIGroupContainerFactory.class);
        result.addElement(com.zerog.ia.installer.installpanels.FileChooserGroup.class);
        result.addElement(com.zerog.ia.installer.installpanels.CheckBoxGroup.class);
        result.addElement(com.zerog.ia.installer.installpanels.ComboBoxGroup.class);
        result.addElement(com.zerog.ia.installer.installpanels.CheckBoxInput.class);
        return result;
    }
}
