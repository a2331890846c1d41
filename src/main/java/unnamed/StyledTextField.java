package unnamed;

import java.util.Vector;

import javax.swing.JTextField;

/** A text field of the designer's dialogs that tells its TextChangeListeners when its text was changed by a command. */
public class StyledTextField extends JTextField {
    private final Vector listeners = new Vector();

    public StyledTextField(int columns) {
        super(columns);
    }

    public void addTextChangeListener(TextChangeListener listener) {
        listeners.addElement(listener);
    }

    public void fireTextChanged() {
        TextChangeEvent event = new TextChangeEvent(this);
        for (int i = 0; i < listeners.size(); i++) {
            ((TextChangeListener) listeners.elementAt(i)).onExpressionChanged(event);
        }
    }
}
