package com.zerog.ia.installer.util;

import java.util.StringTokenizer;

/**
 * A product version: major.minor.revision.subrevision (missing parts count as 0).
 */
public class Version {
    /** major.minor.revision.subrevision, as the constructor reads it (the project file stores it so). */
    public String toString() {
        return parts[0] + "." + parts[1] + "." + parts[2] + "." + parts[3];
    }

    private final int[] parts = new int[4];

    /** version is "1", "1.2", "1.2.3" or "1.2.3.4"; a part that is no number counts as 0. */
    public Version(String version) {
        StringTokenizer tokens = new StringTokenizer(version == null ? "" : version.trim(), ".");
        for (int i = 0; i < parts.length && tokens.hasMoreTokens(); i++) {
            try {
                parts[i] = Integer.parseInt(tokens.nextToken().trim());
            } catch (NumberFormatException e) {
                parts[i] = 0;
            }
        }
    }

    public int getMajor() {
        return parts[0];
    }

    public int getMinor() {
        return parts[1];
    }

    public int getRevision() {
        return parts[2];
    }

    public boolean isSameAs(Version other) {
        return compareTo(other) == 0;
    }

    public boolean isNewerThan(Version other) {
        return compareTo(other) > 0;
    }

    private int compareTo(Version other) {
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != other.parts[i]) {
                return parts[i] < other.parts[i] ? -1 : 1;
            }
        }
        return 0;
    }
}
