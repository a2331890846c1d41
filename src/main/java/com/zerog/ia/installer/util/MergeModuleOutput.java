package com.zerog.ia.installer.util;

import com.zerog.ia.installer.IAStatusLog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;
import java.util.StringTokenizer;

import unnamed.InstallMode;

/**
 * What a merge module run by a parent installer writes back for it when it ends, into the files
 * the parent named in its variables: the output variables it asked for (INSTALL_SUCCESS is the
 * outcome: SUCCESS, WARNING, NONFATAL_ERROR or FATAL_ERROR), whether the module rolled back, and
 * the folder of its uninstaller (which the parent's uninstaller runs).
 */
public class MergeModuleOutput {
	public static void write() {
		VariableManager variables = VariableManager.getInstance();
		String installDir = variables.substitute("$USER_INSTALL_DIR$");
		String outputFile = variables.getVariableString("__subinstaller.output.filename");
		if (outputFile != null) {
			Properties output = new Properties();
			String names = variables.getVariableString("__subinstaller.output.variables");
			for (StringTokenizer t = new StringTokenizer(names == null ? "" : names, "[], "); t.hasMoreTokens();) {
				String name = t.nextToken();
				String value = name.equals("INSTALL_SUCCESS") ? outcome() : variables.getVariableString(name);
				if (value != null) {
					output.setProperty(name, value);
				}
			}
			store(output, outputFile);
		}
		String rollbackFile = variables.getVariableString("__subinstaller.outputRb.filename");
		if (rollbackFile != null) {
			Properties rollback = new Properties();
			rollback.setProperty("IA_isMergeModule_RolledBack", "" + InstallMode.isRollingBack());
			rollback.setProperty("IA_mergeModule_installed_dir", installDir);
			store(rollback, rollbackFile);
		}
		String uninstallFile = variables.getVariableString("__subinstaller.mergeModuleUninstall.filename");
		if (uninstallFile != null && !InstallMode.isRollingBack()) {
			Properties uninstall = new Properties();
			com.zerog.ia.installer.actions.InstallUninstaller uninstaller = IAStatusLog.getInstaller().getUninstaller();
			uninstall.setProperty("IA_mergeModule_installed_dir_forUninstallation", uninstaller != null ? variables.substitute(uninstaller.getDestinationPath()) : installDir);
			store(uninstall, uninstallFile);
		}
	}

	private static String outcome() {
		switch (IAStatusLog.getInstance().getInstallationStatus()) {
			case 96:
				return "FATAL_ERROR";
			case 97:
				return "NONFATAL_ERROR";
			case 98:
				return "WARNING";
			default:
				return "SUCCESS";
		}
	}

	private static void store(Properties properties, String file) {
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				properties.store(out, "merge module output");
			} finally {
				out.close();
			}
		} catch (IOException e) {
			System.err.println(file + ": " + e.getMessage());
		}
	}
}
