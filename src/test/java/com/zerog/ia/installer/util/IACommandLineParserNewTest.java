/*
 * Checks the installer's command-line parser on a single argument array. It covers options that
 * take a value (-i, -f, -r, -l), -D properties, a bare flag and the launcher's LAX_VM pair. It
 * also checks that an option whose value is missing is rejected. Each test gets the parser from
 * getInstance and then parses.
 */
package com.zerog.ia.installer.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class IACommandLineParserNewTest {
	@Test
	public void parsesModeFilesLocalePropertiesAndFlags() throws Exception {
		IACommandLineParserNew parser = IACommandLineParserNew.getInstance();
		// -Xmx512m comes first, and the assertions show the options after it are still read.
		parser.parse(new String[] {"-Xmx512m", "-i", "silent", "-f", "resp.properties", "-r", "rec.properties",
				"-l", "de", "-DUSER_INSTALL_DIR=/opt/app", "-disablesystemassertions"});
		assertEquals("silent", parser.getOptionValue("i"));
		assertEquals("resp.properties", parser.getOptionValue("f"));
		assertEquals("rec.properties", parser.getOptionValue("r"));
		assertEquals("de", parser.getOptionValue("l"));
		assertEquals("/opt/app", parser.getProperties().getProperty("USER_INSTALL_DIR"));
		assertTrue(parser.hasFlag("disablesystemassertions"));
	}

	@Test
	public void launcherVmOptionTakesItsValue() throws Exception {
		IACommandLineParserNew.getInstance();
		IACommandLineParserNew parser = IACommandLineParserNew.getInstance();
		parser.parse(new String[] {"LAX_VM", "/usr/bin/java", "-i", "console"});
		// LAX_VM has no leading dash; its value is taken from the next argument, here
		// /usr/bin/java.
		assertEquals("/usr/bin/java", parser.getMultipleValues("LAX_VM")[0]);
		assertEquals("console", parser.getOptionValue("i"));
	}

	@Test(expected = unnamed.CommandLineException.class)
	public void optionWithoutItsValueIsRejected() throws Exception {
		// -f is followed by another option instead of its value, which must raise
		// CommandLineException.
		IACommandLineParserNew.getInstance().parse(new String[] {"-f", "-i", "gui"});
	}
}
