/*
 * Path and text helpers of the designer's path manager.
 */
package unnamed;

import java.awt.GraphicsEnvironment;
import java.io.File;

public class ZGUtil {
    /** The path with this system's separators; a trailing separator only when asked for. */
    public static String normalizePath(String path, boolean trailingSeparator) {
        if (path == null) {
            return null;
        }
        String p = toPlatformPath(path);
        if (!trailingSeparator && p.length() > 1 && p.endsWith(File.separator)) {
            p = p.substring(0, p.length() - 1);
        } else if (trailingSeparator && !p.endsWith(File.separator)) {
            p = p + File.separator;
        }
        return p;
    }

    public static String toPlatformPath(String path) {
        return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }

    public static boolean isHeadless() {
        return GraphicsEnvironment.isHeadless();
    }

    public static byte[] getBytes(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return s.getBytes();
        }
    }

    /** The text without any of the characters listed. */
    public static String stripChars(String s, String chars) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            if (chars.indexOf(s.charAt(i)) < 0) {
                sb.append(s.charAt(i));
            }
        }
        return sb.toString();
    }
}
