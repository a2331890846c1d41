package unnamed;

import java.io.File;

/**
 * A file on the system the installer runs on.
 */
public class LocalFile extends File {
    public LocalFile(String path) {
        super(path);
    }

    /** Makes sure the folder that is to hold the file exists. */
    public static void prepare(File file) {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
    }
}
