package unnamed;

import javax.swing.JLabel;

/** A line of message text in a designer dialog. */
public class MessageLabel extends JLabel {
    public MessageLabel(String text) {
        super(text);
    }
}
