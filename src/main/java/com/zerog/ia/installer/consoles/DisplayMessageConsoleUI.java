/*
 * Shows the message of a DisplayMessageConsole action, wrapped by ConsoleUtils, then a blank line,
 * then waits for Enter. Subclasses can reword the Enter prompt by overriding getContinuePrompt.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.DisplayMessageConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;

import unnamed.ConsoleOutput;

/**
 * The step of a message console action: shows the message and waits for Enter.
 */
public class DisplayMessageConsoleUI extends ZGInstallConsole implements ZGCoreConsoleInterface {
    public DisplayMessageConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    /**
     * The step's title is the action's own title.
     */
    public String getTitle() {
        return ((DisplayMessageConsole) consoleAction).getTitle();
    }

    public void executeConsoleAction() throws PreviousRequestException {
        ConsoleUtils consoleUtils = (ConsoleUtils) InstallConsole.cccp.getService(ConsoleUtils.class);
        consoleUtils.wprintln(((DisplayMessageConsole) consoleAction).getMessage());
        ConsoleOutput.out.println();
        consoleUtils.enterToContinue(getContinuePrompt());
    }

    /** What the user is asked to press Enter for. */
    protected String getContinuePrompt() {
        // The install-failed step overrides this to change only the prompt's wording.
        return getLocalizedString("GenericConsoleStrings.enterToContinue");
    }
}
