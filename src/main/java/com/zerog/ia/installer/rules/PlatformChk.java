/*
 * Checks os.name against two lists of prefixes. Exclusions are tested first and win over
 * inclusions, and an empty inclusion list admits every platform that is not excluded.
 */
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.Rule;

import java.util.Vector;

/** A rule on the target system: holds on the platforms it includes (by os.name) and not on those it excludes. */
public class PlatformChk extends Rule {
    private Vector platforms = new Vector();
    private Vector excludedPlatforms = new Vector();

    public static String[] getSerializableProperties() {
        return new String[]{"ruleId", "platforms", "excludedPlatforms"};
    }

    public Vector getPlatforms() {
        return platforms;
    }

    public void setPlatforms(Vector platforms) {
        this.platforms = platforms;
    }

    public Vector getExcludedPlatforms() {
        return excludedPlatforms;
    }

    public void setExcludedPlatforms(Vector excludedPlatforms) {
        this.excludedPlatforms = excludedPlatforms;
    }

    public void addPlatform(String platform) {
        platforms.addElement(platform);
    }

    public void addExcludedPlatform(String platform) {
        excludedPlatforms.addElement(platform);
    }

    public boolean evaluateRule() {
        String os = System.getProperty("os.name");
        for (int i = 0; i < excludedPlatforms.size(); i++) {
            // The match is a case-sensitive prefix test, so "Mac" matches "Mac OS X"; an element
            // that is not a String throws ClassCastException.
            if (os.startsWith((String) excludedPlatforms.elementAt(i))) {
                return false;
            }
        }
        if (platforms.isEmpty()) {
            // With no platforms listed, an exclusion list of ["Windows"] on Linux reaches this
            // line and gives true.
            return true;
        }
        for (int i = 0; i < platforms.size(); i++) {
            if (os.startsWith((String) platforms.elementAt(i))) {
                return true;
            }
        }
        // Included platforms were given, but none of them is a prefix of os.name.
        return false;
    }
}
