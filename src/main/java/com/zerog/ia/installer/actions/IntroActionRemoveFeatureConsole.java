/*
 * A console-mode message for removing features, set up in its constructor from resource-bundle
 * text and shown through DisplayMessageConsoleUI rather than the intro console UI. The static
 * canBe* methods exclude the pre-install, post-install and post-uninstall positions, and the class
 * registers itself with ActionRegistry when it loads.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.designer.customizers.TAdvanced;
import com.zerog.util.IAResourceBundle;

import unnamed.ActionRegistry;
import unnamed.ZeroGFeatures;

public class IntroActionRemoveFeatureConsole extends DisplayMessageConsole {

    public IntroActionRemoveFeatureConsole() {
        super();
        this.setTitle(IAResourceBundle.getValue("IntroActionRemoveFeatureConsole.title"));
        this.setMessage(IAResourceBundle.getValue("IntroActionRemoveFeatureConsole.message"));
        this.setInstallConsoleClassName("com.zerog.ia.installer.consoles.DisplayMessageConsoleUI");
    }

    public String getVisualNameSelf() {
        String l = this.getTitle();
        if (l == null || l.trim().equals("")) {
            l = InstallConsoleAction.defaultTitle;
        }
        return visualName + ": " + l;
    }

    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return false;
    }

    public static boolean canBePostUninstallAction() {
        return false;
    }

    public static boolean canBeDisplayed() {
        // The permission is tested first here, unlike in the add-feature console, but all three
        // conditions must still be true.
        return ZeroGFeatures.isFeatureEnabled(installPermission) && TAdvanced.featureActionsEnabled && TAdvanced.removeFeatureEnabled;
    }

    public static final String visualName = IAResourceBundle.getValue("Designer.Action.IntroActionRemoveFeatureConsole.visualName");

    /**
     * Because this field is static and not final, reassigning it changes later canBeDisplayed
     * results; the unqualified name there resolves to this field.
     */
    public static long installPermission = ZeroGFeatures.REMOVE_FEATURE_CONSOLE;

    static {
        ActionRegistry.register(IntroActionRemoveFeatureConsole.class, visualName, "com/zerog/ia/designer/images/actions/consoleIcon.png");
    }
}
