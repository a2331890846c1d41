package com.zerog.ia.installer.iseries;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The library overrides the restore actions resolve their target libraries through.
 */
public class i5OSLibraryBaseOverrideTest {
	@Test
	public void resolvesAnOverriddenLibraryAndLeavesOthersAlone() {
		i5OSLibraryBaseOverride.putOverride("SRCLIB1", "NEWLIB1");
		assertEquals("NEWLIB1", i5OSLibraryBaseOverride.resolveLibrary("SRCLIB1"));
		assertEquals("OTHERLIB", i5OSLibraryBaseOverride.resolveLibrary("OTHERLIB"));
	}
}
