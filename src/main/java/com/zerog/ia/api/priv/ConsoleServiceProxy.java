package com.zerog.ia.api.priv;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.installer.util.VariableFacade;

/**
 * What the console steps reach the installer through (InstallConsole.cccp): the console
 * services and the installer's variables.
 */
public class ConsoleServiceProxy {
    private final ConsoleUtils consoleUtils = new ConsoleUtils();
    private final InstallerResources installerResources = new InstallerResources();

    /** The service of that class (ConsoleUtils or InstallerResources), else null. */
    public Object getService(Class serviceClass) {
        if (serviceClass == ConsoleUtils.class) {
            return consoleUtils;
        }
        if (serviceClass == InstallerResources.class) {
            return installerResources;
        }
        return null;
    }

    public void setVariable(String name, Object value) {
        VariableFacade.getInstance().setVariable(name, value);
    }

    public String substitute(String text) {
        return VariableFacade.getInstance().substitute(text);
    }
}
