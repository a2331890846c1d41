package unnamed;

import com.zerog.ia.installer.util.VariableFacade;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Path and file helpers of the install actions.
 */
public class SystemUtil {
    // paths on the IBM i host
    /** A folder path ends in a separator, a file path does not. */
    public static String formatPath(String path, boolean isFile) {
        if (path == null || path.equals("")) {
            return path;
        }
        boolean ends = path.endsWith("/") || path.endsWith(File.separator);
        if (isFile) {
            return ends ? path.substring(0, path.length() - 1) : path;
        }
        return ends ? path : path + File.separator;
    }

    /** The path with its doubled separators made single, and without a trailing one unless asked. */
    public static String normalizePath(String path, boolean keepTrailingSeparator) {
        String p = path;
        while (p.indexOf("//") >= 0) {
            p = p.replace("//", "/");
        }
        if (!keepTrailingSeparator && p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    public static String canonicalPath(String path) throws IOException {
        return new File(path).getCanonicalPath();
    }
    /** Whether the installer runs (not the designer, which sets design time). */
    public static boolean isInstallerRuntime() {
        return !java.beans.Beans.isDesignTime();
    }

    /** @return the length of the file, 0 when there is none */
    public static long getFileSize(String path) {
        return path == null ? 0L : new File(path).length();
    }

    /** The path with its $VARIABLES$ replaced by their values. */
    public static String resolvePath(String path) {
        return VariableFacade.getInstance().substitute(path);
    }

    /** The path with each c (a separator of another system) replaced by this system's separator. */
    public static String normalizeSeparators(String path, char c) {
        return path.replace(c, File.separatorChar);
    }

    /** @return the file's data, or null when it cannot be read */
    public static InputStream openInputStream(String path) {
        try {
            return new FileInputStream(path);
        } catch (IOException e) {
            return null;
        }
    }

    /** The text up to the first c, or all of it. */
    public static String truncateAt(String text, char c) {
        int i = text.indexOf(c);
        return i == -1 ? text : text.substring(0, i);
    }
}
