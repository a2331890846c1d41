/*
 * A button that is pressed by the release of a key it is handed (Enter in a field panel).
 */
package unnamed;

import java.awt.event.KeyEvent;

public interface ZeroGKeyButton {
    public void keyReleased(KeyEvent e);
}
