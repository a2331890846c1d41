/*
 * Checks the override table in i5OSLibraryBaseOverride and the restore commands that library and
 * object actions generate when no override applies to their library.
 */
package com.zerog.ia.installer.iseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The library overrides the restore actions resolve their target libraries through.
 */
public class i5OSLibraryBaseOverrideTest {
	@Test
	public void resolvesAnOverriddenLibraryAndLeavesOthersAlone() {
		// resolveLibrary returns the mapped name for an overridden library, and a library with no
		// entry comes back unchanged.
		i5OSLibraryBaseOverride.putOverride("SRCLIB1", "NEWLIB1");
		assertEquals("NEWLIB1", i5OSLibraryBaseOverride.resolveLibrary("SRCLIB1"));
		assertEquals("OTHERLIB", i5OSLibraryBaseOverride.resolveLibrary("OTHERLIB"));
	}

	@Test
	public void eachRestoreActionWithTheDefaultTargetRestoresIntoItsOwnLibrary() {
		i5OSLibrary first = new i5OSLibrary();
		first.setSourceLibrary("LIBA");
		i5OSLibrary second = new i5OSLibrary();
		second.setSourceLibrary("LIBB");
		i5OSObject objects = new i5OSObject();
		objects.setSourceLibrary("LIBC");
		// With no override, RSTLIB names the same library as SAVLIB, so LIBA restores into LIBA
		// and LIBB into LIBB; the object action's command ends the same way for LIBC.
		assertEquals("RSTLIB SAVLIB(LIBA) DEV(*SAVF) SAVF(QTEMP/QIATEMP) RSTLIB(LIBA)", first.generateRestoreCommand()[0]);
		assertEquals("RSTLIB SAVLIB(LIBB) DEV(*SAVF) SAVF(QTEMP/QIATEMP) RSTLIB(LIBB)", second.generateRestoreCommand()[0]);
		assertTrue(objects.generateRestoreCommand()[0].endsWith("SAVLIB(LIBC) RSTLIB(LIBC)"));
	}
}
