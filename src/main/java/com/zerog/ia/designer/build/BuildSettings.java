/*
 * Keeps a project's build settings as string entries in a Properties table and gives them types
 * through getters and setters. Flags are written as "true" or "false" and read back through
 * flag(), where a missing key reads as false. Text is written through setText and read through
 * text(), where a missing key reads as an empty string. A few getters carry their own defaults,
 * such as the heap sizes, the Mac OS X VM version and the web page language. The Windows execution
 * level is parsed as an int, so a stored value that is not a number makes its getter throw
 * NumberFormatException.
 */
package com.zerog.ia.designer.build;

import java.util.Properties;

/**
 * The build settings of projects made before build configurations: one property per setting,
 * flags stored as "true"/"false". BuildConfiguration.createFromLegacyBuildSettings turns them
 * into a build configuration.
 */
public class BuildSettings extends Properties {
    // the setters of the platform flags (the manifest import sets them)
    public void setWantAIX(boolean value) { setFlag("wantAIX", value); }
    public void setWantAIXNoVM(boolean value) { setFlag("wantAIXNoVM", value); }
    public void setWantHpUx(boolean value) { setFlag("wantHpUx", value); }
    public void setWantHpUxNoVM(boolean value) { setFlag("wantHpUxNoVM", value); }
    public void setWantLinux(boolean value) { setFlag("wantLinux", value); }
    public void setWantLinuxNoVM(boolean value) { setFlag("wantLinuxNoVM", value); }
    public void setWantMacOSXNoVM(boolean value) { setFlag("wantMacOSXNoVM", value); }
    public void setWantNamedUnixNoVM(boolean value) { setFlag("wantNamedUnixNoVM", value); }
    public void setWantNamedUnixVM(boolean value) { setFlag("wantNamedUnixVM", value); }
    public void setWantMerge(boolean value) { setFlag("wantMerge", value); }
    public void setMergeReadOnly(boolean value) { setFlag("mergeReadOnly", value); }
    public void setWantWeb(boolean value) { setFlag("wantWeb", value); }
    public void setWantPureJava(boolean value) { setFlag("wantPureJava", value); }
    public void setWantSolaris(boolean value) { setFlag("wantSolaris", value); }
    public void setWantSolarisNoVM(boolean value) { setFlag("wantSolarisNoVM", value); }
    public void setWantUnixNoVM(boolean value) { setFlag("wantUnixNoVM", value); }
    // when the designer last saved the project (null: never)
    private java.util.Date projectSaveDate;

    /**
     * The save date is a field, not an entry of the table, so it is not among the stored
     * properties and stays null until set.
     */
    public java.util.Date getProjectSaveDate() { return projectSaveDate; }

    public void setProjectSaveDate(java.util.Date date) { projectSaveDate = date; }
    /**
     * Boolean.valueOf reads only "true", in any letter case, as true; any other stored text, such
     * as "yes", reads as false.
     */
    public boolean getWantAuthenticationMacOSX() { return Boolean.valueOf(getProperty("wantAuthenticationMacOSX", "false")).booleanValue(); }
    public boolean getWantAuthenticationMacOSXShowGUI() { return Boolean.valueOf(getProperty("wantAuthenticationMacOSXShowGUI", "false")).booleanValue(); }
    /** Heap sizes of the installer's VM (bytes, or with an "m" suffix). */
    public String getMinHeapSize() { return getProperty("minHeapSize", "16m"); }
    public String getMaxHeapSize() { return getProperty("maxHeapSize", "48m"); }
    public String getOptionalInstallerArguments() { return getProperty("optionalInstallerArguments", ""); }
    public String getInstallerRemoteDebugger() { return getProperty("installerRemoteDebugger", ""); }
    public String getMacOSXPlatformVMVersion() { return getProperty("macOSXPlatformVMVersion", "1.8+"); }
    public boolean getInstallerDebug() { return Boolean.valueOf(getProperty("installerDebug", "false")).booleanValue(); }

    /** The Windows execution level of the installer: 0 as invoker, 1 highest available, 2 administrator. */
    public int getWindowsVistaExecLevel() { return Integer.parseInt(getProperty("windowsVistaExecLevel", "0")); }
    public boolean getWindows64Support() { return Boolean.valueOf(getProperty("windows64Support", "false")).booleanValue(); }


    /**
     * A flag that was never set and one that was set false read alike, because the default "false"
     * applies when the key is missing.
     */
    private boolean flag(String key) {
        return Boolean.valueOf(getProperty(key, "false")).booleanValue();
    }

    /**
     * String.valueOf gives exactly "true" or "false", which flag() reads back unchanged.
     */
    private void setFlag(String key, boolean value) {
        setProperty(key, String.valueOf(value));
    }

    private String text(String key) {
        return getProperty(key, "");
    }

    /**
     * Null becomes an empty string because Properties, being a Hashtable, throws
     * NullPointerException on a null value. After setText(key, null) the getter therefore gives
     * "", just as if the key had never been set.
     */
    private void setText(String key, String value) {
        setProperty(key, value == null ? "" : value);
    }

    /**
     * Each platform has separate keys for its VM and no-VM installers, read independently: for
     * example, setting wantLinux true leaves getWantLinuxNoVM false.
     */
    public boolean getWantMacOSXNoVM() { return flag("wantMacOSXNoVM"); }
    public boolean getWantWindowsNoVM() { return flag("wantWindowsNoVM"); }
    public void setWantWindowsNoVM(boolean value) { setFlag("wantWindowsNoVM", value); }
    public boolean getWantWindows() { return flag("wantWindows"); }
    public void setWantWindows(boolean value) { setFlag("wantWindows", value); }
    public boolean getWantAIXNoVM() { return flag("wantAIXNoVM"); }
    public boolean getWantAIX() { return flag("wantAIX"); }
    public boolean getWantHpUxNoVM() { return flag("wantHpUxNoVM"); }
    public boolean getWantHpUx() { return flag("wantHpUx"); }
    public boolean getWantLinuxNoVM() { return flag("wantLinuxNoVM"); }
    public boolean getWantLinux() { return flag("wantLinux"); }
    public boolean getWantSolarisNoVM() { return flag("wantSolarisNoVM"); }
    public boolean getWantSolaris() { return flag("wantSolaris"); }
    public boolean getWantUnixNoVM() { return flag("wantUnixNoVM"); }
    public boolean getWantNamedUnixNoVM() { return flag("wantNamedUnixNoVM"); }
    public boolean getWantNamedUnixVM() { return flag("wantNamedUnixVM"); }
    public boolean getWantPureJava() { return flag("wantPureJava"); }
    /**
     * The distribution flags (CD-ROM, web, merge module, its read-only flag and one optimization
     * flag per distribution) are all false when unset. So a table with no wantWeb entry reads
     * false, whereas a new BuildDistribution wants a web installer.
     */
    public boolean getWantCdRom() { return flag("wantCdRom"); }
    public void setWantCdRom(boolean value) { setFlag("wantCdRom", value); }
    public boolean getWantWeb() { return flag("wantWeb"); }
    public boolean getWantMerge() { return flag("wantMerge"); }
    public boolean getMergeReadOnly() { return flag("mergeReadOnly"); }
    public boolean getWantOptimizationByPlatformCdRom() { return flag("wantOptimizationByPlatformCdRom"); }
    public boolean getWantOptimizationByPlatformWeb() { return flag("wantOptimizationByPlatformWeb"); }
    public boolean getWantOptimizationByPlatformMerge() { return flag("wantOptimizationByPlatformMerge"); }
    /**
     * This is written as a flag like the others, so getProperty reads it back as "true" or
     * "false".
     */
    public void setProjectHasImportedToBuildConfiguration(boolean value) { setFlag("projectHasImportedToBuildConfiguration", value); }

    /**
     * VM pack paths and the named Unix platform read as an empty string when unset, so these
     * getters do not return null.
     */
    public String getPathToWin32VMPack() { return text("pathToWin32VMPack"); }
    public String getPathToAIXVMPack() { return text("pathToAIXVMPack"); }
    public String getPathToHpUxVMPack() { return text("pathToHpUxVMPack"); }
    public String getPathToLinuxVMPack() { return text("pathToLinuxVMPack"); }
    public String getPathToSolarisVMPack() { return text("pathToSolarisVMPack"); }
    public String getPathToUnixVMPack() { return text("pathToUnixVMPack"); }
    public String getNamedUnixPlatformName() { return text("namedUnixPlatformName"); }
    /**
     * Unlike the other text keys, this one defaults to "English", the same value a new
     * BuildDistribution starts with.
     */
    public String getWebPageLanguage() { return getProperty("webPageLanguage", "English"); }
    /**
     * The output location and the stream redirects go through setText, so a null written here
     * reads back as an empty string.
     */
    public String getBuildOutputLocation() { return text("buildOutputLocation"); }
    public void setBuildOutputLocation(String value) { setText("buildOutputLocation", value); }
    public String getDefaultWindowsUIMode() { return text("defaultWindowsUIMode"); }
    public String getDefaultUnixUIMode() { return text("defaultUnixUIMode"); }
    public String getStderrRedirect() { return text("stderrRedirect"); }
    public void setStderrRedirect(String value) { setText("stderrRedirect", value); }
    public String getStdoutRedirect() { return text("stdoutRedirect"); }
    public void setStdoutRedirect(String value) { setText("stdoutRedirect", value); }
}
