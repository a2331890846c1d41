package com.zerog.ia.installer.actions;

import java.util.Vector;

import com.zerog.util.IAResourceBundle;

/**
 * The console step, put in after the install set choice, where the user chooses the features
 * (bundles) of the custom install set; shown only while the user is customizing.
 */
public class CustomizeBundlesConsole extends InstallConsoleAction {
    private boolean customizing = false;
    private Vector selectedBundles = new Vector();

    public CustomizeBundlesConsole() {
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.CustomizeBundlesConsoleUI");
    }

    public void setCustomizing(boolean customizing) {
        this.customizing = customizing;
    }

    public boolean isCustomizing() {
        return customizing;
    }

    /** The features chosen, in the order they are listed. */
    public Vector getSelectedBundles() {
        return selectedBundles;
    }

    public void setSelectedBundles(Vector bundles) {
        selectedBundles = bundles;
    }

    public String getTitle() {
        return IAResourceBundle.getValue("CustomizeBundlesConsole.title");
    }
}
