package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.InstallConsoleAction;

/**
 * The step that tells the user the install failed; Enter ends the installer.
 */
public class InstallFailedActionConsoleUI extends DisplayMessageConsoleUI {
    public InstallFailedActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    /** After Enter no further action runs, as after Exit in the install frame. */
    public void executeConsoleAction() throws PreviousRequestException {
        super.executeConsoleAction();
        AAMgr.exitedAfterInstall = true;
    }

    protected String getContinuePrompt() {
        return getLocalizedString("InstallFailedActionConsole.enterToExit");
    }
}
