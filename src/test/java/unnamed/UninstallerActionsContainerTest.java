package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.actions.PromptUserConsole;
import com.zerog.ia.installer.actions.UCustomAction;

import java.util.Vector;

import org.junit.Test;

/** The uninstall palette: actions whose canBeDisplayed answers no for want of a licence are not offered; an offered one is added to the host's tree. */
public class UninstallerActionsContainerTest {
	@Test
	public void licensedActionsAreNotOffered() throws Exception {
		final Vector added = new Vector();
		UninstallerActionsContainer container = new UninstallerActionsContainer(new ActionsContainerHost() {
			public void addPieceToTree(InstallPiece piece) {
				added.addElement(piece);
			}
		});
		assertTrue(container.getActionClasses().contains(PromptUserConsole.class));
		Vector offered = container.getOfferedActionClasses();
		assertFalse(offered.contains(PromptUserConsole.class));
		assertTrue(offered.contains(UCustomAction.class));
		container.addActionOfClass(UCustomAction.class);
		assertEquals(1, added.size());
		assertTrue(added.elementAt(0) instanceof UCustomAction);
	}
}
