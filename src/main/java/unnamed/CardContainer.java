package unnamed;

import java.awt.CardLayout;
import java.awt.Container;

/**
 * A container that shows one of its children (cards) at a time, each added under a name.
 */
public class CardContainer extends Container {
    private final CardLayout cards = new CardLayout();

    public CardContainer() {
        setLayout(cards);
    }

    public void showCard(String name) {
        cards.show(this, name);
        validate();
    }
}
