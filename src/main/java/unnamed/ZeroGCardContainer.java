/*
 * AWT container that shows one named child at a time through its own ZeroGStretchingCardLayout layout.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;

public class ZeroGCardContainer extends Container
{
    private ZeroGStretchingCardLayout cardLayout;

    public ZeroGCardContainer()
    {
        setLayout(cardLayout = new ZeroGStretchingCardLayout());
    }

    public Component add(String name, Component component)
    {
        // A component already inside the container is not added again, and it is returned
        // unchanged.
        if (!isAncestorOf(component))
        {
            cardLayout.addLayoutComponent(component, name);
            super.add(component, name, -1);
        }
        return component;
    }

    public void showCard(String name)
    {
        cardLayout.show(this, name);
    }
}
