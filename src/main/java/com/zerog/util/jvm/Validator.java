package com.zerog.util.jvm;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks a Java VM against the installer's requirement: runs "java -version" and compares the
 * version it reports with the minimum version required ("1.8", "11"; empty: any version).
 */
public class Validator {
	private static final Pattern VERSION = Pattern.compile("version \"([0-9][0-9._]*)");

	public boolean validateVM(String javaExecutable, String minimumVersion) {
		String version = getVersion(javaExecutable);
		if (version == null) {
			return false;
		}
		return minimumVersion == null || minimumVersion.trim().equals("") || compareVersions(version, minimumVersion.trim()) >= 0;
	}

	/** The version the VM reports, or null when it does not run. */
	public String getVersion(String javaExecutable) {
		try {
			Process process = new ProcessBuilder(new String[]{javaExecutable, "-version"}).redirectErrorStream(true).start();
			process.getOutputStream().close();
			process.getErrorStream().close();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
				String version = null;
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					Matcher m = VERSION.matcher(line);
					if (version == null && m.find()) {
						version = m.group(1);
					}
				}
				process.waitFor();
				return version;
			}
		} catch (Exception e) {
			return null;
		}
	}

	/** Compares dotted versions number by number ("1.8.0_292" against "1.8"). */
	public static int compareVersions(String a, String b) {
		String[] x = a.split("[._]");
		String[] y = b.split("[._]");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i]) : 0;
			int q = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}
}
