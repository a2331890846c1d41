/*
 * Runs console actions through ConsoleBasedAAMgr with scripted answers fed on System.in and the
 * output captured from System.out. The tests then check the printed prompts, the features chosen
 * and the disk-space variables. One test customizes features in maintenance mode, refusing an
 * out-of-range number along the way; the other waits at a too-small disk until space is reported
 * as freed. The After method restores the streams, install mode, console flag and disk-space
 * variables, since all of them are global state seen by other tests.
 */
package com.zerog.ia.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.actions.CheckDiskSpaceConsole;
import com.zerog.ia.installer.actions.ChooseInstallSetActionConsole;
import com.zerog.ia.installer.actions.InstallSummaryConsole;
import com.zerog.ia.installer.util.VariableManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import unnamed.InstallMode;

/**
 * The console jobs that need a state Main cannot be given from the command line (maintenance
 * mode, disk space running short and freed), run through ConsoleBasedAAMgr with the answers on
 * System.in.
 */
public class ConsoleBasedAAMgrTest {
	/**
	 * The real streams are captured at construction so that restore can put them back after each
	 * test.
	 */
	private final InputStream in = System.in;
	private final PrintStream out = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@After
	public void restore() {
		System.setIn(in);
		System.setOut(out);
		InstallMode.setMode(InstallMode.INSTALL);
		InstallMode.consoleMode = false;
		VariableManager.getInstance().removeVariable("CHECK_DISK_SPACE");
		VariableManager.getInstance().removeVariable("DEVELOPER_DISK_SPACE_ADDITIONAL");
	}

	private void answers(InputStream answers) {
		System.setIn(answers);
		// Autoflush makes sure everything printed has reached the buffer before the assertions
		// read it.
		System.setOut(new PrintStream(printed, true));
	}

	/**
	 * Each bundle gets one component whose size is the given number of bytes, so a set's required
	 * space follows from the sizes chosen here.
	 */
	private static InstallBundle bundle(InstallSet set, String name, final long size) {
		InstallBundle bundle = new InstallBundle();
		bundle.setBundleName(name);
		bundle.addVisualChild(new InstallComponent() {
			public long getSizeSelf() {
				return size;
			}
		});
		set.addFeature(bundle);
		return bundle;
	}

	@Test
	public void customizesTheFeaturesInMaintenanceMode() throws Exception {
		Installer installer = new Installer();
		installer.getMaintModeConfigs().setMaintModeSupportEnabled(true);
		InstallSet typical = new InstallSet();
		typical.setInstallSetName("Typical");
		InstallBundle docs = bundle(typical, "Docs", 1);
		bundle(typical, "Core", 1);
		installer.addInstallSet(typical);
		InstallSummaryConsole summary = new InstallSummaryConsole();
		summary.setShowInstallBundles(true);
		summary.setShowDiskSpace(false);
		InstallMode.setMode(InstallMode.ADD);
		// turn Docs on, a number out of range is refused, Enter takes the features, Enter at the summary
		answers(new ByteArrayInputStream("1,9\n\n\n".getBytes()));

		ConsoleBasedAAMgr.getInstance(installer).run(new Vector(Arrays.asList(new Object[]{new ChooseInstallSetActionConsole(), summary})));
		assertTrue(printed.toString(), printed.toString().contains("[X] 1- Docs") && printed.toString().contains("Please enter one of the numbers listed."));
		// The answers are expected to switch the install to the custom set holding Docs alone,
		// even though Core is also in Typical.
		assertSame(installer.getCustomInstallSet(), installer.getSetToInstall());
		assertEquals(Arrays.asList(docs), installer.getCustomInstallSet().getFeatures());
		assertTrue(printed.toString(), printed.toString().contains("Product Features:\n    Docs\n"));
	}

	@Test
	public void waitsUntilThereIsEnoughDiskSpace() throws Exception {
		Installer installer = new Installer();
		InstallSet set = new InstallSet();
		// 2^60 bytes is far beyond any real disk, so the first check reports too little space.
		bundle(set, "Huge", 1L << 60);
		installer.addInstallSet(set);
		InstallMode.consoleMode = true;
		// as Main registers it, the developer's extra space is always there
		VariableManager.getInstance().setVariable("DEVELOPER_DISK_SPACE_ADDITIONAL", "0");
		// the user frees space (here: switches the check off) while the report waits for Enter
		answers(new ByteArrayInputStream("\n\n".getBytes()) {
			// Every read switches the check off before handing out bytes, so once the first Enter
			// is consumed the report turns to enough space.
			public synchronized int read(byte[] b, int off, int len) {
				VariableManager.getInstance().setVariable("CHECK_DISK_SPACE", "OFF");
				return super.read(b, off, len);
			}
		});

		ConsoleBasedAAMgr.getInstance(installer).run(new Vector(Arrays.asList(new Object[]{new CheckDiskSpaceConsole()})));
		String text = printed.toString();
		// The printed figure is 2^60 bytes times 1.05 divided by 2^20 bytes per MB: 2^40 × 1.05 =
		// 1,154,487,209,164.8 MB.
		assertTrue(text, text.contains("There is not enough free disk space") && text.contains("Required disk space: 1,154,487,209,164.80 MB."));
		assertTrue(text, text.contains("There is now enough free disk space"));
		// The variable holds the same 5% margin in whole bytes, truncated by the long cast.
		assertEquals(String.valueOf((long) ((1L << 60) * 1.05)), VariableManager.getInstance().getVariableString("REQUIRED_DISK_SPACE_BYTES"));
	}
}
