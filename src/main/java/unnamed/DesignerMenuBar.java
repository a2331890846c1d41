/*
 * The designer window's menu bar.
 */
package unnamed;

import javax.swing.JMenuBar;

public class DesignerMenuBar extends JMenuBar {
}
