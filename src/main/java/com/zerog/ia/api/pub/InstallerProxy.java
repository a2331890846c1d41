package com.zerog.ia.api.pub;

import com.zerog.ia.installer.Installer;

/**
 * What the running installer offers a user's custom code.
 */
public class InstallerProxy {
	// --- (h5c) the text with its $VARIABLES$ replaced ---
	public String substitute(String text) {
		return com.zerog.ia.installer.util.VariableFacade.getInstance().substitute(text);
	}
	// --- end h5c ---
	private final Installer installer;

	public InstallerProxy(Installer installer) {
		this.installer = installer;
	}
}
