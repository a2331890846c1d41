package com.zerog.ia.designer.util;

import com.zerog.ia.installer.util.Preferences;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Vector;

import unnamed.BundledVMSpec;

/**
 * Finds the VM packs (*.vm files) that installers can bundle, in one folder per platform
 * (windows, linux, aix, solaris, hpux, unix) under the designer's installer VMs directory.
 * Each answer is looked up anew, so packs added while the designer runs are found.
 */
public class ChooseBundledVMs {
    /**
     * The path of the java program inside the VM pack of that name (a path, or a file name in
     * a platform folder of the installer VMs folder): the pack's vm.properties entry
     * "vm.exe.path" (index 0) or "vm.exe.path.N", else bin/java.
     */
    public String getVMExePathFromNamedProperty(String vmPack, int index) {
        java.util.Properties p = new java.util.Properties();
        File pack = new File(vmPack);
        File vmDir = Preferences.getInstance().getInstallerVMsDirectory();
        File[] platforms = pack.isFile() || vmDir == null ? null : vmDir.listFiles();
        for (int i = 0; platforms != null && i < platforms.length; i++) {
            if (new File(platforms[i], vmPack).isFile()) {
                pack = new File(platforms[i], vmPack);
            }
        }
        try {
            java.util.zip.ZipFile zip = new java.util.zip.ZipFile(pack);
            try {
                java.util.zip.ZipEntry e = zip.getEntry("vm.properties");
                if (e != null) {
                    p.load(zip.getInputStream(e));
                }
            } finally {
                zip.close();
            }
        } catch (java.io.IOException e) {
            // not a readable pack: the usual place
        }
        return p.getProperty(index == 0 ? "vm.exe.path" : "vm.exe.path." + index, "bin/java");
    }

    private static ChooseBundledVMs instance;

    public static ChooseBundledVMs getInstance() {
        if (instance == null) {
            instance = new ChooseBundledVMs();
        }
        return instance;
    }

    public Vector getWin32VMs() {
        return findVMs("windows");
    }

    public Vector getLinuxVMs() {
        return findVMs("linux");
    }

    public Vector getAIXVMs() {
        return findVMs("aix");
    }

    public Vector getSolarisVMs() {
        return findVMs("solaris");
    }

    public Vector getHpUxVMs() {
        return findVMs("hpux");
    }

    public Vector getGenericUnixVMs() {
        return findVMs("unix");
    }

    /** The packs in the platform's folder, sorted by name; empty when there is no such folder. */
    private Vector findVMs(String platformDir) {
        Vector vms = new Vector();
        File vmDir = Preferences.getInstance().getInstallerVMsDirectory();
        if (vmDir == null) {
            return vms;
        }
        File[] packs = new File(vmDir, platformDir).listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.endsWith(".vm");
            }
        });
        if (packs != null) {
            Arrays.sort(packs);
            for (int i = 0; i < packs.length; i++) {
                vms.add(new BundledVMSpec(packs[i]));
            }
        }
        return vms;
    }
}
