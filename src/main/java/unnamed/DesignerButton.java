package unnamed;

import javax.swing.JButton;

/** A push button of the designer in the designer's button font. */
public class DesignerButton extends JButton {
    public DesignerButton(String text) {
        super(text);
        setFont(DesignerFonts.BUTTON_FONT);
    }
}
