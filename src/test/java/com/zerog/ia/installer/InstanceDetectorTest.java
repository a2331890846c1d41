package com.zerog.ia.installer;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.util.Version;
import com.zerog.registry.FeatureDescriptor;

import unnamed.ProductEntry;
import unnamed.ProductFileEntry;
import unnamed.ProductRegistry;
import unnamed.RegistryManager;

public class InstanceDetectorTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private String home;
	private Installer installer;

	@Before
	public void writeRegistry() throws Exception {
		home = System.getProperty("user.home");
		// Switched before the registry file is located and saved, so it goes under the temporary
		// folder; the old value is kept in home for restore().
		System.setProperty("user.home", tmp.getRoot().getAbsolutePath());
		ProductRegistry registry = new ProductRegistry();
		ProductEntry first = new ProductEntry("PID-1", "1.0.0.0", "App", "/opt/app1");
		registry.addProduct(first);
		FeatureDescriptor feature = new FeatureDescriptor("Core", "/opt/app1");
		registry.addFeature(first, feature);
		registry.addFile(feature, new ProductFileEntry("app.jar", "/opt/app1/lib/app.jar"));
		registry.addFile(feature, new ProductFileEntry("Uninstall_App", "/opt/app1/Uninstall/Uninstall_App"));
		// A newer instance of the same product at another path, above the installer's 1.5.0.0.
		registry.addProduct(new ProductEntry("PID-1", "2.0.0.0", "App", "/opt/app2"));
		registry.addProduct(new ProductEntry("OTHER", "1.0.0.0", "Other", "/opt/other"));
		registry.save(RegistryManager.getRegistryFile());
		RegistryManager.getInstance().initialize(null, false);

		installer = new Installer();
		installer.getInstallerInfoData().setProductID("PID-1");
		installer.getInstallerInfoData().setProductVersion(new Version("1.5.0.0"));
		InstallUninstaller uninstaller = new InstallUninstaller();
		// Same name as the second file entry of the Core feature; the first test expects
		// getUninstallerPath to give that entry's path for /opt/app1.
		uninstaller.setDestinationName("Uninstall_App");
		installer.setUninstaller(uninstaller);
	}

	@After
	public void restore() {
		// Without this, a definition set by one test would stay on the singleton for the next.
		InstanceDetector.getInstance().setIDefinition(null);
		System.setProperty("user.home", home);
	}

	@Test
	public void findsInstancesOfTheProductInTheRegistryFile() {
		InstanceDetector detector = InstanceDetector.getInstance();
		// Two, not three: the OTHER product's entry does not count.
		assertEquals(2, detector.countInstances(installer));
		assertEquals("/opt/app2", detector.getInstallationPaths(installer).get(1));
		assertEquals("/opt/app1/Uninstall/Uninstall_App", detector.getUninstallerPath(installer, "/opt/app1"));
		assertNull(detector.findInstance(installer, "/opt/other"));
	}

	@Test
	public void versionDefinitionKeepsOnlyInstancesNotNewerThanTheInstaller() {
		InstanceDefinition definition = new InstanceDefinition();
		definition.setInstanceDefinitionBy(11);
		definition.setVersionPartIdentifiesInstance(21);
		InstanceDetector detector = InstanceDetector.getInstance();
		detector.setIDefinition(definition);
		assertEquals(1, detector.countInstances(installer));
		assertTrue(detector.hasInstance(installer, "/opt/app1"));
		assertFalse(detector.hasInstance(installer, "/opt/app2"));
	}
}
