/*
 * Drives CheckDiskSpacePanel with a CheckDiskSpace subclass whose figures are fixed. setupUI runs
 * on the event thread through AAMgrTest.onEventThread, and the AAMgr is closed after each test.
 * With 10 MB needed and 500 free, setupUI returns false. With 120.5 needed and 80.25 free, it
 * returns true, okToContinue is false, Next is disabled, and the panel text shows both figures and
 * the shortfall.
 */
package com.zerog.ia.installer.installpanels;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.AAMgrTest;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CheckDiskSpace;

import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.Callable;

import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

/**
 * The disk space panel: skipped with enough space; otherwise the figures, with Next disabled.
 */
public class CheckDiskSpacePanelTest {
	/** A check with fixed figures. */
	static class FixedCheck extends CheckDiskSpace {
		final double required;
		final double free;

		FixedCheck(double required, double free) {
			this.required = required;
			this.free = free;
			setInstaller(new Installer());
		}

		public boolean isEnoughDiskSpace() {
			// Equal figures count as enough space.
			return free >= required;
		}

		public double getRequiredMegabytes() {
			return required;
		}

		public double getFreeMegabytes(String path) {
			return free;
		}

		public String getInstallPath() {
			return "/opt/demo";
		}
	}

	@After
	public void closeFrame() {
		AAMgr.getInstance().close();
	}

	/**
	 * Depth-first walk: each text component adds its text and a newline, then every container adds
	 * its children in order.
	 */
	static String allText(Component component) {
		String text = component instanceof JTextComponent ? ((JTextComponent) component).getText() + "\n" : "";
		if (component instanceof Container) {
			Component[] children = ((Container) component).getComponents();
			for (int i = 0; i < children.length; i++) {
				text += allText(children[i]);
			}
		}
		return text;
	}

	@Test
	public void enoughSpaceSkipsThePanel() throws Exception {
		final CheckDiskSpacePanel panel = (CheckDiskSpacePanel) new FixedCheck(10, 500).getPanel();
		assertFalse((Boolean) AAMgrTest.onEventThread(new Callable() {
			public Object call() {
				return panel.setupUI(panel);
			}
		}));
		assertTrue(panel.isEnoughDiskSpace());
	}

	@Test
	public void notEnoughSpaceShowsFiguresAndDisablesNext() throws Exception {
		final CheckDiskSpacePanel panel = (CheckDiskSpacePanel) new FixedCheck(120.5, 80.25).getPanel();
		assertTrue((Boolean) AAMgrTest.onEventThread(new Callable() {
			public Object call() {
				return panel.setupUI(panel) && !panel.okToContinue();
			}
		}));
		assertFalse(AAMgr.getNavigationControls().getNextButton().isEnabled());
		String text = allText(panel);
		// Worked figures: 120.5 is shown with two decimals as "120.50 MB", and the shortfall is
		// 120.50 - 80.25 = 40.25, shown as "free 40.25 MB".
		assertTrue(text, text.contains("120.50 MB") && text.contains("80.25 MB") && text.contains("free 40.25 MB"));
	}
}
