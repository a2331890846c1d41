/*
 * A plain panel of the designer window.
 */
package unnamed;

import javax.swing.JPanel;

public class DesignerPanel extends JPanel {
    public DesignerPanel() {
        setOpaque(false);
    }
}
