/*
 * Checks two cases of the disk-space helper. Unit 0 leaves a byte count unchanged. With no install
 * set, the required space is -1 even when additional developer space is set.
 */
package com.zerog.util;

import static org.junit.Assert.assertEquals;

import com.zerog.ia.installer.util.VariableManager;

import org.junit.Test;

public class CheckDiskSpaceUtilTest {
	@Test
	public void bytesStayBytes() {
		assertEquals(2048.0, new CheckDiskSpaceUtil(null, 0).convertToUnit(0, 2048.0), 0.0);
	}

	/** Without an install set nothing is required, even with developer space set. */
	@Test
	public void noInstallSetRequiresNothing() {
		VariableManager.getInstance().setVariable("DEVELOPER_DISK_SPACE_ADDITIONAL", "100");
		try {
			assertEquals(-1L, new CheckDiskSpaceUtil(null, 0).getRequiredSpace());
		} finally {
			// Removed in finally so the variable manager doesn't carry the value into other tests.
			VariableManager.getInstance().removeVariable("DEVELOPER_DISK_SPACE_ADDITIONAL");
		}
	}
}
