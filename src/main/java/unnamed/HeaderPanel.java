/*
 * Shows heading text in a transparent panel whose centre holds one multi-line label; the text and
 * font are set on and read from that label.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;

/**
 * The text heading a panel, justified 0 left, 1 centre, 2 right.
 */
public class HeaderPanel extends JPanel {
    private final ZeroGMultiLineLabel label;

    public HeaderPanel(String text, int justification) {
        super(new BorderLayout());
        setOpaque(false);
        label = new ZeroGMultiLineLabel(text, justification);
        add(label, BorderLayout.CENTER);
    }

    public void setHeaderText(String text) {
        label.setLabelText(text);
    }

    public String getHeaderText() {
        return label.getLabelText();
    }

    public void setFont(Font font) {
        super.setFont(font);
        // The JPanel constructor can call setFont before label is assigned, so the null check is
        // needed.
        if (label != null) {
            label.setFont(font);
        }
    }
}
