/*
 * The panel of InstallIFSAction: the IFS chooser panel whose folder goes into
 * $OS400_INSTALL_DIR$ when the user goes on.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.iseries.InstallIFSAction;

public class InstallIFSActionPanel extends I5AbstractIFSChooserPanel {

    public InstallIFSActionPanel(InstallPanelAction action) {
        super(action);
    }

    /** The labels of the buttons. */
    public void createComponents() {
        browseText = getLocalizedString("InstallIFSActionPanel.browse");
        defaultText = getLocalizedString("InstallIFSActionPanel.restoreDefault");
    }

    public boolean applyVariables() {
        variableManager.setVariable(InstallIFSAction.INSTALL_DIR_VARIABLE, currentPath);
        return true;
    }

    public boolean okToContinue() {
        return applyVariables();
    }
}
