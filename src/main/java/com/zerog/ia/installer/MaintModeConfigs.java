package com.zerog.ia.installer;

/**
 * The project's maintenance mode settings: whether the installer offers maintenance
 * (add features, remove features, repair) on an installed product.
 */
public class MaintModeConfigs {
    // the texts of the maintenance-mode panel
    private RuntimePanelSettings runtimePanelSettings = new RuntimePanelSettings();

    public RuntimePanelSettings getRuntimePanelSettings() {
        return runtimePanelSettings;
    }
    private boolean maintModeSupportEnabled = false;

    public boolean isMaintModeSupportEnabled() {
        return maintModeSupportEnabled;
    }

    public void setMaintModeSupportEnabled(boolean enabled) {
        maintModeSupportEnabled = enabled;
    }
}
