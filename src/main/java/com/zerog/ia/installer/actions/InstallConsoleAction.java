package com.zerog.ia.installer.actions;

import java.lang.reflect.Constructor;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.util.IAResourceBundle;

import unnamed.ZeroGFeatures;

/**
 * Base of the console actions: an action whose step is shown in console mode by the UI class it
 * names (setInstallConsoleClassName), a ZGInstallConsole made with the action.
 */
public abstract class InstallConsoleAction extends Action {
    /** The title shown for a console action that has none. */
    public static final String defaultTitle = IAResourceBundle.getValue("InstallConsoleAction.untitled");
    /** The licence feature console actions belong to. */
    public static final long installPermission = ZeroGFeatures.CONSOLE_ACTIONS;

    private String installConsoleClassName;

    public void setInstallConsoleClassName(String className) {
        installConsoleClassName = className;
    }

    public String getInstallConsoleClassName() {
        return installConsoleClassName;
    }

    public String getTitle() {
        return "";
    }

    /** Makes the step: the named UI class, built with this action. */
    public InstallConsole createInstallConsole() throws Exception {
        Constructor constructor = Class.forName(installConsoleClassName).getConstructor(new Class[]{InstallConsoleAction.class});
        return (InstallConsole) constructor.newInstance(new Object[]{this});
    }

    /** A console action does its work when its step is shown; installing it does nothing. */
    public IAStatus installSelf() throws Exception {
        return new IAStatus(this, IAStatus.UNREPORTED);
    }
}
