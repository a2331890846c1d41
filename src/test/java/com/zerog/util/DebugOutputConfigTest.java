/*
 * Checks that standard output is redirected to a file whose path is built from $...$ variables. It
 * also checks substituteVariables on its own for an unmatched delimiter and an unset name.
 */
package com.zerog.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DebugOutputConfigTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void redirectsStdoutToTheFileNamedWithVariables() throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		System.setProperty("h3.logdir", tmp.getRoot().getAbsolutePath());
		// $prop.h3.logdir$ becomes the folder in the system property above, and each $/$ becomes a
		// separator, giving <tmp>/logs/out.txt as read at the end.
		System.setProperty("lax.stdout.redirect", "$prop.h3.logdir$$/$logs$/$out.txt");
		System.setProperty("lax.stderr.redirect", "console");
		try {
			DebugOutputConfig.configStdInStdOutStdErrOnSupportedPlatforms();
			System.out.println("to the file");
			System.out.flush();
			// After configuration, standard input reads end of stream at once.
			assertEquals(-1, System.in.read());
		} finally {
			// The original streams are restored before the file is read, so output returns to the
			// console.
			System.setOut(out);
			System.setIn(in);
			System.clearProperty("lax.stdout.redirect");
			System.clearProperty("lax.stderr.redirect");
			System.clearProperty("h3.logdir");
		}
		File log = new File(tmp.getRoot(), "logs" + File.separator + "out.txt");
		assertEquals("to the file", new String(Files.readAllBytes(log.toPath())).trim());
	}

	@Test
	public void unmatchedDelimiterStaysAndUnsetVariablesBecomeEmpty() {
		// A single $ with no closing one stays as written; an unset variable becomes empty between
		// its neighbours.
		assertEquals("a$b", DebugOutputConfig.substituteVariables("a$b"));
		assertEquals("x/y", DebugOutputConfig.substituteVariables("x$h3.unset.var$/y"));
	}
}
