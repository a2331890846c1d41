/*
 * A panel laid out by a GridBagLayout, with one call to place a component in it.
 */
package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class GridBagPanel extends JPanel {
    // panels that take their parent's background override this
    public void updateBackground() {
    }
    public GridBagPanel() {
        super(new GridBagLayout());
    }

    /** Places the component at (x, y), spanning w by h cells (0: the rest of the row or column). */
    public void addComponent(Component c, int x, int y, int w, int h, int fill, Insets insets, int anchor, double weightx, double weighty) {
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = x;
        gc.gridy = y;
        gc.gridwidth = w == 0 ? GridBagConstraints.REMAINDER : w;
        gc.gridheight = h == 0 ? GridBagConstraints.REMAINDER : h;
        gc.fill = fill;
        gc.insets = insets;
        gc.anchor = anchor;
        gc.weightx = weightx;
        gc.weighty = weighty;
        add(c, gc);
    }
}
