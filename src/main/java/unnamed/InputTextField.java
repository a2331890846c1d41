/*
 * A text field of the installer's panels that tells its TextChangeListeners each change of its
 * text.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class InputTextField extends JTextField {
    private final Vector listeners = new Vector();

    public InputTextField(String text) {
        super(text);
        // Every document change fires, whether an insert, a removal or an attribute change.
        // Replacing text through setText can fire a removal and then an insertion, so listeners
        // may see the text in between.
        getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                fireTextChanged();
            }

            public void removeUpdate(DocumentEvent e) {
                fireTextChanged();
            }

            public void changedUpdate(DocumentEvent e) {
                fireTextChanged();
            }
        });
    }

    public void addTextChangeListener(TextChangeListener listener) {
        listeners.addElement(listener);
    }

    /**
     * Builds a new event with this field as its source for each change, and calls the listeners in
     * the order they were added, on the thread that edited the document.
     */
    private void fireTextChanged() {
        TextChangeEvent event = new TextChangeEvent(this);
        for (int i = 0; i < listeners.size(); i++) {
            ((TextChangeListener) listeners.elementAt(i)).onExpressionChanged(event);
        }
    }
}
