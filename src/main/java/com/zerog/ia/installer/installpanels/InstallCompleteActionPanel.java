package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.InstallPanelAction;

/**
 * The panel of the install complete and install failed actions: their message, with no way back
 * and Exit to leave the installer.
 */
public class InstallCompleteActionPanel extends DisplayMessagePanel {
    public InstallCompleteActionPanel(InstallPanelAction action) {
        super(action);
    }

    public boolean isBackAllowed() {
        return false;
    }

    public void panelIsDisplayed() {
        AAMgr.getNavigationControls().setExitButtonEnabled(true);
    }
}
