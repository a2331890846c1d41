/*
 * Each test builds an Installer in memory, wraps it in an InstallerProject through project(), runs
 * runBuilders and then checks isBuildSuccessful, getLastError, the pieces added to the installer
 * tree or the entries of the archive written afterwards. Every input file, compiled class and
 * written archive lives under the temporary folder, so the tests share no state.
 */
package com.zerog.ia.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.designer.build.BuildConfiguration;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CustomAction;
import com.zerog.ia.installer.actions.EditMultipleVariables;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.PlugInAction;
import com.zerog.ia.installer.actions.PlugInUAction;
import com.zerog.ia.installer.db.RunSQLScriptAction;
import com.zerog.ia.installer.dim.DIMReference;
import com.zerog.ia.installer.util.PropertyData;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipFile;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.InstallerProject;

/**
 * The build steps of install pieces, run by the build (InstallerProject.runBuilders) before the
 * installers are written: a custom code action's own builder, the SQL script action's checks,
 * and a component manifest turned into install pieces.
 */
public class BuildersTest {
	/**
	 * JUnit gives each test a fresh root folder and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Puts the project file under the temporary root and gives the project a new build
	 * configuration named "Test" before any build runs.
	 */
	private InstallerProject project(Installer installer) {
		InstallerProject project = new InstallerProject(installer, new File(tmp.getRoot(), "p.iap_xml"));
		project.setConfiguration(BuildConfiguration.generateNewBuildConfiguration("Test"));
		return project;
	}

	@Test
	public void runsTheBuilderFromACustomActionsJar() throws Exception {
		// Compiles a builder class at test time against the test's own class path. Its build
		// method sets the resource path to lib.jar under the temporary root, with "/" separators
		// in the Java source.
		File src = tmp.newFolder("src");
		File java = new File(src, "demo/HelloBuilder.java");
		java.getParentFile().mkdirs();
		Files.write(java.toPath(), ("package demo; public class HelloBuilder implements com.zerog.ia.api.pub.CustomCodeActionBuilder {"
				+ " public void build(com.zerog.ia.api.pub.CustomBuildServices s) { s.setResourcePath(\"" + tmp.getRoot().getPath().replace("\\", "/") + "/lib.jar\"); } }").getBytes());
		// A return value of 0 from the system compiler means the compilation succeeded, so the
		// class file below exists.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", System.getProperty("java.class.path"), "-d", src.getPath(), java.getPath()));
		// The jar holds only the compiled builder class, and is named so that setRawResourcePath
		// plus setResourceName point at it.
		JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(tmp.getRoot(), "hello.jar")));
		jar.putNextEntry(new JarEntry("demo/HelloBuilder.class"));
		jar.write(Files.readAllBytes(new File(src, "demo/HelloBuilder.class").toPath()));
		jar.close();
		Installer installer = new Installer();
		CustomAction[] actions = { new CustomAction(), new PlugInAction(), new PlugInUAction() }; // the plug-in builders run the same builder
		for (int i = 0; i < actions.length; i++) {
			// The jar holds no class named demo.Hello, only demo.HelloBuilder.
			actions[i].setClientClassFullName("demo.Hello");
			actions[i].setRawResourcePath(tmp.getRoot().getPath());
			actions[i].setResourceName("hello.jar");
			installer.addVisualChild(actions[i]);
		}

		project(installer).runBuilders();
		for (int i = 0; i < actions.length; i++) {
			// Each action ends with exactly one resource path, the one its builder set.
			assertEquals(Arrays.asList(tmp.getRoot().getPath() + "/lib.jar"), actions[i].getResourcePaths());
		}
	}

	@Test
	public void reportsASqlActionWithoutServerTypeAndAddsTheScriptsOfACompleteOne() throws Exception {
		Installer installer = new Installer();
		RunSQLScriptAction incomplete = new RunSQLScriptAction();
		installer.addVisualChild(incomplete);
		InstallerProject project = project(installer);
		project.runBuilders();
		assertFalse(project.isBuildSuccessful());
		assertTrue(project.getLastError().contains("No database server type is specified"));

		Files.write(new File(tmp.getRoot(), "create.sql").toPath(), "create table t (a int);".getBytes());
		installer = new Installer();
		RunSQLScriptAction action = new RunSQLScriptAction();
		action.getConnectionSettings().setServerType("MyDatabase");
		action.getConnectionSettings().setCustomDriverSettings(true);
		action.getConnectionSettings().setJdbcDriverClass("my.Driver");
		action.getConnectionSettings().setCustomConnectionString("jdbc:my:db");
		action.setInstallScript("create.sql");
		action.setInstallScriptSourceDirectory(tmp.getRoot().getPath());
		action.setInstallScriptResourceFile("create.sql");
		installer.addVisualChild(action);
		project = project(installer);
		project.runBuilders();
		// The last error is passed as the failure message, so a failing build shows why.
		assertTrue(project.getLastError(), project.isBuildSuccessful());
		File data = new File(tmp.getRoot(), "Execute.zip");
		project.writeArchive(data, 15, null, null);
		ZipFile zip = new ZipFile(data);
		// The install script named in the action is stored under "sql/" in the written archive.
		assertTrue(zip.getEntry("sql/create.sql") != null);
		zip.close();
	}

	@Test
	public void addsTheUninstallScriptOfASqlAction() throws Exception {
		Files.write(new File(tmp.getRoot(), "drop.sql").toPath(), "drop table t;".getBytes());
		Installer installer = new Installer();
		RunSQLScriptAction action = new RunSQLScriptAction();
		action.getConnectionSettings().setServerType("MyDatabase");
		action.getConnectionSettings().setCustomDriverSettings(true);
		action.getConnectionSettings().setJdbcDriverClass("my.Driver");
		action.getConnectionSettings().setCustomConnectionString("jdbc:my:db");
		action.setUninstallScript("drop.sql");
		action.setUninstallScriptSourceDirectory(tmp.getRoot().getPath());
		action.setUninstallScriptResourceFile("drop.sql");
		installer.addVisualChild(action);
		InstallerProject project = project(installer);
		project.runBuilders();
		assertTrue(project.getLastError(), project.isBuildSuccessful());
		File data = new File(tmp.getRoot(), "Execute.zip");
		project.writeArchive(data, 15, null, null);
		ZipFile zip = new ZipFile(data);
		assertTrue(zip.getEntry("sql/drop.sql") != null);
		zip.close();
	}

	@Test
	public void turnsAComponentManifestIntoInstallPieces() throws Exception {
		Files.write(new File(tmp.getRoot(), "a.txt").toPath(), "A".getBytes());
		File manifest = new File(tmp.getRoot(), "comp.dim");
		// The manifest names the component, maps a.txt to docs/a.txt, sets GREETING to hello and
		// adds a registry line.
		Files.write(manifest.toPath(), "name = Component\nfile = a.txt -> docs/a.txt\nvariable = GREETING = hello\nregistry = HKLM\\\\Software\\\\X\n".getBytes());
		Installer installer = new Installer();
		DIMReference reference = new DIMReference();
		reference.setDimFilePath(manifest.getPath());
		InstallComponent owner = new InstallComponent();
		reference.addInstallParent(owner);
		installer.addVisualChild(reference);
		InstallerProject project = project(installer);
		project.runBuilders();

		assertTrue(project.isBuildSuccessful());
		// The build puts a new component under the reference, with a directory inside it that
		// holds the file.
		InstallComponent component = (InstallComponent) reference.getVisualChildren().nextElement();
		InstallFile file = (InstallFile) ((InstallDirectory) component.getVisualChildren().nextElement()).getVisualChildren().nextElement();
		assertEquals("a.txt", file.getDestinationName());
		assertTrue(file.getDestinationPath().endsWith("docs" + File.separator)); // the folder is made at install
		assertEquals(1, owner.getSize()); // the disk space check counts the file, once
		// The relative name a.txt is taken as the file beside the manifest, in the temporary root.
		assertEquals(new File(tmp.getRoot(), "a.txt").getPath(), file.makeSourcePath());
		assertEquals(owner, file.getInstallParents().nextElement());
		assertTrue(owner.getInstallChildrenVector().contains(file)); // the project file keeps the link from the component's side
		project.setConfiguration(null); // a second build of the same project converts it no more
		project.runBuilders();
		// After the second run the reference still has exactly one child.
		assertEquals(1, reference.getVisualChildrenVector().size());
		// The manifest's variables become an EditMultipleVariables action, added last among the
		// pre-install actions.
		EditMultipleVariables variables = (EditMultipleVariables) installer.getPreInstallActions().lastElement();
		assertEquals("hello", ((PropertyData) variables.getPropertyList().get(0)).getPropertyValue());

		// A reference to a manifest file that does not exist makes the build fail.
		DIMReference missing = new DIMReference();
		missing.setDimFilePath(new File(tmp.getRoot(), "none.dim").getPath());
		missing.addInstallParent(owner);
		Installer other = new Installer();
		other.addVisualChild(missing);
		project = project(other);
		project.runBuilders();
		assertFalse(project.isBuildSuccessful());
	}
}
