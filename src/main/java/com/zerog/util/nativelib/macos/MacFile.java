package com.zerog.util.nativelib.macos;

import java.io.File;
import java.io.IOException;

/**
 * A file on Mac OS, with the Finder's operations on it.
 */
public class MacFile {
	private final File file;

	public MacFile(File file) {
		this.file = file;
	}

	/** Moves the file into the user's trash folder. */
	public void moveToTrash() throws IOException {
		File trash = new File(System.getProperty("user.home"), ".Trash");
		if (!trash.isDirectory() || !file.renameTo(new File(trash, file.getName()))) {
			throw new IOException("could not move " + file + " to the trash");
		}
	}
}
