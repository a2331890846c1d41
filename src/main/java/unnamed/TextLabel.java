package unnamed;

import javax.swing.JLabel;

/**
 * A one-line text label of the installer's panels.
 */
public class TextLabel extends JLabel {
    public TextLabel(String text) {
        super(text);
        setFont(ZeroGFonts.labelFont);
    }
}
