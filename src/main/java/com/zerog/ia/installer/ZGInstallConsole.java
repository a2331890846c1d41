package com.zerog.ia.installer;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.util.IAResourceBundle;

/**
 * Base of the console steps: the step of one console action. ConsoleBasedAAMgr runs it:
 * setup() (false skips the step), getTitle(), executeConsoleAction().
 */
public abstract class ZGInstallConsole implements InstallConsole {
    /** The action this step belongs to. */
    protected InstallConsoleAction consoleAction;

    public ZGInstallConsole(InstallConsoleAction action) {
        this.consoleAction = action;
    }

    public InstallConsoleAction getAction() {
        return consoleAction;
    }

    /** @return false to skip the step */
    public boolean setup() {
        return true;
    }

    public String getTitle() {
        return consoleAction.getTitle();
    }

    /** Runs the step; throws PreviousRequestException when the user goes back. */
    public abstract void executeConsoleAction() throws PreviousRequestException;

    /** The installer's string of that key. */
    public String getLocalizedString(String key) {
        return IAResourceBundle.getValue(key);
    }
}
