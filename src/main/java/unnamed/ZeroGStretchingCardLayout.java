/*
 * CardLayout that stretches every child, shown or hidden, to the container minus insets and gaps.
 * A 400×300 container with 10-pixel insets and 5-pixel gaps gives bounds (15, 15, 370, 270).
 */
package unnamed;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;

public class ZeroGStretchingCardLayout extends CardLayout
{
    public void layoutContainer(Container container)
    {
        // Holds the tree lock, as AWT layout requires, while children are resized.
        synchronized (container.getTreeLock())
        {
            Insets insets = container.getInsets();
            int componentCount = container.getComponentCount();
            for (int i = 0; i < componentCount; ++i)
            {
                Component component = container.getComponent(i);
                component.setBounds(getHgap() + insets.left, getVgap() + insets.top, container.getSize().width - (getHgap() * 2 + insets.left + insets.right), container.getSize().height - (getVgap() * 2 + insets.top + insets.bottom));
            }
        }
    }
}
