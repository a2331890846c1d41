package unnamed;

import java.awt.Color;

/** The colours the designer shows a state in. */
public class StatusColors {
    public static Color getErrorColor() {
        return Color.red;
    }
}
