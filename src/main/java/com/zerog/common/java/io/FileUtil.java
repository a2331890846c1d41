/*
 * File name helpers of the designer's path handling.
 */
package com.zerog.common.java.io;

import java.io.File;

public class FileUtil {
    /** The path with this system's separators, no doubled separators and no trailing one (but for a root). */
    public static String normalizeFileName(String path) {
        if (path == null) {
            return "";
        }
        String p = path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
        String doubled = File.separator + File.separator;
        while (p.indexOf(doubled) >= 0) {
            p = p.replace(doubled, File.separator);
        }
        if (p.length() > 1 && p.endsWith(File.separator) && !p.endsWith(":" + File.separator)) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }
}
