package unnamed;

import java.io.File;

/**
 * A file the installer writes.
 */
public class InstallerFile extends File {
    // copies the file's data to the target (made or replaced)
    public static void copy(File source, File target) throws java.io.IOException {
        java.io.InputStream in = new java.io.FileInputStream(source);
        try {
            StreamUtil.copy(in, new java.io.FileOutputStream(target));
        } finally {
            in.close();
        }
    }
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
