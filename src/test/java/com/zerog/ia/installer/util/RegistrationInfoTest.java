package com.zerog.ia.installer.util;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RegistrationInfoTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void storedInfoIsReadBackAndBlanksAreDropped() {
		String home = System.getProperty("user.home");
		System.setProperty("user.home", tmp.getRoot().getAbsolutePath());
		try {
			RegistrationInfo info = new RegistrationInfo();
			info.setFirstName("Ada");
			info.setCity(" ");
			info.setProductCode("X-1", "r1");
			info.store();

			RegistrationInfo read = new RegistrationInfo();
			assertEquals("Ada", read.getFirstName());
			assertEquals("X-1", read.getProductCode("r1"));
			assertNull(read.getProperty("registration.city", null));
		} finally {
			System.setProperty("user.home", home);
		}
	}
}
