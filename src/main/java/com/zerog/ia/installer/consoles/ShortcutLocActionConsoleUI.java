/*
 * Offers a console list of where links go, built from the current $USER_SHORTCUTS$ value, the
 * user's home folder, an "other" entry and a "none" entry, and writes the resolved answer back
 * into USER_SHORTCUTS. The labels of "other" and "none" act as markers: after the choice they are
 * replaced by a typed absolute path or by the substituted $DO_NOT_INSTALL$ value.
 */
package com.zerog.ia.installer.consoles;

import java.io.File;
import java.util.Vector;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.ShortcutLocActionConsole;

import unnamed.ConsoleOutput;

/**
 * The step where the user chooses where the product's links go: the folder proposed
 * ($USER_SHORTCUTS$), the home folder, another folder typed in, or no links
 * ($DO_NOT_INSTALL$). The choice goes into $USER_SHORTCUTS$.
 */
public class ShortcutLocActionConsoleUI extends ZGInstallConsole implements ZGCoreConsoleInterface {
    public ShortcutLocActionConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    public void executeConsoleAction() throws PreviousRequestException {
        ShortcutLocActionConsole action = (ShortcutLocActionConsole) consoleAction;
        ConsoleUtils consoleUtils = (ConsoleUtils) InstallConsole.cccp.getService(ConsoleUtils.class);
        String proposed = InstallConsole.cccp.substitute("$USER_SHORTCUTS$");
        String home = System.getProperty("user.home");
        String other = getLocalizedString("ShortcutLocActionConsole.other");
        String none = getLocalizedString("ShortcutLocActionConsole.none");
        Vector choices = new Vector();
        // An empty substitution result is left out, so no blank entry is listed.
        if (!proposed.equals("")) {
            choices.addElement(proposed);
        }
        // The home folder is skipped when it equals the proposed folder, so it is not listed
        // twice.
        if (!choices.contains(home)) {
            choices.addElement(home);
        }
        choices.addElement(other);
        choices.addElement(none);
        consoleUtils.wprintln(action.getPrompt());
        ConsoleOutput.out.println();
        String choice = (String) choices.elementAt(consoleUtils.createChoiceListAndGetValue(getLocalizedString("ShortcutLocActionConsole.choicePrompt"), choices, 0));
        if (choice.equals(none)) {
            choice = InstallConsole.cccp.substitute("$DO_NOT_INSTALL$");
        } else if (choice.equals(other)) {
            // File.getAbsolutePath resolves a relative answer against the current working
            // directory, so "links" becomes a full path.
            choice = new File(consoleUtils.promptAndGetValue(getLocalizedString("ShortcutLocActionConsole.pathPrompt"))).getAbsolutePath();
        }
        InstallConsole.cccp.setVariable("USER_SHORTCUTS", choice);
    }
}
