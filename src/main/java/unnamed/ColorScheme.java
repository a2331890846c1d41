package unnamed;

import java.awt.Color;
import java.awt.SystemColor;

/** The colours of the designer's dialogs. */
public class ColorScheme {
    public static Color getBackground() {
        return SystemColor.control;
    }
}
