/*
 * Defines the console action shown when an installation fails. It starts with a localized title
 * and message, points the console at an install-failed console UI class, and registers itself with
 * ActionRegistry when the class is loaded. It cannot be placed as a pre-install, pre-uninstall or
 * post-uninstall action.
 */
package com.zerog.ia.installer.actions;

import com.zerog.util.IAResourceBundle;

import unnamed.ActionRegistry;

public class InstallFailedActionConsole extends DisplayMessageConsole
{
    public static final String visualName;
    public String defaultTitle;
    public String defaultMessage;
    public static Class installFailedActionConsoleClass;

    /**
     * The bundle values are kept in defaultTitle and defaultMessage and also applied through
     * setTitle and setMessage, so a new action already shows localized text.
     */
    public InstallFailedActionConsole()
    {
        this.defaultTitle = IAResourceBundle.getValue("InstallFailedActionConsole.title");
        this.defaultMessage = IAResourceBundle.getValue("InstallFailedActionConsole.message");
        this.setTitle(this.defaultTitle);
        this.setMessage(this.defaultMessage);
        this.setInstallConsoleClassName("com.zerog.ia.installer.consoles.InstallFailedActionConsoleUI");
    }

    public String getVisualNameSelf() {
        String s = this.getTitle();
        // A null or empty title falls back to the bundle's no-title text, so an untitled action
        // reads as visualName, ": " and that text.
        if (s == null || s.equals("")) {
            s = IAResourceBundle.getValue("Designer.Customizer.noTitleSpecified");
        }
        return InstallFailedActionConsole.visualName + ": " + s;
    }

    public static boolean canBePreAction()
    {
        return false;
    }

    public static boolean canBePreUninstallAction()
    {
        return false;
    }

    public static boolean canBePostUninstallAction()
    {
        return false;
    }

    static {
        // visualName is assigned first because the registration below passes it as the display
        // name; the class object is cached in installFailedActionConsoleClass.
        visualName = IAResourceBundle.getValue("Designer.Action.InstallFailedConsole.visualName");
         ActionRegistry.register((InstallFailedActionConsole.installFailedActionConsoleClass == null) ? (InstallFailedActionConsole.installFailedActionConsoleClass = loadClass("com.zerog.ia.installer.actions.InstallFailedActionConsole")) : InstallFailedActionConsole.installFailedActionConsoleClass, InstallFailedActionConsole.visualName, "com/zerog/ia/designer/images/actions/consoleIcon.png");
    }

    /**
     * A ClassNotFoundException becomes a NoClassDefFoundError that keeps the original exception as
     * its cause.
     */
    public static Class loadClass(final String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
