package unnamed;

import javax.swing.JLabel;

/** A label of the designer's dialogs. */
public class StyledLabel extends JLabel {
    public StyledLabel(String text) {
        super(text);
    }
}
