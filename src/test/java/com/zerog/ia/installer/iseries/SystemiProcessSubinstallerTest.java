/*
 * Sets the i5os.* system properties, creates a merge module zip and an installer temp folder, and
 * runs installSelf on a subinstaller action in silent mode with System.err captured. The finally
 * block restores System.err, the silent flag and the temp folder variable, all of which are global
 * state. The assertions then check the derived temp paths, the refused connection in the log, an
 * unchanged uninstall entry count and an ERROR status.
 */
package com.zerog.ia.installer.iseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.VariableManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.InstallMode;
import unnamed.UninstallRecorder;

/**
 * Remote merge modules, with the i5os.* settings pointing at 127.0.0.1 where no IBM i host
 * listens: the module's remote temp directory is derived from this machine's paths, and staging it
 * on the host is refused, and a refused launch records no uninstall entry.
 */
public class SystemiProcessSubinstallerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void stagingAMergeModuleOnTheHostIsRefused() throws Exception {
		System.setProperty("i5os.host", "127.0.0.1");
		System.setProperty("i5os.user", "U");
		System.setProperty("i5os.password", "P");
		// The module sits in a Merge_Modules folder, which is the install-time subinstaller path
		// set below.
		new File(tmp.newFolder("Merge_Modules"), "demo.iam.zip").createNewFile();
		VariableManager vars = VariableManager.getInstance();
		// The folder name installer7.tmp feeds both the temp path and the remote JVM parameter
		// checked later.
		vars.setVariable("INSTALLER_TEMP_DIR", tmp.newFolder("installer7.tmp").getPath());
		SystemiProcessSubinstaller action = new SystemiProcessSubinstaller();
		action.setInstaller(new Installer());
		action.setUsesInstallTimeSubInstaller(true);
		action.setInstallTimeSubInstallerPath(new File(tmp.getRoot(), "Merge_Modules").getPath());

		// The entry count taken before the run lets the test show that the refused install adds no
		// uninstall entry.
		int entries = UninstallRecorder.getInstance().getEntries().size();
		boolean silent = InstallMode.silentMode;
		InstallMode.silentMode = true;
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		IAStatus status;
		try {
			status = action.installSelf();
		} finally {
			System.setErr(err);
			InstallMode.silentMode = silent;
			vars.removeVariable("INSTALLER_TEMP_DIR");
		}
		assertTrue(action.getIaTempPath(), action.getIaTempPath().endsWith("/installer7.tmp"));
		// The parameter is QIA followed by the temp folder's name without its .tmp suffix:
		// installer7.tmp gives QIAinstaller7.
		assertEquals("QIAinstaller7", SystemiProcessSubinstaller.getRemoteJvmParam());
		assertTrue(log.toString(), log.toString().contains("Connection refused"));
		assertEquals(entries, UninstallRecorder.getInstance().getEntries().size());
		assertEquals(IAStatus.ERROR, status.getSuccessLevel());
	}
}
