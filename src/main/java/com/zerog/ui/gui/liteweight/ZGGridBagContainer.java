package com.zerog.ui.gui.liteweight;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * A lightweight AWT container laid out by a GridBagLayout; addComponent places a child with its
 * grid constraints in one call.
 */
public class ZGGridBagContainer extends Container {
    public ZGGridBagContainer() {
        setLayout(new GridBagLayout());
    }

    public void addComponent(Component component, int x, int y, int width, int height, int fill, Insets insets, int anchor, double weightX, double weightY) {
        add(component, new GridBagConstraints(x, y, width, height, weightX, weightY, anchor, fill, insets, 0, 0));
    }
}
