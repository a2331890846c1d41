package com.zerog.ia.installer.iseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.Installer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.ArchiveResources;

/**
 * A restore action pointed by the i5os.* settings at 127.0.0.1, where no IBM i host listens: the
 * upload of its save file is refused, the action ends with an error and logs the refusal.
 */
public class i5OSRestoreRefusedTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void pointAtLocalHost() {
		System.setProperty("i5os.host", "127.0.0.1");
		System.setProperty("i5os.user", "U");
		System.setProperty("i5os.password", "P");
	}

	@Test
	public void restoringObjectsReportsTheRefusedConnection() throws Exception {
		FileOutputStream savf = new FileOutputStream(new File(tmp.getRoot(), "i5OSObjectAPPLIB"));
		savf.write(new byte[1024]);
		savf.close();
		ArchiveResources.getInstance().setFolder(tmp.getRoot());
		i5OSObject action = new i5OSObject();
		action.setInstaller(new Installer());
		action.setSourceLibrary("APPLIB");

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
}
