package com.zerog.ia.api.pub;

import com.zerog.ia.installer.Installer;

/**
 * What the running installer offers a user's custom code.
 */
public class InstallerProxy {
	private final Installer installer;

	public InstallerProxy(Installer installer) {
		this.installer = installer;
	}
}
