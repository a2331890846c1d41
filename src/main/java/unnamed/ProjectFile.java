/*
 * A project file (.iap_xml) of the designer.
 */
package unnamed;

import java.io.File;

public class ProjectFile extends File {
    public ProjectFile(String path) {
        super(path);
    }

    /** The name the Open Recent menu shows for the file: its full path. */
    public static String getDisplayName(File f) {
        return f.getAbsolutePath();
    }
}
