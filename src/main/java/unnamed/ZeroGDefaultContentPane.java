package unnamed;

import javax.swing.BorderFactory;

/**
 * A content pane with a margin: the given width at the sides and height above and below.
 */
public class ZeroGDefaultContentPane extends ZeroGContentPane {
    private final int marginWidth;
    private final int marginHeight;

    public ZeroGDefaultContentPane(int marginWidth, int marginHeight) {
        this.marginWidth = marginWidth;
        this.marginHeight = marginHeight;
        setBorderPainted(false);
    }

    public void setBorderPainted(boolean painted) {
        super.setBorderPainted(painted);
        setBorder(BorderFactory.createCompoundBorder(getBorder(), BorderFactory.createEmptyBorder(marginHeight, marginWidth, marginHeight, marginWidth)));
    }
}
