package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.designer.build.BuildConfiguration;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.EditMultipleVariables;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Import a project manifest (.imf_xml): features, install sets, shortcuts, locales and variables; save the project and open it again. */
public class ProjectManifestImporterTest {
	private static final String MANIFEST = "<manifest>"
			+ "<projectInfo><projectName>Acme Setup</projectName></projectInfo>"
			+ "<product><productName>Acme</productName><vendorName>Acme Inc</vendorName>"
			+ "<installTypes>"
			+ "<installType><displayName>&amp;Full</displayName><description>All of it</description><feature>core</feature><feature>docs</feature></installType>"
			+ "<installType><displayName>Small</displayName><feature>core</feature></installType>"
			+ "</installTypes></product>"
			+ "<features>"
			+ "<feature><name>core</name><displayName>Core</displayName><language name=\"en\"/></feature>"
			+ "<feature><name>docs</name><displayName>Documentation</displayName></feature>"
			+ "</features>"
			+ "<shortCut><target>bin/acme</target><name>Acme</name></shortCut>"
			+ "<installerLanguages><language>en</language><language>de</language></installerLanguages>"
			+ "<runtimeVariable><name>ACME_HOME</name><value>/opt/acme</value></runtimeVariable>"
			+ "</manifest>";

	@Test
	public void importSaveAndOpen() throws Exception {
		File manifest = File.createTempFile("project", ".imf_xml");
		Files.write(manifest.toPath(), MANIFEST.getBytes("UTF-8"));
		Installer installer = Installer.newInstaller(File.createTempFile("acme", ".iap_xml"), "acme");
		ProjectManifestImporter importer = new ProjectManifestImporter(null, installer);
		importer.setNested(true);
		importer.loadProjectManifest(manifest.getPath());
		importer.run();

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ScriptWriter.writeInstallPiece(installer, out);
		Installer opened = (Installer) ScriptReader.readInstallPiece(new ByteArrayInputStream(out.toByteArray()));

		assertEquals("Acme", installer.getInstallerInfoData().getProductName());
		assertEquals(2, opened.getInstallSets().size());
		InstallSet full = opened.getInstallSet("Full");
		assertNotNull(full);
		assertEquals(2, full.getFeatures().size());
		assertEquals("Core", ((InstallBundle) full.getFeatures().elementAt(0)).getBundleName());
		assertEquals(1, opened.getInstallSet("Small").getFeatures().size());
		assertTrue(opened.getChildrenOfType(CreateShortcut.class).hasMoreElements());
		assertEquals("Acme", ((CreateShortcut) opened.getChildrenOfType(CreateShortcut.class).nextElement()).getDestinationName());
		assertEquals(2, ((BuildConfiguration) opened.getBuildConfigurations().get(0)).getRelatedProjectSettings().getLocalesToBuild().size());
		assertTrue(opened.getChildrenOfType(EditMultipleVariables.class).hasMoreElements());
	}
}
