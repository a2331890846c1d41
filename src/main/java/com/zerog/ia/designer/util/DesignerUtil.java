package com.zerog.ia.designer.util;

import com.zerog.ia.installer.util.ZGPathManager;

import java.io.File;

/**
 * Where the designer keeps its settings and which version it is: settings live under
 * [user.home]/.iadesigner/[version]/.
 */
public class DesignerUtil {
    // screen size classes and rule-expression edits of the task panels
    public static boolean smallScreen = screenHeight() < 700;
    public static boolean lowResolution = screenHeight() < 600;
    public static boolean compactMode = false;

    private static int screenHeight() {
        try {
            return java.awt.Toolkit.getDefaultToolkit().getScreenSize().height;
        } catch (Throwable e) {
            return 768;
        }
    }

    /** s with every occurrence of from replaced by to. */
    public static String replace(String s, String from, String to) {
        return s == null ? null : s.replace(from, to);
    }

    /** The rule expression without the rule ID (as a whole word) and without the operators left dangling at its ends. */
    public static String removeRuleId(String expression, String ruleId) {
        if (expression == null || ruleId == null) {
            return expression;
        }
        String s = unnamed.StringUtil.replaceWord(expression, ruleId, "", true).trim();
        boolean changed = true;
        while (changed) {
            changed = false;
            for (int i = 0; i < 2; i++) {
                String op = i == 0 ? "&&" : "||";
                if (s.startsWith(op)) {
                    s = s.substring(2).trim();
                    changed = true;
                }
                if (s.endsWith(op)) {
                    s = s.substring(0, s.length() - 2).trim();
                    changed = true;
                }
            }
            if (s.endsWith("!")) {
                s = s.substring(0, s.length() - 1).trim();
                changed = true;
            }
        }
        return s;
    }
    /** The project file name without its folder and extension ("My App.iap_xml" gives "My App"). */
    public static String formatProjectFilename(String filename) {
        String name = new java.io.File(filename).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The designer's version; a trailing "B" marks a beta. */
    public static final String VERSION = "1";

    public static String getVersionString() {
        return VERSION;
    }

    /** The name of the settings directory of a version. */
    public static String toVersionDirName(String version) {
        return version.trim();
    }

    public static String getVersionDirName() {
        return toVersionDirName(getVersionString());
    }

    /** The directory that holds one settings directory per designer version. */
    public static File getUserSettingsRoot() {
        return new File(System.getProperty("user.home"), ".iadesigner");
    }

    /** The settings directory of this version. */
    public static File getUserSettingsDir() {
        return new File(getUserSettingsRoot(), getVersionDirName());
    }

    /** The directory the designer is installed in ($IA_HOME$). */
    public static File getInstallHome() {
        ZGPathManager.getInstance().initialize();
        return new File(ZGPathManager.getInstance().getSubstitutedFilePath("$IA_HOME$"));
    }

    /** Puts a backslash in front of each occurrence of c, as a properties file needs. */
    public static String escape(String s, char c) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == c) {
                result.append('\\');
            }
            result.append(s.charAt(i));
        }
        return result.toString();
    }
}
