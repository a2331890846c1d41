/*
 * Lets the user build the custom install set at the console. It first gathers each feature of each
 * install set once, then starts from the custom set's features, or from the default set's when the
 * custom set is empty. It then loops: it shows the numbered list and toggles the features whose
 * numbers are typed, until the answer is empty. The final choice is written back into the custom
 * set, handed to the action in list order, made the set to install and published to installer
 * variables. setup() just returns the action's customizing flag.
 */
package com.zerog.ia.installer.consoles;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.ZGInstallConsole;
import com.zerog.ia.installer.actions.CustomizeBundlesConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.util.ReplayVariableManager;

import unnamed.ConsoleOutput;

/**
 * The step where the user chooses the features of the custom install set: the features are
 * listed with [X] when chosen; typing their numbers (comma separated) turns them on or off;
 * Enter takes the features chosen.
 */
public class CustomizeBundlesConsoleUI extends ZGInstallConsole implements ZGCoreConsoleInterface {
    public CustomizeBundlesConsoleUI(InstallConsoleAction action) {
        super(action);
    }

    public boolean setup() {
        return ((CustomizeBundlesConsole) consoleAction).isCustomizing();
    }

    public void executeConsoleAction() throws PreviousRequestException {
        CustomizeBundlesConsole action = (CustomizeBundlesConsole) consoleAction;
        ConsoleUtils consoleUtils = (ConsoleUtils) InstallConsole.cccp.getService(ConsoleUtils.class);
        Installer installer = action.getInstaller();
        // The custom set is both the starting point of the choice and the place the result is
        // written back to.
        InstallSet custom = installer.getCustomInstallSet();
        Vector bundles = getAllBundles(installer);
        Vector chosen = new Vector();
        Enumeration e = custom.getInstallBundles();
        // An empty custom set borrows the default set's features, so those show as checked the
        // first time; with no default set every feature starts unchecked.
        if (!e.hasMoreElements() && installer.getDefaultInstallSet() != null) {
            e = installer.getDefaultInstallSet().getInstallBundles();
        }
        while (e.hasMoreElements()) {
            chosen.addElement(e.nextElement());
        }
        consoleUtils.wprintln(getLocalizedString("CustomizeBundlesConsole.description"));
        while (true) {
            ConsoleOutput.out.println();
            for (int i = 0; i < bundles.size(); i++) {
                InstallBundle bundle = (InstallBundle) bundles.elementAt(i);
                // Numbers shown are 1-based, so with three features the second prints as "    [X]
                // 2- name" when chosen.
                ConsoleOutput.out.println("    " + (chosen.contains(bundle) ? "[X] " : "[ ] ") + (i + 1) + "- " + bundle.getBundleName());
            }
            ConsoleOutput.out.println();
            String answer = consoleUtils.promptAndGetValue(getLocalizedString("CustomizeBundlesConsole.prompt"), false);
            // Only an empty answer ends the loop; an answer holding only commas or spaces gives no
            // tokens, so the list is simply shown again.
            if (answer.equals("")) {
                break;
            }
            // Commas and spaces both separate numbers, so "1,3", "1 3" and "1, 3" all toggle
            // features 1 and 3.
            StringTokenizer numbers = new StringTokenizer(answer, ", ");
            while (numbers.hasMoreTokens()) {
                try {
                    int number = Integer.parseInt(numbers.nextToken());
                    if (number >= 1 && number <= bundles.size()) {
                        Object bundle = bundles.elementAt(number - 1);
                        // removeElement returns false when the feature was not chosen, so one call
                        // unchecks a chosen feature or else checks it; "2,2" therefore leaves
                        // feature 2 as it was.
                        if (!chosen.removeElement(bundle)) {
                            chosen.addElement(bundle);
                        }
                        // continue skips the invalid-choice message, so only out-of-range numbers
                        // and non-numbers reach it, each bad token printing it once.
                        continue;
                    }
                } catch (NumberFormatException ex) {
                }
                ConsoleOutput.out.println(getLocalizedString("ConsoleUtils.invalidChoice"));
            }
        }
        Vector selected = new Vector();
        // Walking the full list instead of chosen keeps selected in display order and removes
        // every unchosen feature from the custom set, including ones it held before.
        for (int i = 0; i < bundles.size(); i++) {
            InstallBundle bundle = (InstallBundle) bundles.elementAt(i);
            if (chosen.contains(bundle)) {
                selected.addElement(bundle);
                custom.addFeature(bundle);
            } else {
                custom.removeFeature(bundle);
            }
        }
        action.setSelectedBundles(selected);
        installer.setSetToInstall(custom);
        installer.addInstallSetInfoToVariables(custom, custom.getShortName());
        ReplayVariableManager.getInstance().addVariable("CHOSEN_INSTALL_FEATURE_LIST", getTitle()); // the features chosen, for a recorded response file even when the set before had the same
    }

    /** The features of all install sets, each once, in the order the sets list them. */
    private Vector getAllBundles(Installer installer) {
        // Vector.contains compares with equals, so a feature listed by several sets keeps the
        // place of its first appearance.
        Vector bundles = new Vector();
        Enumeration sets = installer.getInstallSetsUnfiltered();
        while (sets.hasMoreElements()) {
            Enumeration e = ((InstallSet) sets.nextElement()).getInstallBundles();
            while (e.hasMoreElements()) {
                Object bundle = e.nextElement();
                if (!bundles.contains(bundle)) {
                    bundles.addElement(bundle);
                }
            }
        }
        return bundles;
    }
}
