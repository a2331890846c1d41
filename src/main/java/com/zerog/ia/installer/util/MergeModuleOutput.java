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
 * the folder of its uninstaller (which the parent's uninstaller runs); and while it installs, how
 * far it has got.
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

    private static java.io.Writer progress;

    /**
     * Tells the parent installer how far this merge module has got (0 to 100): a line to the
     * parent's progress server on this machine, at the port it passed in ZG_MERGE_PROGRESS_PORT.
     */
    public static void sendProgress(int percent) {
        VariableManager variables = VariableManager.getInstance();
        String port = variables.getVariableString("ZG_MERGE_PROGRESS_PORT");
        if (port == null || !"true".equals(variables.getVariableString("MERGE_MODULE"))) {
            return;
        }
        try {
            if (progress == null) {
                progress = new java.io.OutputStreamWriter(new java.net.Socket("127.0.0.1", Integer.parseInt(port.trim())).getOutputStream(), "UTF-8");
            }
            progress.write(percent + "\n");
            progress.flush();
        } catch (Exception e) {
            // no server: the parent shows no progress for this module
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
