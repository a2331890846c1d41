package unnamed;

import com.zerog.ui.gui.liteweight.ZGGridBagContainer;

/**
 * A grid panel of the installer's panels (see ZGGridBagContainer.addComponent).
 */
public class ZeroGGridBagPanel extends ZGGridBagContainer {
}
