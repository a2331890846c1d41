/*
 * Fixed colours: white backgrounds, black list text, and light grey with gray text for disabled
 * parts.
 */
package unnamed;

import java.awt.Color;

/**
 * The colours of the installer's panels.
 */
public class ZeroGColors {
    public static Color getBackgroundColor() {
        return Color.white;
    }

    public static Color getListBackground() {
        return Color.white;
    }

    public static Color getListForeground() {
        return Color.black;
    }

    public static Color getDisabledBackground() {
        // Builds a new Color on each call.
        return new Color(238, 238, 238);
    }

    public static Color getDisabledForeground() {
        return Color.gray;
    }
}
