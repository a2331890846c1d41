/*
 * Tests ZeroGUninstallerSetup.setupUninstaller against a product registry saved under a temporary
 * user.home, with an uninstaller launcher and its .lax file in a temporary folder. After a
 * successful setup the first test checks the class path built from the .lax file, the archive
 * location and the install mode. Each Linux-only test saves the properties and the mode it changes
 * and restores them in finally, so later tests start again from install mode.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.registry.FeatureDescriptor;

public class ZeroGUninstallerSetupTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void setsTheClassPathFromTheUninstallersLaxFile() throws Exception {
		// On Linux the uninstaller is a launcher with a .lax file beside it.
		org.junit.Assume.assumeTrue(ZeroGPlatformUtil.IS_LINUX);
		// Saved so that finally can restore them, since the setup under test rewrites
		// java.class.path.
		String home = System.getProperty("user.home");
		String classPath = System.getProperty("java.class.path");
		InputStream in = System.in;
		File dir = tmp.newFolder("Uninstall");
		File launcher = new File(dir, "Uninstall_App");
		launcher.createNewFile();
		FileWriter lax = new FileWriter(new File(dir, "Uninstall_App.lax"));
		// Class-path entries a.jar and lib, plus two redirect properties that finally clears
		// again.
		lax.write("lax.class.path=a.jar:lib\nlax.stdout.redirect=console\nlax.stderr.redirect=console\n");
		lax.close();
		try {
			// From here on, user.home points at the temporary root until finally restores it.
			System.setProperty("user.home", tmp.getRoot().getAbsolutePath());
			ProductRegistry registry = new ProductRegistry();
			ProductEntry product = new ProductEntry("PID-U", "1.0.0.0", "App", "/opt/u");
			registry.addProduct(product);
			FeatureDescriptor feature = new FeatureDescriptor("Core", "/opt/u");
			registry.addFeature(product, feature);
			// The file entry's name matches the uninstaller's destination name set below, and the
			// entry points at the launcher.
			registry.addFile(feature, new ProductFileEntry("Uninstall_App", launcher.getAbsolutePath()));
			registry.save(RegistryManager.getRegistryFile());
			RegistryManager.getInstance().initialize(null, false);
			Installer installer = new Installer();
			installer.getInstallerInfoData().setProductID("PID-U");
			InstallUninstaller uninstaller = new InstallUninstaller();
			uninstaller.setDestinationName("Uninstall_App");
			installer.setUninstaller(uninstaller);

			// The instance key is the install location given to the product and its feature.
			assertTrue(ZeroGUninstallerSetup.setupUninstaller(installer, "/opt/u"));
			String base = dir.getAbsolutePath() + File.separator;
			// Each .lax entry becomes an absolute path in the launcher's folder, lib ahead of
			// a.jar, followed by a resource folder with a trailing separator.
			assertEquals(base + "lib:" + base + "a.jar:" + base + "resource" + File.separator, System.getProperty("java.class.path"));
			// The archive is expected to be uninstaller.jar beside the launcher.
			assertEquals(new File(dir, "uninstaller.jar"), ZeroGInstallerArchive.getArchive());
			assertTrue(ZeroGInstallMode.isUninstaller());
			assertEquals(4, ZeroGInstallMode.getMode());
		} finally {
			System.setProperty("java.class.path", classPath);
			System.setProperty("user.home", home);
			System.setIn(in);
			System.clearProperty("lax.stdout.redirect");
			System.clearProperty("lax.stderr.redirect");
			InstallMode.setMode(InstallMode.INSTALL);
			InstallMode.setUninstaller(false);
		}
	}

	@Test
	public void blankInstanceKeyDoesNothing() throws Exception {
		// A key of one space returns false, and uninstaller mode stays off.
		assertFalse(ZeroGUninstallerSetup.setupUninstaller(new Installer(), " "));
		assertFalse(InstallMode.isUninstaller());
	}

	@Test
	public void findsTheLaxFileOfAShellLauncherInAFolderNamedWithDotSh() throws Exception {
		org.junit.Assume.assumeTrue(ZeroGPlatformUtil.IS_LINUX);
		String home = System.getProperty("user.home");
		String classPath = System.getProperty("java.class.path");
		// The folder name contains ".sh", yet the launcher Uninstall_App.sh must still be matched
		// to Uninstall_App.lax beside it.
		File dir = tmp.newFolder("my.shop");
		File launcher = new File(dir, "Uninstall_App.sh");
		launcher.createNewFile();
		FileWriter lax = new FileWriter(new File(dir, "Uninstall_App.lax"));
		lax.write("lax.class.path=a.jar\n");
		lax.close();
		try {
			System.setProperty("user.home", tmp.getRoot().getAbsolutePath());
			ProductRegistry registry = new ProductRegistry();
			ProductEntry product = new ProductEntry("PID-S", "1.0.0.0", "App", "/opt/s");
			registry.addProduct(product);
			FeatureDescriptor feature = new FeatureDescriptor("Core", "/opt/s");
			registry.addFeature(product, feature);
			// Registered under the .sh name, matching the destination name set below.
			registry.addFile(feature, new ProductFileEntry("Uninstall_App.sh", launcher.getAbsolutePath()));
			registry.save(RegistryManager.getRegistryFile());
			RegistryManager.getInstance().initialize(null, false);
			Installer installer = new Installer();
			installer.getInstallerInfoData().setProductID("PID-S");
			InstallUninstaller uninstaller = new InstallUninstaller();
			uninstaller.setDestinationName("Uninstall_App.sh");
			installer.setUninstaller(uninstaller);

			assertTrue(ZeroGUninstallerSetup.setupUninstaller(installer, "/opt/s"));
		} finally {
			System.setProperty("java.class.path", classPath);
			System.setProperty("user.home", home);
			InstallMode.setMode(InstallMode.INSTALL);
			InstallMode.setUninstaller(false);
		}
	}
}
