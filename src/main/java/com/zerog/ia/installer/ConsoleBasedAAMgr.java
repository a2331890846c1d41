package com.zerog.ia.installer;

import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.actions.CheckDiskSpaceConsole;
import com.zerog.ia.installer.actions.CustomizeBundlesConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.ia.installer.util.VariableManager;

import unnamed.ConsoleOutput;

/**
 * Runs an install in console mode: walks the actions in order, shows the step of each console
 * action whose rules hold (the UI class the action names, built with the action), runs the
 * other actions, and goes back to the step shown before when the user asks for it.
 */
public class ConsoleBasedAAMgr {
    private static ConsoleBasedAAMgr instance;

    private Installer installer;
    private Vector actions = new Vector();
    private CheckDiskSpaceConsole checkDiskSpace;

    private ConsoleBasedAAMgr(Installer installer) {
        this.installer = installer;
    }

    /** The manager of this run, or null before one started. */
    public static ConsoleBasedAAMgr getInstance() {
        return instance;
    }

    /** The manager for the installer, made when there is none for it. */
    public static synchronized ConsoleBasedAAMgr getInstance(Installer installer) {
        if (instance == null || instance.installer != installer) {
            instance = new ConsoleBasedAAMgr(installer);
        }
        return instance;
    }

    public Installer getInstaller() {
        return installer;
    }

    /**
     * Walks the actions: each console step is shown, each other action installed. "back" at a
     * step shows the step shown before it again.
     */
    public void run(Vector actionList) throws Exception {
        actions = new Vector(actionList);
        Stack shown = new Stack();
        // one step per action, kept while the walk goes back and forth (a step remembers its answers)
        Hashtable consoles = new Hashtable();
        int index = 0;
        while (index < actions.size() && !AAMgr.exitedAfterInstall) {
            Action action = (Action) actions.elementAt(index);
            if (!(action instanceof InstallConsoleAction)) {
                action.install();
                index++;
                int label = Main.jumpTarget(actions);
                if (label >= 0) {
                    index = label + 1;
                }
                continue;
            }
            if (action.getInstaller() == null) {
                action.setInstaller(installer);
            }
            try {
                if (action.evalInstallRules(null)) {
                    if (!consoles.containsKey(action)) {
                        consoles.put(action, ((InstallConsoleAction) action).createInstallConsole());
                    }
                    if (show((ZGInstallConsole) consoles.get(action))) {
                        shown.push(new Integer(index));
                    }
                }
                index++;
            } catch (PreviousRequestException e) {
                if (!shown.isEmpty()) {
                    index = ((Integer) shown.pop()).intValue();
                }
            }
        }
    }

    /** Shows one step outside the walk (an action displayed while installing); no going back. */
    public void display(InstallConsole console) {
        try {
            show((ZGInstallConsole) console);
        } catch (PreviousRequestException e) {
        }
    }

    /** Runs the step: setup() (false skips it), its title, executeConsoleAction(). */
    private boolean show(ZGInstallConsole console) throws PreviousRequestException {
        if (!console.setup()) {
            return false;
        }
        String title = console.getTitle();
        ConsoleOutput.out.println();
        ConsoleOutput.out.println(title);
        StringBuffer line = new StringBuffer();
        for (int i = 0; title != null && i < title.length(); i++) {
            line.append('-');
        }
        ConsoleOutput.out.println(line);
        ConsoleOutput.out.println();
        java.util.Properties before = new java.util.Properties();
        VariableManager.getInstance().exportTo(before);
        console.executeConsoleAction();
        if (ReplayVariableManager.getInstance().getEnabled()) {
            ReplayVariableManager.getInstance().addChangedVariables(before, title); // the step's answers, for a recorded response file
        }
        return true;
    }

    /** Puts an action into the walk right after another. */
    public void insertAfter(Action after, Action action) {
        int index = actions.indexOf(after);
        actions.insertElementAt(action, index + 1);
    }

    /** The disk space check of this install: the one among the actions, else one made for it. */
    public CheckDiskSpaceConsole getCheckDiskSpace() {
        for (int i = 0; checkDiskSpace == null && i < actions.size(); i++) {
            if (actions.elementAt(i) instanceof CheckDiskSpaceConsole) {
                checkDiskSpace = (CheckDiskSpaceConsole) actions.elementAt(i);
            }
        }
        if (checkDiskSpace == null) {
            checkDiskSpace = new CheckDiskSpaceConsole();
            checkDiskSpace.setInstaller(installer);
        }
        return checkDiskSpace;
    }

    /** The step where the user chooses the features, when the user is customizing; else null. */
    public CustomizeBundlesConsole getFeatureSelectionPanel() {
        for (int i = 0; i < actions.size(); i++) {
            if (actions.elementAt(i) instanceof CustomizeBundlesConsole && ((CustomizeBundlesConsole) actions.elementAt(i)).isCustomizing()) {
                return (CustomizeBundlesConsole) actions.elementAt(i);
            }
        }
        return null;
    }
}
