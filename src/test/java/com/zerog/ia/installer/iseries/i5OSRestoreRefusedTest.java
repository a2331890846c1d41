/*
 * Points every IBM i action at a local address with no host listening and checks how each one
 * reports the failed connection. The BeforeClass step sets the i5os.* system properties once for
 * all tests. Some tests capture System.err to read the logged exception; others read the IAStatus
 * error entries or the uninstaller's incomplete items, or expect an exception out of the call. The
 * restore tests supply a 1024-byte zero-filled save file, through a file or through a stream.
 */
package com.zerog.ia.installer.iseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.builder.I5BuilderAbstract;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.iseries.util.i5OSConsoleActionAbstract;
import com.zerog.ia.installer.uninstall.Category;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ConnectException;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.ArchiveResources;

/**
 * The IBM i actions pointed by the i5os.* settings at 127.0.0.1, where no IBM i host listens: the
 * upload of a restore action's save file is refused, the action ends with an error and logs the
 * refusal; copying a file, running a program, the registry entries and the build-server save step
 * end the same way.
 */
public class i5OSRestoreRefusedTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Runs once before any test, so every test in the class shares these properties.
	 */
	@BeforeClass
	public static void pointAtLocalHost() {
		System.setProperty("i5os.host", "127.0.0.1");
		System.setProperty("i5os.user", "U");
		System.setProperty("i5os.password", "P");
	}

	@Test
	public void restoringObjectsReportsTheRefusedConnection() throws Exception {
		// The save file's name joins i5OSObject and the source library set below, and
		// ArchiveResources is pointed at its folder.
		FileOutputStream savf = new FileOutputStream(new File(tmp.getRoot(), "i5OSObjectAPPLIB"));
		savf.write(new byte[1024]);
		savf.close();
		ArchiveResources.getInstance().setFolder(tmp.getRoot());
		i5OSObject action = new i5OSObject();
		action.setInstaller(new Installer());
		action.setSourceLibrary("APPLIB");

		// System.err is swapped for a buffer so the logged exception can be checked, and it is
		// restored in finally even if installSelf throws.
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		IAStatus status;
		try {
			status = action.installSelf();
		} finally {
			System.setErr(err);
		}
		assertEquals(IAStatus.ERROR, status.getSuccessLevel());
		assertTrue(log.toString(), log.toString().contains("java.net.ConnectException: Connection refused"));
	}

	/**
	 * performRestore ends by throwing InstallException on the refused connection rather than
	 * returning a status.
	 */
	@Test(expected = InstallException.class)
	public void aConsoleRestoreReportsTheRefusedConnection() throws Exception {
		// The anonymous subclass supplies only the resource stream, 1024 zero bytes.
		new i5OSConsoleActionAbstract() {
			public InputStream getResourceInputStream() {
				return new ByteArrayInputStream(new byte[1024]);
			}
		}.performRestore();
	}

	@Test
	public void copyingAFileAndRunningAProgramEndWithTheHostError() throws Exception {
		// Both actions report the bundle's generic host error text as their first error entry, not
		// the exception message.
		String hostError = IAResourceBundle.getValue("Installer.iseries.error");
		i5OSFiles copy = new i5OSFiles();
		copy.setInstaller(new Installer());
		copy.setUseInstalledFile(false);
		copy.setExistingFilePath(tmp.newFile("app.cfg").getPath());
		copy.setDestination("/home/app");
		IAStatus status = copy.installSelf();
		assertEquals(IAStatus.ERROR, status.getSuccessLevel());
		assertEquals(hostError, ((IAStatus.ErrorEntry) status.getErrors().get(0)).message);

		i5OSProgram program = new i5OSProgram();
		program.setInstaller(new Installer());
		program.setPgmName("SETUP");
		program.setPgmLib("APPLIB");
		status = program.installSelf();
		assertEquals(IAStatus.ERROR, status.getSuccessLevel());
		assertEquals(hostError, ((IAStatus.ErrorEntry) status.getErrors().get(0)).message);
	}

	@Test
	public void registryEntriesReportTheRefusedConnection() throws Exception {
		// Two components are added to the installer, but only Core is placed in a feature of an
		// install set.
		Installer installer = new Installer();
		InstallComponent extra = new InstallComponent();
		extra.setComponentName("Extra");
		installer.getInstallComponents().addElement(extra);
		InstallComponent component = new InstallComponent();
		component.setComponentName("Core");
		installer.getInstallComponents().addElement(component);
		InstallBundle feature = new InstallBundle();
		feature.addInstallChild(component);
		InstallSet set = new InstallSet();
		set.addFeature(feature);
		installer.addInstallSet(set);
		RAIRSpec rair = new RAIRSpec();
		rair.setInstaller(installer);
		IAStatus status = rair.installResource();
		assertEquals(IAStatus.ERROR, status.getSuccessLevel());
		assertEquals("Connection refused", ((IAStatus.ErrorEntry) status.getErrors().get(0)).message);
		// $i5OS_RAIR_NAME_0$ holds Core, so the registry entry is built from the install set's
		// components and skips Extra, even though Extra was added first.
		assertEquals("Core", VariableManager.getInstance().substitute("$i5OS_RAIR_NAME_0$")); // the chosen component only
	}

	@Test
	public void theUninstallerRemovesTheRecordedIBMiEntriesOnTheHost() throws Exception {
		File record = new File(tmp.getRoot(), "uninstall.dat");
		// The uninstall record holds one library entry whose payload is a delete-library command,
		// and one registry entry whose payload is tab-separated name=value variables.
		Category.append(record, "iseries", i5OSLibrary.class.getName(), null, false, "DLTLIB LIB(APPLIB)");
		Category.append(record, "rair_entry", RAIRSpec.class.getName(), null, false, "$i5OS_RAIR_COUNT$=1\t$i5OS_RAIR_PRODUCT_NAME$=App\t$i5OS_RAIR_INSTANCE_VALUE$=/app\t$i5OS_RAIR_NAME_0$=Core\t$i5OS_RAIR_VERSION_0$=1.0.0.0\t$i5OS_RAIR_FEATURE_NAME_0$=Typical");
		Uninstaller uninstaller = Uninstaller.getInstance();
		uninstaller.setCategories(Category.read(record));
		uninstaller.uninstall(new Installer());
		// Each failed category is listed in incompleteItems with its label and the error text; the
		// object entry carries the exception class, the registry entry only its message.
		assertTrue(uninstaller.incompleteItems.toString(), uninstaller.incompleteItems.contains("IBM i Objects: java.net.ConnectException: Connection refused"));
		assertTrue(uninstaller.incompleteItems.toString(), uninstaller.incompleteItems.contains("IBM i Registry Entries: Connection refused"));
	}

	/**
	 * execute lets the ConnectException from the save step propagate.
	 */
	@Test(expected = ConnectException.class)
	public void theBuildServerSaveStepIsRefused() throws Exception {
		// The anonymous builder supplies one save command that names getTempSaveName() as the save
		// file, no post-save command, and a local result path in the temporary folder.
		new I5BuilderAbstract() {
			public String[] getSaveCommands() {
				return new String[] { "SAVLIB LIB(APPLIB) DEV(*SAVF) SAVF(" + getTempSaveName() + ")" };
			}

			public String getPostSaveCommand() {
				return null;
			}

			public String getLocalFilePath() {
				return new File(tmp.getRoot(), "APPLIB.savf").getPath();
			}

			public String toString() {
				return "save APPLIB";
			}
		}.execute();
	}
}
