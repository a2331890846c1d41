/*
 * The colours of the designer window.
 */
package unnamed;

import java.awt.Color;
import java.awt.SystemColor;

public class DesignerColors {
    // the background of the task panels' inner panels
    public static Color getPanelBackground() {
        return getBackgroundColor();
    }
    public static Color getBackgroundColor() {
        return new Color(236, 236, 236);
    }

    public static Color getHighlightColor() {
        return new Color(204, 214, 230);
    }

    public static Color getTabColor() {
        return new Color(220, 220, 220);
    }

    public static Color getForeground() {
        return SystemColor.controlText;
    }

    /** Whether the Mac Aqua look is in use. */
    public static boolean isAquaStyle() {
        return javax.swing.UIManager.getLookAndFeel().getID().equals("Aqua");
    }
}
