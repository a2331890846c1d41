package unnamed;

import java.awt.Font;

/** The default font of the designer's dialogs. */
public class Fonts {
    public static final Font DEFAULT = new Font("Dialog", Font.PLAIN, 12);
}
