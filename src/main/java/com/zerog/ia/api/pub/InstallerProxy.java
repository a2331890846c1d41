package com.zerog.ia.api.pub;

import com.zerog.ia.installer.Installer;

/**
 * What the running installer offers a user's custom code.
 */
public class InstallerProxy {
    // the text with its $VARIABLES$ replaced
    public String substitute(String text) {
        return com.zerog.ia.installer.util.VariableFacade.getInstance().substitute(text);
    }
    private final Installer installer;

    public InstallerProxy(Installer installer) {
        this.installer = installer;
    }
}
