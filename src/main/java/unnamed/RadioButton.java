package unnamed;

import javax.swing.JRadioButton;

/**
 * A radio button of the installer's dialogs and panels.
 */
public class RadioButton extends JRadioButton {
    public RadioButton(String label) {
        super(label);
        setFont(ZeroGFonts.labelFont);
        setOpaque(false);
    }
}
