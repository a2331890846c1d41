/*
 * Facts of the system the designer runs on that the action views use: the look of their icons,
 * the file separator, and paths made plain.
 */
package unnamed;

import java.io.File;

public class ZeroGSystem {
    /** The designer shows the alternate (Mac OS X) icons. */
    public static final boolean useAlternateLook = Platform.isMacOSX;
    public static final String fileSeparator = File.separator;

    /** The path with doubled separators made single and no trailing one. */
    public static String normalizePath(String path) {
        return path == null ? null : SystemUtil.normalizePath(path, false);
    }
}
