/*
 * Checks that script increments fill 90 percent of the progress bar: five of ten increments set
 * the bar to 45.
 */
package com.zerog.ia.installer.util;

import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.ProgressBar;

public class ProgressMonitorTest {
	@Test
	public void scriptIncrementsFillNinetyPercentOfTheBar() {
		ProgressBar bar = new ProgressBar();
		ProgressMonitor.setProgressBar(bar);
		ProgressMonitor.setNumberOfScriptIncrements(10);
		for (int i = 0; i < 5; i++) {
			ProgressMonitor.updateScriptIncrement();
		}
		assertEquals(45, bar.getValue());
		// Clears the static bar so later tests don't update this one.
		ProgressMonitor.setProgressBar(null);
	}
}
