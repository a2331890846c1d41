/*
 * An item of a designer menu; its label is its text.
 */
package unnamed;

import javax.swing.JMenuItem;

public class DesignerMenuItem extends JMenuItem {
    public DesignerMenuItem(String label) {
        super(label);
    }

    public DesignerMenuItem(String label, int mnemonic) {
        super(label, mnemonic);
    }
}
