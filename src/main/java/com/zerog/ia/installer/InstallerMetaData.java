package com.zerog.ia.installer;

import com.zerog.ia.installer.util.VariableManager;

/**
 * What a running installer keeps of itself for the merge modules it runs: the installer and
 * its variables.
 */
public class InstallerMetaData {
    private final Installer installer;
    private final VariableManager variableManager;

    public InstallerMetaData(Installer installer, VariableManager variableManager) {
        this.installer = installer;
        this.variableManager = variableManager;
    }

    public Installer getInstaller() {
        return installer;
    }

    public VariableManager getVariableManager() {
        return variableManager;
    }
}
