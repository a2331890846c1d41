/*
 * Lays out a Linux JVM spec folder under a temporary install root and points lax.root.install.dir
 * at it. It then checks which files the singleton utility turns into resolution specs, and that
 * the Windows lookup finds none.
 */
package com.zerog.ia.designer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.installer.jvmresolution.JVMResolutionFileSpec;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DiscoverJavaVMSpecFileUtilityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void jvmSpecFilesOfEachPlatformAreFound() throws Exception {
		File home = tmp.getRoot();
		File linux = new File(home, "resource/jvms/linux");
		linux.mkdirs();
		// Of the three files, only jdk8.jvm has both the .jvm suffix and a description line, and
		// it is the one spec expected back.
		Files.write(new File(linux, "jdk8.jvm").toPath(), Arrays.asList("description=Linux JDK 8"));
		Files.write(new File(linux, "broken.jvm").toPath(), Arrays.asList("vendor=none"));
		Files.write(new File(linux, "readme.txt").toPath(), Arrays.asList("description=not a spec"));
		// The previous value is kept so that the finally block can restore it for later tests.
		String old = System.getProperty("lax.root.install.dir");
		System.setProperty("lax.root.install.dir", home.getPath());
		try {
			DiscoverJavaVMSpecFileUtility utility = DiscoverJavaVMSpecFileUtility.getInstance();
			JVMResolutionFileSpec[] specs = utility.getLinuxSpecs();
			assertEquals(1, specs.length);
			assertEquals("Linux JDK 8", specs[0].getDescription());
			// assertSame expects the platform lookup to return the very array that getLinuxSpecs
			// returned.
			assertSame(specs, utility.getSpecsForThisPlatform(BuildTarget.LINUX_BUILD_PLATFORM));
			assertEquals(0, utility.getWindowsSpecs().length);
		} finally {
			// System.setProperty rejects a null value, so a property that was unset is cleared
			// instead.
			if (old == null) {
				System.clearProperty("lax.root.install.dir");
			} else {
				System.setProperty("lax.root.install.dir", old);
			}
		}
	}
}
