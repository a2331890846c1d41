package unnamed;

import java.awt.Color;
import java.awt.SystemColor;

/** The colours of the designer's task panels. */
public class CustomizerColors {
    public static final Color BACKGROUND = SystemColor.control;
}
