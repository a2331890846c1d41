package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallPiece;

/**
 * The action that installs the uninstaller: where it goes (folder path and name) and the
 * component it belongs to.
 */
public class InstallUninstaller extends InstallPiece {
    // what the install script keeps of it
    public static String[] getSerializableProperties() {
        return new String[]{"destinationPath", "destinationName"};
    }

    private String destinationPath = "";
    private String destinationName = "";
    private InstallComponent installComponent;

    /** The folder, its variables resolved (the designer keeps them, not knowing their values). */
    public String getDestinationPath() {
        return variableFacade.substitute(destinationPath);
    }

    public void setDestinationPath(String value) {
        destinationPath = value;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String value) {
        destinationName = value;
    }

    public InstallComponent getInstallComponent() {
        return installComponent;
    }

    public void setInstallComponent(InstallComponent value) {
        installComponent = value;
    }
}
