/*
 * Checks that ZeroGCardContainer shows only the named card and sizes every card, shown or hidden,
 * to its own bounds.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.Rectangle;

import org.junit.Test;

public class ZeroGCardContainerTest {
	@Test
	public void showsOneCardAndStretchesEveryCard() {
		ZeroGCardContainer cards = new ZeroGCardContainer();
		Container first = new Container();
		Container second = new Container();
		cards.add("first", first);
		cards.add("second", second);
		// Adding the same component under a second name still leaves two children, as the count
		// below shows.
		cards.add("again", second);
		cards.setSize(400, 300);
		cards.showCard("second");
		cards.doLayout();
		assertEquals(2, cards.getComponentCount());
		assertTrue(second.isVisible());
		assertFalse(first.isVisible());
		assertEquals(new Rectangle(0, 0, 400, 300), first.getBounds());
		assertEquals(new Rectangle(0, 0, 400, 300), second.getBounds());
	}
}
