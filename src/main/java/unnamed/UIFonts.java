package unnamed;

import java.awt.Font;

/** The fonts of the designer's dialogs. */
public class UIFonts {
    public static Font textFont = new Font("Dialog", Font.PLAIN, 12);
}
