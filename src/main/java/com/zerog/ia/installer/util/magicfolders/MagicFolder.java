package com.zerog.ia.installer.util.magicfolders;

import java.io.File;

/**
 * A well-known folder of the target system, looked up by its id
 * (16: the user's desktop, as the Windows shell numbers it; 994: the user's desktop on Mac OS X).
 */
public class MagicFolder {
	/** (h1b) The folder the product is installed to: $USER_INSTALL_DIR$. */
	public static final int INSTALL_DIR = 155;
	public static final int DESKTOP = 16;
	public static final int MACOSX_DESKTOP = 994;

	private final String path;

	private MagicFolder(String path) {
		this.path = path;
	}

	/** @return the folder with this id, or null for an id this system has no folder for */
	public static MagicFolder get(int id) {
		switch (id) {
			case INSTALL_DIR: // (h1b)
				return new MagicFolder(com.zerog.ia.installer.util.VariableFacade.getInstance().substitute("$USER_INSTALL_DIR$"));
			case DESKTOP:
			case MACOSX_DESKTOP:
				return new MagicFolder(System.getProperty("user.home") + File.separator + "Desktop");
			default:
				return null;
		}
	}


	public String getPath() {
		return path;
	}
}
