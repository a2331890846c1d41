/*
 * A read-only text of the installer's panels shown wrapped at word boundaries; the display text
 * is what it is read out as (its accessible name).
 */
package unnamed;

import javax.swing.JTextArea;

public class TextWrap extends JTextArea {
    public TextWrap() {
        setEditable(false);
        setOpaque(false);
        setLineWrap(true);
        setWrapStyleWord(true);
    }

    public void setDisplayText(String text) {
        getAccessibleContext().setAccessibleName(text);
    }

    public void setWrappedText(String text) {
        setText(text);
    }
}
