package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * The area a panel shows its content in, with or without a line round it.
 */
public class ZeroGContentPane extends JPanel {
    public ZeroGContentPane() {
        super(new BorderLayout());
    }

    public void setBorderPainted(boolean painted) {
        setBorder(painted ? BorderFactory.createLineBorder(Color.gray) : null);
    }
}
