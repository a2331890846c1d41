/*
 * The library override step as a panel on I5LibraryOverrideBasePanel, for the library override
 * action.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.actions.InstallPanelAction;

public class Installi5OSLibraryOverrideActionPanel extends I5LibraryOverrideBasePanel {
    public Installi5OSLibraryOverrideActionPanel(InstallPanelAction action) {
        super(action);
    }
}
