package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.VariableFacade;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.Timer;

import org.junit.Test;

/** Make an executable: find the main classes of the project's files, choose one, create the launcher and its shortcut. */
public class MakeExecutableCreatorTest {
	@Test
	public void findChooseCreateLauncherAndShortcut() throws Exception {
		File jar = new File(org.junit.runner.JUnitCore.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Installer installer = new Installer();
		InstallFile file = new InstallFile();
		file.setSourcePath(jar.getParent());
		file.setSourceName(jar.getName());
		file.setDestinationName(jar.getName());
		installer.getOSHost().getGhostDirectory(com.zerog.ia.installer.util.magicfolders.MagicFolder.get(155)).addVisualChild(file);

		MakeExecutableCreator creator = new MakeExecutableCreator(installer, new java.awt.Frame());
		creator.showSearchProgress();
		assertTrue(MakeExecutableCreator.getFinder(creator).getMainClasses().contains("org.junit.runner.JUnitCore"));

		// the user picks the first class offered
		Timer pick = new Timer(200, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length; i++) {
					if (windows[i] instanceof ChoiceDialog && windows[i].isVisible()) {
						((JButton) ((javax.swing.JPanel) ((ChoiceDialog) windows[i]).getContentPane().getComponent(1)).getComponent(0)).doClick();
					}
				}
			}
		});
		pick.start();
		String chosen = creator.chooseMainClass();
		pick.stop();
		assertEquals(MakeExecutableCreator.getFinder(creator).getMainClasses().elementAt(0), chosen);

		creator.createLauncher();
		creator.applyMainClass();
		creator.addShortcut();
		assertSame(creator.getExecutable(), installer.getWizardME());
		assertEquals(chosen, installer.getWizardME().getMainClass());
		assertTrue(creator.getShortcut().getVisualParent() instanceof GhostDirectory);

		File dir = Files.createTempDirectory("launcher").toFile();
		VariableFacade.getInstance().setVariable("USER_INSTALL_DIR", dir.getPath());
		creator.getExecutable().installSelf();
		String script = new String(Files.readAllBytes(new File(dir, creator.getExecutable().getDestinationName()).toPath()), "UTF-8");
		assertTrue(script, script.indexOf(chosen) > 0);
	}
}
