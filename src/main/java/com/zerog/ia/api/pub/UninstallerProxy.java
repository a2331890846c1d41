package com.zerog.ia.api.pub;

import unnamed.CustomActionProgressAccess;
import unnamed.UninstallerFileAccess;
import unnamed.UninstallerResourceAccess;
import unnamed.UninstallerServiceAccess;
import unnamed.UninstallerVariableAccess;

/**
 * What the running uninstaller offers a user's custom code (UCustomAction): its variables, and
 * the progress of the custom action that runs the code.
 */
public class UninstallerProxy {
    private final UninstallerVariableAccess variables;
    private final UninstallerFileAccess files;
    private final UninstallerResourceAccess resources;
    private final UninstallerServiceAccess services;
    private CustomActionProgressAccess progressAccess;

    public UninstallerProxy(UninstallerVariableAccess variables, UninstallerFileAccess files, UninstallerResourceAccess resources, UninstallerServiceAccess services) {
        this.variables = variables;
        this.files = files;
        this.resources = resources;
        this.services = services;
    }

    public void setProgressAccess(CustomActionProgressAccess progressAccess) {
        this.progressAccess = progressAccess;
    }

    public Object getVariable(String name) {
        return variables.getVariable(name);
    }

    public void setVariable(String name, Object value) {
        variables.setVariable(name, value);
    }

    /** The text with its $VARIABLES$ replaced by their values. */
    public String substitute(String text) {
        return variables.substitute(text);
    }
}
