/*
 * Static helpers for running project tooling outside the designer window.
 * initializeRuntimeResources puts the runtime into design and build mode with English resources.
 * The other methods generate ids, report version text, choose the LAX properties file, load and
 * re-save a project, or read a stored password from one. Two process-wide flags, both true from
 * the static block, control SUID generation and runtime conversion, and only the SUID flag is read
 * in this class.
 */
package com.zerog.ia.designer.build;

import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.script.NameManager;
import com.zerog.ia.script.SUID;
import com.zerog.ia.script.ScriptEnvironment;
import com.zerog.registry.UUID;
import com.zerog.util.IAResourceBundle;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import unnamed.RuntimeResources;
import unnamed.ProjectPasswords;
import unnamed.VersionInfo;
import unnamed.LocaleSettings;
import unnamed.GlobalSettings;
import unnamed.BuildInfo;
import unnamed.ProjectFiles;
import unnamed.DefaultScriptEnvironment;

public class ProjAutoRuntimeFacade
{
    private static boolean suidGenerationEnabled;
    private static boolean runtimeConversionEnabled;

    public static ScriptEnvironment getScriptEnvironment() {
        return new DefaultScriptEnvironment();
    }

    /**
     * Sets the design-time and mode flags before RuntimeResources loads, then initializes paths
     * and makes English both the resource bundle default and the locale setting.
     */
    public static void initializeRuntimeResources() {
        Beans.setDesignTime(true);
        GlobalSettings.setDesignerMode(true);
        GlobalSettings.setBuildMode(true);
        RuntimeResources.getInstance().load();
        final ZGPathManager pm = ZGPathManager.getInstance();
        pm.initialize();
        IAResourceBundle.createBundleAndSetAsBundleDefault(Locale.ENGLISH);
        LocaleSettings.setLocale(Locale.ENGLISH);
    }

    public static File getIAResourceDir() {
        return GlobalSettings.getResourceDir();
    }

    public static String generateSUID() {
        if (isSuidGenerationEnabled()) {
            return SUID.generate();
        }
        // With generation disabled, every caller gets the empty string instead of an id.
        return "";
    }

    public static UUID generateUUID() {
        return UUID.generate();
    }

    public static String getIAVersion() {
        // Joins the major, minor and patch numbers with dots and always appends a fourth part of
        // 0.
        return "" + VersionInfo.getMajorVersion() + "." + VersionInfo.getMinorVersion() + "." + VersionInfo.getPatchVersion() + "." + "0";
    }

    public static String getIABuildInfo() {
        return BuildInfo.getDescription();
    }

    /**
     * Clears reference IDs and re-initializes the path manager first, then registers the project's
     * directory as $IA_PROJECT_DIR$ before the project is loaded and immediately saved back to the
     * same file.
     */
    public static void loadAndSaveInstaller(final File projFile) throws IOException {
        NameManager.getInstance().clearReferenceIDs();
        final ZGPathManager pm = ZGPathManager.getInstance();
        pm.initialize();
        String projDirPath = "";
        final File currDir = new File(".");
        // No parent means only a file name was given, so the canonical working directory is used.
        // A parent starting with ./ or ../ is appended to the canonical working directory without
        // normalizing, e.g. ../proj/a.iap run from /work/build gives /work/build/../proj, and any
        // other parent is used as given.
        if (projFile.getParent() == null) {
            projDirPath = currDir.getCanonicalPath();
        }
        else if (projFile.getParent() != null && (projFile.getParent().startsWith(".." + File.separator) || projFile.getParent().startsWith("." + File.separator))) {
            projDirPath = currDir.getCanonicalPath() + File.separator + projFile.getParent();
        }
        else {
            projDirPath = projFile.getParent();
        }
        pm.addAccessPath("$IA_PROJECT_DIR$", projDirPath);
        ProjectFiles.saveProject(ProjectFiles.loadProject(projFile));
    }

    public static boolean isSuidGenerationEnabled() {
        return ProjAutoRuntimeFacade.suidGenerationEnabled;
    }

    public static void setSuidGenerationEnabled(final boolean enable) {
        ProjAutoRuntimeFacade.suidGenerationEnabled = enable;
    }

    public static String getLaxPropertiesFile() {
        // Command-line mode reads build.command.lax, any other mode build.lax.
        if (GlobalSettings.commandLineMode) {
            return "build.command.lax";
        }
        return "build.lax";
    }

    public static boolean isRuntimeConversionEnabled() {
        return ProjAutoRuntimeFacade.runtimeConversionEnabled;
    }

    public static void setRuntimeConversionEnabled(final boolean enable) {
        ProjAutoRuntimeFacade.runtimeConversionEnabled = enable;
    }

    /**
     * Clears reference IDs, loads the whole project from the path and looks the key up in its
     * passwords; the value is trimmed, so the key must be present or trim fails on null.
     */
    public static String getEncryptedPassword(final String key, final String projFilePath) {
        NameManager.getInstance().clearReferenceIDs();
        String cryptedPassword = (String)ProjectPasswords.lookup(key, ProjectFiles.loadProject(new File(projFilePath)));
        cryptedPassword = cryptedPassword.trim();
        return cryptedPassword;
    }

    static {
        ProjAutoRuntimeFacade.suidGenerationEnabled = true;
        ProjAutoRuntimeFacade.runtimeConversionEnabled = true;
    }
}
