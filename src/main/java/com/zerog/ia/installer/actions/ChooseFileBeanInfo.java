package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.util.Vector;

/**
 * BeanInfo of ChooseFile: the project file stores what ChooseFile.getSerializableProperties() lists; an
 * installer built with it keeps the classes named in getActionAndPanelClassResources().
 */
public class ChooseFileBeanInfo extends SimpleScriptBeanInfo {
    public static Vector getActionAndPanelClassResources() {
        Vector result = new Vector();
        result.addElement(com.zerog.ia.installer.installpanels.ChooseFileInstallPanel.class);
        return result;
    }
}
