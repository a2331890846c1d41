/*
 * The fonts of the designer window.
 */
package unnamed;

import java.awt.Font;

public class DesignerFonts {
    // the fonts of the task panels' menus, containers and buttons
    public static final Font MENU_FONT = new Font("Dialog", Font.PLAIN, 12);
    public static final Font CONTAINER_FONT = new Font("Dialog", Font.PLAIN, 12);
    public static final Font BUTTON_FONT = new Font("Dialog", Font.PLAIN, 12);
    public static final Font LABEL_FONT = new Font("Dialog", Font.PLAIN, 12);
    public static final Font defaultMenuFont = new Font("Dialog", Font.PLAIN, 12);
    public static final Font xpMenuFont = new Font("Tahoma", Font.PLAIN, 11);

    /** Points taken off the size of small texts (the help link). */
    public static int getFontSizeReduction() {
        return 1;
    }
}
