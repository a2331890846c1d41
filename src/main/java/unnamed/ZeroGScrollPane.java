/*
 * A scroll pane of the installer's panels whose border can be hidden.
 */
package unnamed;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

public class ZeroGScrollPane extends JScrollPane {
    private final Border visibleBorder = getBorder();

    public void setBorderVisible(boolean visible) {
        setBorder(visible ? visibleBorder : BorderFactory.createEmptyBorder());
    }
}
