/*
 * The panel of the designer's left column that holds a group of task buttons, one under the other.
 */
package unnamed;

import java.awt.GridLayout;

public class NavButtonPanel extends DesignerPanel {
    public NavButtonPanel() {
        setLayout(new GridLayout(0, 1, 0, 2));
    }
}
