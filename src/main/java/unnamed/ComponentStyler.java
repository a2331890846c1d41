/*
 * Walks a component tree depth-first, giving labels and buttons the designer fonts and letting
 * grid-bag panels refresh their background.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;

/** Gives a panel and what it holds the designer's look: labels and buttons their fonts. */
public class ComponentStyler {
    public static void applyStyle(Component component) {
        if (component instanceof javax.swing.JLabel) {
            component.setFont(DesignerFonts.LABEL_FONT);
        } else if (component instanceof javax.swing.AbstractButton) {
            component.setFont(DesignerFonts.BUTTON_FONT);
        }
        if (component instanceof GridBagPanel) {
            ((GridBagPanel) component).updateBackground();
        }
        // Recurses into every container, labels and buttons included, so nested panels at any
        // depth are styled.
        if (component instanceof Container) {
            Component[] children = ((Container) component).getComponents();
            for (int i = 0; i < children.length; i++) {
                applyStyle(children[i]);
            }
        }
    }
}
