/*
 * Discovers and parses JVM spec files ending in ".jvm" for each supported platform, looking in an
 * OS-named subfolder of several root directories. The roots are user-preference paths and
 * environment-supplied paths, both used only when ZeroGFeatures reports flag 20 enabled, followed
 * by a "jvms" folder under the support directory. A single lazily created instance resolves the
 * default folder once in its constructor, then parses every platform into cached arrays. Getters
 * and getSpecsForThisPlatform return those cached arrays, so refreshJVMSpecs must be called again
 * after spec paths change.
 */
package com.zerog.ia.designer.util;

import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.installer.jvmresolution.JVMFileParseExpection;
import com.zerog.ia.installer.jvmresolution.JVMResolutionFileSpec;
import com.zerog.ia.installer.jvmresolution.JVMResolutionSpecParserImpl;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import unnamed.ZeroGFeatures;
import unnamed.ZeroGUtil;

/**
 * Singleton utility to discover JVM descriptor files at runtime.
 */
public class DiscoverJavaVMSpecFileUtility {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static DiscoverJavaVMSpecFileUtility instance = null;
    /**
     * Resolved only once, in the constructor, so refreshJVMSpecs rescans this same folder, or none
     * if it was null.
     */
    private File jvmSpecsDir;

    /**
     * The environment value is read through the system property "lax.nl.env." followed by this
     * name, not from the process environment directly.
     */
    public static final String SYSTEM_ENV_JVM_SPECS_PATHS_STR = "IA_JVM_SPECS_PATHS";

    private JVMResolutionFileSpec[] windowsSpecs = null;
    private JVMResolutionFileSpec[] linuxSpecs = null;
    private JVMResolutionFileSpec[] aixSpecs = null;
    private JVMResolutionFileSpec[] solarisSpecs = null;
    private JVMResolutionFileSpec[] hpuxSpecs = null;
    private JVMResolutionFileSpec[] unixWithVMSpecs = null;
    private JVMResolutionFileSpec[] genericUnixSpecs = null;

    /**
     * Descriptions of specs accepted so far, used to drop duplicates; setupSpecs replaces it on
     * each call, so duplicates are only detected within one platform.
     */
    private Vector loadedSpecs = new Vector();

    private DiscoverJavaVMSpecFileUtility() {
        // Must run before refreshJVMSpecs, because setupSpecs reads jvmSpecsDir.
        jvmSpecsDir = setupJVMSpecDirectory();
        refreshJVMSpecs();

    }

    /**
     * Call this method after you have added new spec files at runtime, say adding a user specified spec path
     */
    public void refreshJVMSpecs() {
        loadedSpecs = new Vector();
        // Each call rescans every root directory for the subfolder with this name and parses its
        // files again.
        windowsSpecs = setupSpecs(jvmSpecsDir, "windows");
        linuxSpecs = setupSpecs(jvmSpecsDir, "linux");
        aixSpecs = setupSpecs(jvmSpecsDir, "aix");
        solarisSpecs = setupSpecs(jvmSpecsDir, "solaris");
        hpuxSpecs = setupSpecs(jvmSpecsDir, "hpux");
        unixWithVMSpecs = setupSpecs(jvmSpecsDir, "unix");
        genericUnixSpecs = setupSpecs(jvmSpecsDir, "generic-unix");
    }

    public static DiscoverJavaVMSpecFileUtility getInstance() {
        if (instance == null) {
            instance = new DiscoverJavaVMSpecFileUtility();
        }
        return instance;
    }


    /**
     * We look at three different paths
     * 1) The default path
     * 2) The custom file path
     * 3) The path from the environment
     */
    private JVMResolutionFileSpec[] setupSpecs(File jvmSpecsDir, String os) {
        ArrayList customPaths = null,envPaths = null;
        // When the flag is off, both path lists stay null and only the default folder is scanned.
        if (ZeroGFeatures.isFeatureEnabled(20L)) {
            customPaths = getPathsFromProperty(Preferences.getInstance().getString("designer.resource.paths.jvmspecs", ""));
            envPaths = getPathsFromProperty(System.getProperty("lax.nl.env." + SYSTEM_ENV_JVM_SPECS_PATHS_STR, ""));
        }
        return setupSpecs(jvmSpecsDir,customPaths,envPaths, os);
    }

    /**
     * Splits on ";", substitutes path variables through ZGPathManager, and keeps only entries that
     * exist as directories. Blank entries are skipped. The result is never null, only possibly
     * empty; for "a;;b" where only b exists, it returns [b].
     */
    public static ArrayList getPathsFromProperty(String customPaths) {
        ZGPathManager pathManager = ZGPathManager.getInstance();
        String pathsDelimiter = ";";
        String[] path = ZeroGUtil.split(customPaths, pathsDelimiter);
        ArrayList validCustomPathfiles = new ArrayList();
        if (path != null) {
            for (int i = 0; i < path.length; i++) {
                String eachPath = path[i];
                if (eachPath != null && eachPath.trim().length() > 0) {
                    String userPath = pathManager.getSubstitutedFilePath(eachPath);
                    if (userPath != null && userPath.trim().length() > 0) {
                        File userJVMSpecFile = new File(userPath);
                        if (userJVMSpecFile.exists() && userJVMSpecFile.isDirectory()) {
                            validCustomPathfiles.add(userJVMSpecFile);
                        }
                    }
                }
            }
        }
        return validCustomPathfiles;
    }

    private JVMResolutionFileSpec[] setupSpecs(File jvmSpecsDir,ArrayList customPaths, ArrayList envPaths, String os) {
        FilenameFilter jvmResolutionFilter = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                if (name.endsWith(".jvm")) {
                    return true;
                } else return false;
            }
        };

        // Order is custom, then environment, then default; this matters because the first spec
        // seen with a given description is the one kept.
        ArrayList list = new ArrayList();
        if(customPaths != null){
            list.addAll(customPaths);
        }
        if(envPaths != null){
            list.addAll(envPaths);
        }

        if(jvmSpecsDir != null && jvmSpecsDir.exists()){
            list.add(jvmSpecsDir);
        }

        ArrayList specList = new ArrayList();
        // Reset here so the duplicate check covers only the platform being loaded.
        loadedSpecs = new Vector();
        Iterator itr = list.iterator();
        while (itr.hasNext()) {
            File resourcePathFile = (File) itr.next();
            if(resourcePathFile != null && !resourcePathFile.exists()){
                continue;
            }
            File jvmSpecsOSDir = new File(resourcePathFile, os);
            if(!jvmSpecsOSDir.exists()){
                continue;
            }
            File[] jvmSpecFiles = jvmSpecsOSDir.listFiles(jvmResolutionFilter);
            // listFiles returns null if the folder cannot be read, so the null check keeps the
            // loop from failing.
            for (int i = 0; jvmSpecFiles != null && i < jvmSpecFiles.length; i++) {
                //we're looking at all files that end .jvm in this dir
                JVMResolutionSpecParserImpl jvmResolutionSpecSW = new JVMResolutionSpecParserImpl();
                try {
                    JVMResolutionFileSpec aSpec = jvmResolutionSpecSW.parseJVMFile(jvmSpecFiles[i]);
                    // If custom/linux/a.jvm and jvms/linux/b.jvm share a description, only a.jvm
                    // is kept and b.jvm is reported on stderr.
                    if(loadedSpecs.contains(aSpec.getDescription())){
                        System.err.println("!!! Duplicate JVM Spec Loaded -- description not unique!!!  -" + aSpec.getDescription());                                                
                    }else{
                        specList.add(aSpec);                                        
                        loadedSpecs.add(aSpec.getDescription());
                    }
                } catch (FileNotFoundException e) {
                    // A file that cannot be read or parsed is skipped after printing its trace;
                    // the remaining files still load.
                    e.printStackTrace();
                } catch (JVMFileParseExpection e) {
                    e.printStackTrace();
                }
            }
        }
        // Copies into a typed array; if nothing was found, it is empty rather than null.
        JVMResolutionFileSpec[] specs = new JVMResolutionFileSpec[specList.size()];

        int index = 0;
        Iterator itr2 = specList.iterator();
        while (itr2.hasNext()) {
            JVMResolutionFileSpec aSpec = (JVMResolutionFileSpec) itr2.next();
            specs[index++] = aSpec;
        }
        return specs;
    }

    /**
     * Get the JVM Directory for the current IA Install
     */
    private File setupJVMSpecDirectory() {
        // Returns null when there is no support directory or it has no "jvms" subdirectory;
        // setupSpecs then skips the default root.
        File supportDir = ZeroGUtil.getSupportDirectory();
        if (supportDir == null || !supportDir.exists()) {
            return null;
        }
        File aSpecDir = new File(supportDir, "jvms");
        if (aSpecDir != null && aSpecDir.exists() && aSpecDir.isDirectory()) {
            return aSpecDir;
        }
        return null;
    }

    public JVMResolutionFileSpec[] getWindowsSpecs() {
        return windowsSpecs;
    }

    public JVMResolutionFileSpec[] getLinuxSpecs() {
        return linuxSpecs;
    }

    public JVMResolutionFileSpec[] getAixSpecs() {
        return aixSpecs;
    }

    public JVMResolutionFileSpec[] getSolarisSpecs() {
        return solarisSpecs;
    }

    public JVMResolutionFileSpec[] getHpuxSpecs() {
        return hpuxSpecs;
    }

    public JVMResolutionFileSpec[] getUnixWithVMSpecs() {
        return unixWithVMSpecs;
    }

    public JVMResolutionFileSpec[] getGenericUnixSpecs() {
        return genericUnixSpecs;
    }

    /**
     * Maps the platform's VM code to one of the cached arrays and returns that field itself. An
     * unmatched code yields a one-element array holding an empty string instead of spec objects.
     */
    public Object[] getSpecsForThisPlatform(BuildTarget.BuildPlatform buildPlatform) {
        switch (buildPlatform.getVmCode()) {
            case 15:
                return genericUnixSpecs;
            case 11:
                return aixSpecs;
            case 4:
                return solarisSpecs;
            case 9:
                return hpuxSpecs;
            case 7:
                return unixWithVMSpecs;
            case 6:
                return windowsSpecs;
            case 10:
                return linuxSpecs;
            default:
                return new Object[]{""};
        }

    }
}
