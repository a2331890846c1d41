/*
 * A console-mode intro message whose title and message come from resource-bundle keys and which is
 * shown through IntroActionConsoleUI; it registers itself with ActionRegistry when the class
 * loads.
 */
package com.zerog.ia.installer.actions;

import com.zerog.util.IAResourceBundle;

import unnamed.ActionRegistry;

/**
 * Implements the Intro Message in Console Mode
 */
public class IntroActionConsole extends DisplayMessageConsole {
    public IntroActionConsole() {
        this.setTitle(IAResourceBundle.getValue("IntroActionConsole.title"));
        this.setMessage(IAResourceBundle.getValue("IntroActionConsole.message"));
        this.setInstallConsoleClassName("com.zerog.ia.installer.consoles.IntroActionConsoleUI");
    }

    public String getVisualNameSelf() {
        String l = getTitle();
        if (l == null || l.trim().equals("")) {
            l = InstallConsoleAction.defaultTitle;
        }
        return visualName + ": " + l;
    }

    public static boolean canBePostAction() {
        return false;
    }

    /**
     * Must stay above the static block, because static initializers run in textual order; since
     * the value comes from a method call, it would still be null if registration ran first.
     */
    public static final String visualName = IAResourceBundle.getValue("Designer.Action.IntroActionConsole.visualName");

    static {
        ActionRegistry.register(IntroActionConsole.class, visualName, "com/zerog/ia/designer/images/actions/consoleIcon.png");
    }
}
