// Stand-in for the macOS host calls: finds the special folders under the user's home folder.
package com.apple.mrj;

import java.io.File;
import java.io.FileNotFoundException;

public class MRJFileUtils {
    public static final String kDesktopFolderType = "Desktop";

    /** The special folder of that type; FileNotFoundException where there is none. */
    public static File findFolder(String folderType) throws FileNotFoundException {
        File folder = new File(System.getProperty("user.home"), folderType);
        if (!folder.isDirectory()) {
            throw new FileNotFoundException(folder.getPath());
        }
        return folder;
    }
}
