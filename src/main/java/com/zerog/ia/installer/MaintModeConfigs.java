package com.zerog.ia.installer;

/**
 * The project's maintenance mode settings: whether the installer offers maintenance
 * (add features, remove features, repair) on an installed product.
 */
public class MaintModeConfigs {
	private boolean maintModeSupportEnabled = false;

	public boolean isMaintModeSupportEnabled() {
		return maintModeSupportEnabled;
	}

	public void setMaintModeSupportEnabled(boolean enabled) {
		maintModeSupportEnabled = enabled;
	}
}
