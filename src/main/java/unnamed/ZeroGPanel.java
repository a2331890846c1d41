package unnamed;

import java.awt.Container;

/**
 * A plain lightweight container of the installer's panels.
 */
public class ZeroGPanel extends Container {
}
