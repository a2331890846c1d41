package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A panel with a line round its content, which may be hidden.
 */
public class BorderPanel extends JPanel {
    public BorderPanel() {
        super(new BorderLayout());
        setBorderVisible(true);
    }

    public void setBorderVisible(boolean visible) {
        setBorder(visible ? BorderFactory.createLineBorder(Color.gray) : BorderFactory.createEmptyBorder());
    }
}
