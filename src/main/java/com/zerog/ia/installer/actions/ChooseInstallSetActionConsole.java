/*
 * Holds the settings the console step reads. Both titles are kept with their variables in place
 * and substituted on each get, so a variable set later in the install shows in the text.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.util.IAResourceBundle;

/**
 * The console action where the user chooses an install set, or customizes the features
 * (customize: offer "Customize..."; bundlesOnly: go straight to the features).
 */
public class ChooseInstallSetActionConsole extends InstallConsoleAction {
    /**
     * Defaults come from the resource bundle when the action is created; setTitle and
     * setBundlesTitle replace them.
     */
    private String title = IAResourceBundle.getValue("ChooseInstallSetActionConsole.title");
    private String bundlesTitle = IAResourceBundle.getValue("ChooseInstallSetActionConsole.bundlesTitle");
    private boolean customize = true;
    private boolean bundlesOnly = false;

    public ChooseInstallSetActionConsole() {
        setInstallConsoleClassName("com.zerog.ia.installer.consoles.ChooseInstallSetActionConsoleUI");
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return InstallPiece.variableFacade.substitute(title);
    }

    public void setBundlesTitle(String bundlesTitle) {
        this.bundlesTitle = bundlesTitle;
    }

    public String getBundlesTitle() {
        return InstallPiece.variableFacade.substitute(bundlesTitle);
    }

    public void setCustomize(boolean customize) {
        this.customize = customize;
    }

    public boolean getCustomize() {
        return customize;
    }

    public void setBundlesOnly(boolean bundlesOnly) {
        this.bundlesOnly = bundlesOnly;
    }

    public boolean getBundlesOnly() {
        return bundlesOnly;
    }

    /**
     * Each name matches a get/set pair of this class, which is how the project file stores and
     * restores these four settings.
     */
    public static String[] getSerializableProperties() {
        return new String[]{"title", "bundlesTitle", "customize", "bundlesOnly"};
    }
}
