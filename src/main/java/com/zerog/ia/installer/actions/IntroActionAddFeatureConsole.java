/*
 * A console-mode action that shows a titled message before installation, set up in its constructor
 * from resource-bundle text and shown through the IntroActionConsoleUI console class. The static
 * canBe* methods allow it only as a pre-install action, and the static block registers it under
 * its visual name when the class loads.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.designer.customizers.TAdvanced;
import com.zerog.util.IAResourceBundle;

import unnamed.ActionRegistry;
import unnamed.ZeroGFeatures;

/**
 * Pre action in Console Mode that has the user add a feature.
 */
public class IntroActionAddFeatureConsole extends DisplayMessageConsole {

    public IntroActionAddFeatureConsole() {
        this.setTitle(IAResourceBundle.getValue("IntroActionAddFeatureConsole.title"));
        this.setMessage(IAResourceBundle.getValue("IntroActionAddFeatureConsole.message"));
        this.setInstallConsoleClassName("com.zerog.ia.installer.consoles.IntroActionConsoleUI");
    }

    /**
     * Falls back to the shared default title when the title is null or only whitespace, so a title
     * of "  " yields visualName, then ": ", then that default.
     */
    public String getVisualNameSelf() {
        String l = this.getTitle();
        if (l == null || l.trim().equals("")) {
            l = InstallConsoleAction.defaultTitle;
        }
        return visualName + ": " + l;
    }

    public static boolean canBePreAction() {
        return true;
    }

    public static boolean canBePostAction() {
        return false;
    }

    /**
     * All three conditions must hold, and && stops early, so the feature check runs only when both
     * designer flags are on.
     */
    public static boolean canBeDisplayed() {
        return TAdvanced.featureActionsEnabled && TAdvanced.addFeatureEnabled
                && ZeroGFeatures.isFeatureEnabled(InstallConsoleAction.installPermission);
    }

    public static boolean canBePreUninstallAction() {
        return false;
    }

    public static boolean canBePostUninstallAction() {
        return false;
    }

    public static final String visualName = IAResourceBundle.getValue("Designer.Action.IntroActionAddFeatureConsole.visualName");

    static {
        ActionRegistry.register(IntroActionAddFeatureConsole.class, visualName, "com/zerog/ia/designer/images/actions/consoleIcon.png");
    }
}
