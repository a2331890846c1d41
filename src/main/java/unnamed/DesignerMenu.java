/*
 * A menu of the designer window.
 */
package unnamed;

import javax.swing.JMenu;

public class DesignerMenu extends JMenu {
    public DesignerMenu(String label) {
        super(label);
    }
}
