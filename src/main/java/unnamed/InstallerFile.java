package unnamed;

import java.io.File;

/**
 * A file the installer writes.
 */
public class InstallerFile extends File {
	public InstallerFile(String path) {
		super(path);
	}

	public InstallerFile(String parent, String name) {
		super(parent, name);
	}

	/** Sets the Mac OS type and creator codes of a file; other systems have none. */
	public static void setTypeAndCreator(File file, String type, String creator) {
	}
}
