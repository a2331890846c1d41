/*
 * Shared static fonts for all panels, every one in the logical Dialog family; they are public and
 * not final, so assigning one changes the font for every panel that reads it afterwards.
 */
package unnamed;

import java.awt.Font;

/**
 * The fonts of the installer's panels.
 */
public class ZeroGFonts {
    public static Font labelFont = new Font("Dialog", Font.PLAIN, 12);
    public static Font captionFont = new Font("Dialog", Font.BOLD, 12);
    public static Font messageFont = new Font("Dialog", Font.PLAIN, 12);
    public static Font statusFont = new Font("Dialog", Font.PLAIN, 11);
    public static Font titleFont = new Font("Dialog", Font.BOLD, 16);
    public static Font controlFont = new Font("Dialog", Font.PLAIN, 12);
    public static Font headerFont = new Font("Dialog", Font.PLAIN, 13);
    public static Font smallFont = new Font("Dialog", Font.PLAIN, 10);
}
