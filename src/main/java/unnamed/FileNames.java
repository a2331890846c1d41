/*
 * File name helpers.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class FileNames {
    /** The canonical path of the file, or its absolute path where that cannot be had. */
    public static String getCanonicalPath(File f) {
        try {
            return f.getCanonicalPath();
        } catch (IOException e) {
            return f.getAbsolutePath();
        }
    }
}
