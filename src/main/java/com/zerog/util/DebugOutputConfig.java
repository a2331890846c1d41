package com.zerog.util;

import com.zerog.common.io.NullInputStream;
import com.zerog.common.io.NullOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

import unnamed.ZeroGErrorLog;

public class DebugOutputConfig {
	public static final InputStream originalSTDIN = System.in;
	public static final PrintStream originalSTDOUT = System.out;
	public static final PrintStream originalSTDERR = System.err;
	public static final String CONSOLE_REDIRECT = "console";

	private final static String VAR_DELIMITER = "$";
	private final static String JAVA_PROP_PREFIX = "prop.";
	private final static String SYS_PROP_EXACTCASE_PREFIX = "lax.nl.env.exact_case.";
	private final static String userName = System.getProperty("user.name");
	private final static String osVersion = System.getProperty("os.version", "");
	private final static String osName = System.getProperty("os.name").toLowerCase();
	private final static boolean isMacOSX = (osName.indexOf("mac") != -1 && osName.indexOf("x") != -1);

	private final static String MAC_LOG_FILE = "/var/tmp/console.log";
	private final static String MAC_103_LOG_FILE = "/Library/Logs/Console/" + userName + "/console.log";

	private final static String SUPPORTED_PLATFORMS[] = new String[] {
			"unix",
			"irix",
			"netbsd",
			"freebsd",
			"bsdi",
			"bsd",
			"unixware",
			"aix",
			"dg/ux",
			"dgux",
			"osf1",
			"linux",
			"machten",
			"nextstep",
			"rhapsody",
			"mac os x",
			"hp-ux",
			"hpux",
			"sunos",
			"solaris",
			"windows",
			"i5/os",
			"os/400",
			"as/400",
			"z/os",
			"os400"
	};

	public static File errFile = null;
	public static File outFile = null;

	//This method should be called by anyone who wants stdin/stdout/stderr 
	//redirection to work.
	public static void configStdInStdOutStdErrOnSupportedPlatforms() {
		//If we're on a supported platform, apply the redirection
		//requested by the lax.* redirect properties.
		String stdinRedirectFile = System.getProperty("lax.stdin.redirect", "").trim();
		String stdoutRedirectFile = System.getProperty("lax.stdout.redirect", "").trim();
		String stderrRedirectFile = System.getProperty("lax.stderr.redirect", "").trim();
		boolean appendToFile = true;//default is to append.

		if (isMacOSX && stdoutRedirectFile.equalsIgnoreCase(CONSOLE_REDIRECT)) {
			if (osVersion.startsWith("10.3")) {
				System.setProperty("lax.stdout.redirect", stdoutRedirectFile = MAC_103_LOG_FILE);
			} else if (osVersion.startsWith("10.4")) {
				//Take no action on 10.4 when console is specified.
			} else {//assume OS X but not 10.3 or 10.4...
				System.setProperty("lax.stdout.redirect", stdoutRedirectFile = MAC_LOG_FILE);
			}

		}

		if (isMacOSX && stderrRedirectFile.equalsIgnoreCase(CONSOLE_REDIRECT)) {
			if (osVersion.startsWith("10.3")) {
				System.setProperty("lax.stderr.redirect", stderrRedirectFile = MAC_103_LOG_FILE);
			} else if (osVersion.startsWith("10.4")) {
				//Take no action on 10.4 when console is specified.
			} else {//assume OS X but not 10.3 or 10.4...
				System.setProperty("lax.stderr.redirect", stderrRedirectFile = MAC_LOG_FILE);
			}

		}

		String curOS;
		for (int i = 0; i < SUPPORTED_PLATFORMS.length; i++) {
			curOS = SUPPORTED_PLATFORMS[i];
			if (osName.indexOf(curOS) != -1) {
				configStdInStdOutStdErr(stdinRedirectFile,
						stdoutRedirectFile, appendToFile,
						stderrRedirectFile, appendToFile);
				break;
			}
		}

	}

	public static File stdErrFile() {
		return errFile;
	}

	public static File stdOutFile() {
		return outFile;
	}

	public static void configStdInStdOutStdErr(final String stdinFileName,
			String stdoutFileName,
			boolean appendStdOut,
			String stderrFileName,
			boolean appendStdErr) {
		String debug = System.getProperty("INCLUDE_DEBUG", "").trim();
		boolean dbg = debug.equalsIgnoreCase("true");

		if (dbg != false) {
			try {
				errFile = File.createTempFile("lax-", "-err.tmp");
				stderrFileName = errFile.getAbsolutePath();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (dbg != false) {
			try {
				outFile = File.createTempFile("lax-", "-out.tmp");
				stdoutFileName = outFile.getAbsolutePath();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		//Deal with stdin first.
		if (stdinFileName == null || stdinFileName.equals("")) {
			//Disable the existing System.in stream:
			System.setIn(new NullInputStream());
		} else if (!stdinFileName.toLowerCase().equals(CONSOLE_REDIRECT)) {
			try {
				System.setIn(new FileInputStream(stdinFileName));
			} catch (java.io.FileNotFoundException fnfe) {
				ZeroGErrorLog.logError("Error reading stdin from file: " + stdinFileName);
			}
		}
		//Now, deal with stdout:
		if (stdoutFileName == null || stdoutFileName.equals("")) {
			//Disable the existing System.out stream:
			System.setOut(new PrintStream(new NullOutputStream()));
		} else if (!stdoutFileName.toLowerCase().equals(CONSOLE_REDIRECT)) {
			stdoutFileName = substituteVariables(stdoutFileName);

			try {
				File parent = new File(stdoutFileName).getParentFile();
				if (parent != null)
					parent.mkdirs();
				System.setOut(createPrintStream(stdoutFileName, appendStdOut));
			} catch (Exception e) {
				//Problem re-directing output to the desired location.  Push 
				//what we can to a temp file location instead.
				try {
					String tempFileName = java.io.File.createTempFile("lax-", "-out.txt").getAbsolutePath();
					ZeroGErrorLog.logError("Error redirecting stdout to '" + stdoutFileName + "'. " +
							"Output will be placed in file: " + tempFileName);

					System.setOut(createPrintStream(tempFileName, false));
				} catch (java.io.IOException ioe) {
					String errMsg = "Unable to create stdout output file.";
					ZeroGErrorLog.reportError(errMsg, ioe);
				}
			}
		}

		//Finally, deal with stderr:
		if (stderrFileName == null || stderrFileName.equals("")) {
			//Disable the existing System.err stream:
			System.setErr(new PrintStream(new NullOutputStream()));
		} else if (!stderrFileName.toLowerCase().equals(CONSOLE_REDIRECT)) {
			if (stderrFileName.equals(stdoutFileName)) {
				System.setErr(System.out);
			} else {
				stderrFileName = substituteVariables(stderrFileName);
				try {
					File parent = new File(stderrFileName).getParentFile();
					if (parent != null) {
						parent.mkdirs();
					}
					System.setErr(createPrintStream(stderrFileName, appendStdErr));
				} catch (Exception e) {
					//Problem re-directing output to the desired location.  Push 
					//what we can to a temp file location instead.
					try {
						String tempFileName = java.io.File.createTempFile("lax-", "-err.txt").getAbsolutePath();
						ZeroGErrorLog.logError("Error redirecting stderr to '" + stderrFileName + "'. " +
								"Output will be placed in file: " + tempFileName);

						System.setErr(createPrintStream(tempFileName, false));
					} catch (java.io.IOException ioe) {
						String errMsg = "Unable to create stderr output file.";
						ZeroGErrorLog.reportError(errMsg, ioe);
					}
				}
			}
		}
	}

	private static PrintStream createPrintStream(String fileName, boolean appendToFile) throws FileNotFoundException {
		return new PrintStream(new FileOutputStream(fileName, appendToFile));
	}

	/**
	 * Substitutes instances of "$<<varname>>$" within the specified name
	 * parameter with the value returned by getVariable for that name.
	 * Variables that are not set are replaced with an empty string.
	 * <p>
	 * For example, the value "$user.home$/installLog.txt" with a value of
	 * "/home/user" for the user.home java property would be converted to
	 * "/home/user/installLog.txt".
	 * <p>
	 * "$/$" and "$\$" are replaced with the OS-dependent file separator.
	 * A delimiter without a matching closing delimiter is kept as is.
	 */
	public static String substituteVariables(String name) {
		String finalName = "";

		int fromIndex = 0;
		int varIndex = -1;
		int varEndIndex = -1;
		String propVal = null;

		//Find all occurrences of "$<<varname>>$" and fill in
		//the value of that variable.
		while ((varIndex = name.indexOf(VAR_DELIMITER, fromIndex)) > -1) {
			finalName += name.substring(fromIndex, varIndex);
			if ((varEndIndex = name.indexOf(VAR_DELIMITER, varIndex + 1)) > -1) {
				String varName = name.substring(varIndex + 1, varEndIndex);
				if (!varName.trim().equals("")) {
					propVal = getVariable(varName);
					finalName += propVal;
				}
				fromIndex = varEndIndex + 1;
			} else {
				//There is no matching var delimiter at the end of the 
				//current property reference string; keep it literally.
				finalName += VAR_DELIMITER;
				fromIndex = varIndex + 1;
			}
		}
		finalName += name.substring(fromIndex);
		return finalName;
	}

	/*
	 * Simple variable lookup based on Java system properties.
	 */
	public static String getVariable(String varName) {
		String propVal;

		if (varName.equals("\\") || varName.equals("/")) {
			//Always use the OS's file separator!
			propVal = System.getProperty("file.separator", "/");
		} else {
			//This should allow us to look up properties 
			//set on the command-line issued to the java 
			//runtime via -Dprop=val via referencing that 
			//property as $prop.prop$:
			if (varName.toLowerCase().startsWith(JAVA_PROP_PREFIX)) {
				propVal = System.getProperty(
						varName.toLowerCase().substring(JAVA_PROP_PREFIX.length()),
						"");
			} else if (varName.toLowerCase().startsWith(SYS_PROP_EXACTCASE_PREFIX)) {
				propVal = System.getProperty(varName, "");
			} else {
				propVal = System.getProperty(varName.toLowerCase(), "");
			}
		}
		return propVal;
	}
}
