package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.actions.InstallPanelAction;

/**
 * The panel of the intro actions: their message at the start of the install.
 */
public class IntroActionPanel extends DisplayMessagePanel {
    public IntroActionPanel(InstallPanelAction action) {
        super(action);
    }
}
