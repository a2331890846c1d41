package com.zerog.ia.installer.util;

/**
 * Settings the installer reads from outside the project: the ia.boldFont system property asks
 * the panels for bold headings.
 */
public class ExternalPropertyLoader {
    /** The locale the installer shows its texts in. */
    public static java.util.Locale getLocale() {
        return java.util.Locale.getDefault();
    }

    public static boolean useBoldFont() {
        return Boolean.getBoolean("ia.boldFont");
    }
}
