package unnamed;

import javax.swing.JButton;

/**
 * A push button of the installer's panels; setLabel sets its text.
 */
public class ActionButton extends JButton {
    public ActionButton(String label) {
        super(label);
    }

    public void setLabel(String label) {
        setText(label);
    }

    public String getLabel() {
        return getText();
    }
}
