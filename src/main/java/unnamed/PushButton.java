package unnamed;

import javax.swing.JButton;

/** A push button of a designer dialog. */
public class PushButton extends JButton {
    public PushButton(String text) {
        super(text);
    }
}
