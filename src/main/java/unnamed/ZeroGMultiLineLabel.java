/*
 * Shows text as a read-only, unfocusable, transparent, borderless JTextArea in the message font,
 * wrapped at word boundaries so it reads like a label. The constructors default to justification 0
 * and alignment 3. Justification is turned into component orientation, while alignment is only
 * stored and returned.
 */
package unnamed;

import java.awt.ComponentOrientation;

import javax.swing.JTextArea;

/**
 * A read-only label that wraps its text over several lines. Justification 0 is left, 1 centre,
 * 2 right (laid out from the right); alignment 3 is the top.
 */
public class ZeroGMultiLineLabel extends JTextArea {
    private int justification;
    private int alignment;

    public ZeroGMultiLineLabel(String text) {
        this(text, 0, 3);
    }

    public ZeroGMultiLineLabel(String text, int justification) {
        this(text, justification, 3);
    }

    public ZeroGMultiLineLabel(String text, int justification, int alignment) {
        super(text);
        this.justification = justification;
        this.alignment = alignment;
        // Turning off editing and focus keeps the text from taking the caret or tab stops; word
        // wrap breaks lines between words rather than inside them.
        setEditable(false);
        setFocusable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(false);
        setBorder(null);
        setFont(ZeroGFonts.messageFont);
        // Only value 2 changes orientation here; setTextAlignment sets it either way, so moving
        // from 2 back to 0 restores left-to-right.
        if (justification == 2) {
            setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        }
    }

    public void setLabelText(String text) {
        setText(text);
    }

    public String getLabelText() {
        return getText();
    }

    /** Justification 0 left, 1 centre, 2 right. */
    public void setTextAlignment(int justification) {
        this.justification = justification;
        setComponentOrientation(justification == 2 ? ComponentOrientation.RIGHT_TO_LEFT : ComponentOrientation.LEFT_TO_RIGHT);
    }

    public int getJustification() {
        return justification;
    }

    /**
     * Fixed at construction, since no setter changes it.
     */
    public int getAlignment() {
        return alignment;
    }
}
