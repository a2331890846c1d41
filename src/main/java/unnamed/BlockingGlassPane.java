/*
 * The glass pane shown over the designer window while it is disabled: it swallows mouse and key input.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;

public class BlockingGlassPane extends JComponent {
    public BlockingGlassPane() {
        addMouseListener(new MouseAdapter() {
        });
        addKeyListener(new KeyAdapter() {
        });
    }
}
