/*
 * Turns every insertion, removal and attribute change of the field's document into a
 * TextChangeEvent for the registered TextChangeListeners, so each edit is reported as it happens.
 * Text that is replaced, as setText does, arrives as a removal followed by an insertion.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** A text field of the designer that tells its TextChangeListeners of each change of its text. */
public class DesignerTextField extends JTextField {
    private final Vector listeners = new Vector();

    public DesignerTextField(int rows, int columns) {
        super(columns);
        setFont(DesignerFonts.LABEL_FONT);
        getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                fire();
            }

            public void removeUpdate(DocumentEvent e) {
                fire();
            }

            public void changedUpdate(DocumentEvent e) {
                fire();
            }
        });
    }

    public void addTextChangeListener(TextChangeListener listener) {
        listeners.addElement(listener);
    }

    public void removeTextChangeListener(TextChangeListener listener) {
        listeners.removeElement(listener);
    }

    /**
     * A new event is made for each change, and listeners are called in the order they were added.
     */
    private void fire() {
        TextChangeEvent event = new TextChangeEvent(this);
        for (int i = 0; i < listeners.size(); i++) {
            ((TextChangeListener) listeners.elementAt(i)).onExpressionChanged(event);
        }
    }
}
