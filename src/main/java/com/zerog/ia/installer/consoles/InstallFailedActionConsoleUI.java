package com.zerog.ia.installer.consoles;

import com.zerog.ia.installer.actions.InstallConsoleAction;

/**
 * The step that tells the user the install failed; Enter ends the installer.
 */
public class InstallFailedActionConsoleUI extends DisplayMessageConsoleUI {
    public InstallFailedActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    protected String getContinuePrompt() {
        return getLocalizedString("InstallFailedActionConsole.enterToExit");
    }
}
