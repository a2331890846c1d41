/*
 * Shows an important note at the console only when the action is marked displayable, then waits at
 * the action's own step prompt. The note's text is shown when it has any; otherwise the notes
 * field, with installer variables substituted, is shown instead.
 */
package com.zerog.ia.installer.consoles;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.ImportantNoteActionConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;

import unnamed.ConsoleOutput;

/**
 * The step of an important note: shows the note and waits at the step prompt.
 */
public class ImportantNoteActionConsoleUI extends ZGInstallConsole implements ZGCoreConsoleInterface {
    public ImportantNoteActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    public boolean setup() {
        return ((ImportantNoteActionConsole) consoleAction).displayable;
    }

    public void executeConsoleAction() throws PreviousRequestException {
        ImportantNoteActionConsole note = (ImportantNoteActionConsole) consoleAction;
        ConsoleUtils consoleUtils = (ConsoleUtils) InstallConsole.cccp.getService(ConsoleUtils.class);
        String text = note.getText();
        // An empty getText() falls back to the notes after substitution, so a note with only notes
        // set still prints something.
        consoleUtils.wprintln(text.equals("") ? InstallConsole.cccp.substitute(note.notes) : text);
        ConsoleOutput.out.println();
        consoleUtils.enterToContinue(note.getStepPrompt());
    }
}
