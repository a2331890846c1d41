/*
 * Builds a numbered choice list for a PromptUserConsole action with two parallel vectors: labels
 * holds the text shown and options the option number behind each label. The index the user picks
 * is mapped through options back to 0, 1 or 2 and stored as text in the action's variable. That
 * option's dismissal action then decides whether to step back, carry on or end the installer.
 */
package com.zerog.ia.installer.consoles;

import java.util.Vector;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.PromptUserConsole;

import unnamed.ConsoleOutput;

/**
 * The step of PromptUserConsole: shows the message and the options (option 0 always; option 1
 * with button combinations 1 and 3; option 2 with 2 and 3), puts the number of the option
 * chosen into the action's variable and does the option's dismissal action
 * (0 previous step, 1 continue, 2 quit the installer).
 */
public class PromptUserConsoleUI extends ZGInstallConsole implements ZGCoreConsoleInterface {
    public PromptUserConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    public void executeConsoleAction() throws PreviousRequestException {
        PromptUserConsole prompt = (PromptUserConsole) consoleAction;
        ConsoleUtils consoleUtils = (ConsoleUtils) InstallConsole.cccp.getService(ConsoleUtils.class);
        int combination = prompt.getButtonCombination();
        Vector labels = new Vector();
        // options[i] is the option number of labels[i]; with combination 2 the list is option 0
        // then option 2, so a picked index of 1 means option 2.
        Vector options = new Vector();
        labels.addElement(prompt.getOption0Label());
        options.addElement(new Integer(0));
        if (combination == 1 || combination == 3) {
            labels.addElement(prompt.getOption1Label());
            options.addElement(new Integer(1));
        }
        if (combination == 2 || combination == 3) {
            labels.addElement(prompt.getOption2Label());
            options.addElement(new Integer(2));
        }
        consoleUtils.wprintln(prompt.getMessage());
        ConsoleOutput.out.println();
        int chosen = ((Integer) options.elementAt(consoleUtils.createChoiceListAndGetValue(getLocalizedString("PromptUserConsole.choicePrompt"), labels, 0))).intValue();
        InstallConsole.cccp.setVariable(prompt.getVariableName(), "" + chosen);
        // A chosen value of neither 0 nor 1 takes option 2's dismissal action.
        int dismissal = chosen == 0 ? prompt.getOption0DismissalAction() : chosen == 1 ? prompt.getOption1DismissalAction() : prompt.getOption2DismissalAction();
        if (dismissal == 0) {
            throw new PreviousRequestException();
        }
        // A dismissal of 1, or any value other than 0 and 2, falls through and the step just
        // returns.
        if (dismissal == 2) {
            IAStatusLog.getInstance().setInstallWasCancelled(true);
            prompt.getInstaller().exit(1000);
        }
    }
}
