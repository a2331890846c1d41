package unnamed;

import javax.swing.JButton;

/** A button of the designer's dialogs. */
public class StyledButton extends JButton {
    public StyledButton(String text) {
        super(text);
    }
}
