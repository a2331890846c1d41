/*
 * Extends the panel contract with grid-style placement, constrained adds and access to the
 * installer panel proxy.
 */
package unnamed;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;

import java.awt.Component;
import java.awt.Insets;

public interface ZeroGhk extends ZeroGhh
{
    void addComponent(Component component, int gridX, int gridY, int gridWidth, int gridHeight, int fill, Insets insets, int anchor, double weightX, double weightY);

    void add(Component component, Object constraints);

    ZGInstallPanelProxy getPanelProxy();
}
