/*
 * How a task button draws its label: the font and the colours of the active and inactive task.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;

public class TaskLabelStyle {
    public Font font = DesignerFonts.LABEL_FONT;
    public Color activeForeground = Color.black;
    public Color inactiveForeground = Color.darkGray;
}
