/*
 * Prints the action's summary text wrapped to the console, then a blank line, then pauses at the
 * action's own step prompt until the user goes on.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.InstallSummaryConsole;

import unnamed.ConsoleOutput;

/**
 * The pre-install summary step: shows what will be installed where and waits at the step prompt.
 */
public class InstallSummaryConsoleUI extends ZGInstallConsole implements ZGCoreConsoleInterface {
    public InstallSummaryConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    public void executeConsoleAction() throws PreviousRequestException {
        InstallSummaryConsole summary = (InstallSummaryConsole) consoleAction;
        ConsoleUtils consoleUtils = (ConsoleUtils) InstallConsole.cccp.getService(ConsoleUtils.class);
        consoleUtils.wprintln(summary.getSummary());
        ConsoleOutput.out.println();
        // The prompt's wording comes from the action, so each summary step can say what Enter
        // leads to.
        consoleUtils.enterToContinue(summary.getStepPrompt());
    }
}
