/*
 * Tells the designer how to save and build the find-file-or-folder action: its stored properties
 * come from the action's list. The build also keeps the search panel classes in the installer.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.util.Vector;

/**
 * BeanInfo of FindFileOrFolder: the project file stores what FindFileOrFolder.getSerializableProperties() lists; an
 * installer built with it keeps the classes named in getActionAndPanelClassResources().
 */
public class FindFileOrFolderBeanInfo extends SimpleScriptBeanInfo {
    /**
     * Returns the panel and its five listener classes, so that the built installer can create and
     * drive the panel.
     */
    public static Vector getActionAndPanelClassResources() {
        Vector result = new Vector();
        result.addElement(com.zerog.ia.installer.installpanels.FindFileOrFolderPanel.class);
        result.addElement(com.zerog.ia.installer.installpanels.FindFileOrFolderPanelSearchingChooseListener.class);
        result.addElement(com.zerog.ia.installer.installpanels.FindFileOrFolderPanelSearchListListener.class);
        result.addElement(com.zerog.ia.installer.installpanels.FindFileOrFolderPanelFoundChooseListener.class);
        result.addElement(com.zerog.ia.installer.installpanels.FindFileOrFolderPanelSearchAgainListener.class);
        result.addElement(com.zerog.ia.installer.installpanels.FindFileOrFolderPanelFoundListListener.class);
        return result;
    }
}
