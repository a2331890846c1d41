/*
 * A panel-mode intro action for removing features, set up in its constructor to use
 * IntroActionPanel, with its step title and message read from the resource bundle. The key methods
 * feed the constructor, and the static canBe* methods rule it out of the pre-install, post-install
 * and post-uninstall positions. Two TAdvanced flags decide whether it appears in the designer,
 * while the REMOVE_FEATURE permission is checked separately on each instance.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.designer.customizers.TAdvanced;
import com.zerog.util.IAResourceBundle;

import unnamed.ActionRegistry;
import unnamed.ZeroGFeatures;

/**
 * Intro panel action that lets the user remove features.
 */
public class IntroActionRemoveFeature extends DisplayMessage {
    public boolean hasExtraPanel() {
        return false;
    }

    public IntroActionRemoveFeature() {
        this.setInstallPanelClassName("com.zerog.ia.installer.installpanels.IntroActionPanel");
        this.setJustification(0);
        this.setAlignment(3);
        // The keys come from overridable methods, so a subclass that returns other keys changes
        // the text loaded here; such an override runs before the subclass's own fields are
        // initialized.
        this.setStepTitle(IAResourceBundle.getValue(getStepTitleKey()));
        this.setMessage(IAResourceBundle.getValue(getMessageKey()));
    }

    public String getStepTitleKey() {
        return "IntroActionRemoveFeature.stepTitle";
    }

    /**
     * Returns the step-title key, so the title and the step title read the same resource.
     */
    public String getTitleKey() {
        return getStepTitleKey();
    }

    public String getMessageKey() {
        return "IntroActionRemoveFeature.message";
    }

    /**
     * Appends the step title to the visual name.
     */
    public String getVisualNameSelf() {
        String l = getStepTitle();
        if (l == null || l.trim().equals("")) {
            l = InstallPanelAction.untitledPanelName;
        }
        return visualName + ": " + l;
    }

    public static boolean canBeDisplayed() {
        return TAdvanced.featureActionsEnabled && TAdvanced.removeFeatureEnabled;
    }

    public boolean hasInstallPermissions() {
        return ZeroGFeatures.isFeatureEnabled(installPermission);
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

    public static final String noMessageIndicated = IAResourceBundle.getValue("Designer.Action.IntroAction.noMessageIndicated");

    private boolean enabled = true;

    public static final String visualName = IAResourceBundle.getValue("Designer.Action.IntroActionRemoveFeature.visualName");

    static {
        ActionRegistry.register(IntroActionRemoveFeature.class, visualName, "com/zerog/ia/designer/images/actions/panelIcon.png");
    }

    public static long installPermission = ZeroGFeatures.REMOVE_FEATURE;
}
