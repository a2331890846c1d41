/*
 * Checks build-time @NAME@ substitution from two sources: a property file whose path is given in a
 * system property, and environment variables starting with IA_BTV_. Values are substituted again
 * after each substitution, so one variable can refer to another. A value that refers to itself
 * must stop rather than loop. The environment case runs in a child JVM, because only a new process
 * can be given its own environment.
 */
package com.zerog.ia.installer.util;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;

import org.junit.Test;

/**
 * @VAR@ substitution from the property file and from IA_BTV_ environment variables.
 */
public class BuildTimeVariableManagerTest {
	@Test
	public void substitutesVariablesFromThePropertyFile() throws Exception {
		File file = File.createTempFile("btv", ".properties");
		file.deleteOnExit();
		FileWriter writer = new FileWriter(file);
		// The second key refers to the first, so resolving @OUT@ takes a second pass; $MINOR$ uses
		// the other delimiter and passes through unchanged.
		writer.write("@VERSION@=2.$MINOR$\nOUT=/build/@VERSION@\n");
		writer.close();
		// The manager finds its file through this system property, which the finally block clears
		// so later tests don't load it.
		System.setProperty("ia.buildtimevariable.propertyfile", file.getPath());
		try {
			BuildTimeVariableManager manager = new BuildTimeVariableManager();
			manager.loadPropertyFile();
			// Traced: @OUT@ becomes /build/@VERSION@ and then /build/2.$MINOR$;
			// @CMD_LINE_ARGUMENTS@ is kept as written; the one-argument call removes @UNKNOWN@.
			assertEquals("to /build/2.$MINOR$ @CMD_LINE_ARGUMENTS@", manager.substituteVariables("to @OUT@ @CMD_LINE_ARGUMENTS@@UNKNOWN@"));
			// With false as the second argument, an unknown variable is kept rather than removed.
			assertEquals("@UNKNOWN@", manager.substituteVariables("@UNKNOWN@", false));
		} finally {
			System.clearProperty("ia.buildtimevariable.propertyfile");
		}
	}

	/**
	 * The timeout turns endless re-substitution into a failure instead of a hang.
	 */
	@Test(timeout = 5000)
	public void leavesAVariableThatRefersToItselfUnresolved() {
		BuildTimeVariableManager manager = new BuildTimeVariableManager();
		manager.setVariable("SELF", "x@SELF@");
		assertEquals("x@SELF@", manager.substituteVariables("@SELF@", false));
	}

	@Test
	public void takesIaBtvEnvironmentVariables() throws Exception {
		// The running JVM's environment can't be changed, so a child JVM with the same class path
		// is started with the chosen variables.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		ProcessBuilder builder = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), EnvironmentMain.class.getName());
		builder.environment().put("IA_BTV_outDir", "/tmp/out");
		// This variable lacks the IA_BTV_ prefix, so the child is expected not to load it.
		builder.environment().put("OTHER_DIR", "/elsewhere");
		Process process = builder.start();
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String line = reader.readLine();
		process.waitFor();
		// IA_BTV_outDir is found as @OUTDIR@, and @OTHER_DIR@ resolves to nothing, which leaves
		// only the separator.
		assertEquals("/tmp/out|", line);
	}

	/** Runs in a JVM started with a chosen environment. */
	public static class EnvironmentMain {
		public static void main(String[] args) {
			BuildTimeVariableManager manager = new BuildTimeVariableManager();
			manager.loadEnvironmentVariables(true);
			System.out.println(manager.substituteVariables("@OUTDIR@|@OTHER_DIR@"));
		}
	}
}
