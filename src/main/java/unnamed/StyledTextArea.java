package unnamed;

import java.util.Vector;

import javax.swing.JTextArea;

/** A text area of the designer's dialogs: text can be inserted at the caret; it tells its TextChangeListeners when a command changed it. */
public class StyledTextArea extends JTextArea {
    private final Vector listeners = new Vector();

    public StyledTextArea(int rows, int columns) {
        super(rows, columns);
        setLineWrap(true);
        setWrapStyleWord(true);
    }

    public void makeReadOnly() {
        setEditable(false);
    }

    /** Inserts the text at the caret. */
    public void insertText(String text) {
        insert(text, getCaretPosition());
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
