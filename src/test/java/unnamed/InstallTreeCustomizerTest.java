package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.DisplayMessage;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.util.Vector;

import org.junit.Test;

/** The Install task's tree: add files, copy/paste, duplicate, cut, delete, move to a magic folder, copy rules (the palette, the customizer and saving run in DesignerGUITest). */
public class InstallTreeCustomizerTest {
	@Test
	public void editTheInstallTree() throws Exception {
		Installer installer = new Installer();
		GhostDirectory installDir = installer.getOSHost().getGhostDirectory(MagicFolder.get(MagicFolder.INSTALL_DIR));
		TActions panel = new TActions(null, null);
		panel.createUI();
		panel.setObject(installer);

		File f = File.createTempFile("readme", ".txt");
		InstallPiece file = InstallFileAdder.addFiles(new File[]{f}, installDir);
		panel.getTree().setSelectedObject(installDir);
		InstallPiece message = ((InstallTreeCustomizer) panel).actionsContainer.addActionOfClass(DisplayMessage.class);
		Vector children = installDir.getVisualChildrenVector();
		assertEquals(2, children.size());
		assertTrue(children.elementAt(1) instanceof DisplayMessage);
		message = (InstallPiece) children.elementAt(1);

		// copy and paste, duplicate: new pieces beside the selection
		panel.getTree().setSelectedObject(file);
		panel.copyPiece();
		panel.pastePiece();
		assertEquals(3, children.size());
		assertNotSame(file, children.elementAt(1));
		panel.getTree().setSelectedObject(file);
		InstallTreeCustomizer.getDuplicateItem(panel).doClick();
		assertEquals(4, children.size());

		// cut, then delete
		panel.getTree().setSelectedObject(children.elementAt(1));
		panel.cutPiece();
		assertEquals(3, children.size());
		panel.getTree().setSelectedObject(children.elementAt(1));
		panel.deletePiece();
		assertEquals(2, children.size());

		// rules copied from one piece are appended to another
		panel.getTree().setSelectedObject(file);
		panel.getRuleEditor().addRuleOfClass("com.zerog.ia.installer.rules.CompareVariable");
		panel.copyAllRules();
		panel.getTree().setSelectedObject(message);
		panel.appendRules();
		assertTrue(message.getRules().hasMoreElements());
		assertEquals(file.getRuleExpression(), message.getRuleExpression());

		// move the file to the desktop
		panel.getTree().setSelectedObject(file);
		InstallTreeCustomizer.getMagicFolderItem(panel).choose(MagicFolder.get(MagicFolder.DESKTOP));
		assertSame(installer.getOSHost().getGhostDirectory(MagicFolder.get(MagicFolder.DESKTOP)), file.getVisualParent());
		java.beans.Beans.setDesignTime(true); // the designer shows the folder as its variable
		try {
			assertEquals("$DESKTOP$", ((GhostDirectory) file.getVisualParent()).getVisualNameSelf());
		} finally {
			java.beans.Beans.setDesignTime(false);
		}
	}
}
