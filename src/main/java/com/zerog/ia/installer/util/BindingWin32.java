/*
 * Holds the icon files bound to an installer item (large, small, Mac OS X and ICO icons, each
 * stored as a directory path plus a file name) and copies them into a build output stream. Paths
 * are stored in the form produced by the shared path manager's createPathBasedOnAccessPath. The
 * Access getters return that stored form, the Path getters pass it through restorePath, and
 * writeIcons passes it through getSubstitutedFilePath to find the file on disk. The large and
 * small getters fall back on each other, but writeIcons tests the raw name fields, so an icon is
 * written only when its own name is set, even though its directory may come from the other size.
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.script.AbstractScriptObject;
import com.zerog.resources.ZGBuildOutputStream;
import com.zerog.util.IAResourceBundle;

import java.beans.Beans;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.Hashtable;

import unnamed.BuildEntry;
import unnamed.BuildErrorLog;
import com.zerog.ia.designer.util.DesignerUtil;
import unnamed.BuildFile;
import unnamed.ZeroGUtil;

public class BindingWin32 extends AbstractScriptObject implements Serializable {
    /**
     * One path manager shared by every instance; every stored path is converted through it when
     * set, read or written.
     */
    private static transient ZGPathManager pathManager = ZGPathManager.getInstance();
    public String largeIconPath;    // [SERIALIZABLE] instance variable
    public String largeIconName;    // [SERIALIZABLE] instance variable
    public String smallIconPath;    // [SERIALIZABLE] instance variable
    public String smallIconName;    // [SERIALIZABLE] instance variable
    public String macOSXIconPath;    // [SERIALIZABLE] instance variable
    public String macOSXIconName;    // [SERIALIZABLE] instance variable
    public String ICOPath;    // [SERIALIZABLE] instance variable
    public String ICOName;    // [SERIALIZABLE] instance variable
    /**
     * Neither constructor sets this field; it stays null until setTempICOFile, which may also
     * rewrite it at design time.
     */
    public String tempICOFile;    // [SERIALIZABLE] instance variable

    /**
     * Names the nine public fields that are serialized; a new persisted field must be added here
     * as well as declared.
     */
    public static String[] getSerializableProperties(){
        return new String[]{
            "smallIconName",
            "largeIconName",
            "smallIconPath",
            "largeIconPath",
            "macOSXIconPath",
            "macOSXIconName",
            "ICOPath",
            "ICOName",
            "tempICOFile",
        };
    }

    /**
     * Leaves every path and name null, so writeIcons adds nothing until at least one name is set.
     */
    public BindingWin32() {
        this(null, null, null, null, null, null, null, null);
    }

    public BindingWin32(String newLargeIconPath, String newLargeIconName, String newSmallIconPath, String newSmallIconName, String newMacOSXIconPath, String newMacOSXIconName, String newICOPath, String newICOName) {
        this.largeIconPath = newLargeIconPath;
        this.largeIconName = newLargeIconName;
        this.smallIconPath = newSmallIconPath;
        this.smallIconName = newSmallIconName;
        this.macOSXIconPath = newMacOSXIconPath;
        this.macOSXIconName = newMacOSXIconName;
        this.ICOPath = newICOPath;
        this.ICOName = newICOName;
    }

    /**
     * Forwards with the flag false; the flag is only passed on to addEntry.
     */
    public void writeIcons(ZGBuildOutputStream zGBuildOutputStream, Hashtable hashtable) {
        writeIcons(zGBuildOutputStream, hashtable, false);
    }

    /**
     * Each icon kind is handled in its own try block, so a failure on one icon is logged and the
     * remaining icons are still added; nothing is thrown to the caller.
     */
    public void writeIcons(ZGBuildOutputStream zGBuildOutputStream, Hashtable hashtable, boolean flag) {
        if (this.ICOName != null) {
            String substitutedFilePath = pathManager.getSubstitutedFilePath(getICOAccessPath());
            try {
                // Only the ICO icon is checked for existence; the source file is the substituted
                // directory, the platform separator and the name, e.g. "C:\proj\icons" and
                // "app.ico" give "C:\proj\icons\app.ico".
                if (new BuildFile(new StringBuffer().append(substitutedFilePath).append(File.separator).append(this.ICOName).toString()).exists()) {
                    String icoFile = new StringBuffer().append(substitutedFilePath).append(File.separator).append(this.ICOName).toString();
                    // The entry name joins the substituted directory with the name, whereas the
                    // other icons join the restored path from their Path getter.
                    zGBuildOutputStream.addEntry(new BuildEntry(ZeroGUtil.joinPath(substitutedFilePath, getICOName()), 8, -1L, icoFile), flag);
                } else {
                    IAStatement statement = new IAStatement(IAResourceBundle.getValue("Designer.Build.File.doesnot.exist"));
                    statement.replaceToken("#fileName#", new StringBuffer().append(getICOPath()).append(this.ICOName).toString());
                    // Thrown only to reach the catch just below, which logs the localized "does
                    // not exist" message with the restored ICO path and name.
                    throw new FileNotFoundException(statement.toString());
                }
            } catch (FileNotFoundException e) {
                BuildErrorLog.getInstance().logError("BindingWin32", getICOName(), getICOPath(), e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                BuildErrorLog.getInstance().logError("BindingWin32", getICOName(), getICOPath(), e.getMessage());
            }
        }
        if (this.largeIconName != null) {
            String largeSubstitutedFilePath = pathManager.getSubstitutedFilePath(getLargeIconAccessPath());
            try {
                // No existence check here; a missing or unreadable file surfaces as whatever
                // exception addEntry throws, which is printed and logged.
                zGBuildOutputStream.addEntry(new BuildEntry(ZeroGUtil.joinPath(getLargeIconPath(), getLargeIconName()), 8, -1L, new StringBuffer().append(largeSubstitutedFilePath).append(File.separator).append(this.largeIconName).toString()), flag);
            } catch (Exception e) {
                e.printStackTrace();
                BuildErrorLog.getInstance().logError("BindingWin32", getLargeIconName(), getLargeIconPath(), e.getMessage());
            }
        }
        if (this.smallIconName != null) {
            String smallSubstitutedFilePath = pathManager.getSubstitutedFilePath(getSmallIconAccessPath());
            try {
                zGBuildOutputStream.addEntry(new BuildEntry(ZeroGUtil.joinPath(getSmallIconPath(), getSmallIconName()), 8, -1L, new StringBuffer().append(smallSubstitutedFilePath).append(File.separator).append(this.smallIconName).toString()), flag);
            } catch (Exception e) {
                e.printStackTrace();
                // The logged path is the substituted form of the restored small path, whereas the
                // large branch logs the restored path as is.
                BuildErrorLog.getInstance().logError("BindingWin32", getSmallIconName(), pathManager.getSubstitutedFilePath(getSmallIconPath()), e.getMessage());
            }
        }
        if (this.macOSXIconName != null) {
            String macSubstitutedFilePath = pathManager.getSubstitutedFilePath(getMacOSXIconAccessPath());
            try {
                zGBuildOutputStream.addEntry(new BuildEntry(ZeroGUtil.joinPath(getMacOSXIconPath(), getMacOSXIconName()), 8, -1L, new StringBuffer().append(macSubstitutedFilePath).append(File.separator).append(this.macOSXIconName).toString()), flag);
            } catch (Exception e) {
                e.printStackTrace();
                BuildErrorLog.getInstance().logError("BindingWin32", getMacOSXIconName(), pathManager.getSubstitutedFilePath(getMacOSXIconPath()), e.getMessage());
            }
        }
    }

    /**
     * Falls back to the small path when no large path is stored, so one directory serves both
     * sizes.
     */
    public String getLargeIconPath() {
        if (this.largeIconPath == null && this.smallIconPath != null) {
            return pathManager.restorePath(this.smallIconPath);
        }
        return pathManager.restorePath(this.largeIconPath);
    }

    /**
     * Same fallback as getLargeIconPath but returns the stored form without restorePath;
     * writeIcons substitutes this value.
     */
    public String getLargeIconAccessPath() {
        if (this.largeIconPath == null && this.smallIconPath != null) {
            return this.smallIconPath;
        }
        return this.largeIconPath;
    }

    public void setLargeIconPath(String str) {
        this.largeIconPath = pathManager.createPathBasedOnAccessPath(str);
    }

    /**
     * Falls back to the small name only when the large name is null; writeIcons still tests the
     * raw field.
     */
    public String getLargeIconName() {
        if (this.largeIconName == null && this.smallIconName != null) {
            return this.smallIconName;
        }
        return this.largeIconName;
    }

    public void setLargeIconName(String str) {
        this.largeIconName = str;
    }

    public String getMacOSXIconPath() {
        return pathManager.restorePath(this.macOSXIconPath);
    }

    public String getMacOSXIconAccessPath() {
        return this.macOSXIconPath;
    }

    public void setMacOSXIconPath(String str) {
        this.macOSXIconPath = pathManager.createPathBasedOnAccessPath(str);
    }

    public String getMacOSXIconName() {
        return this.macOSXIconName;
    }

    public void setMacOSXIconName(String str) {
        this.macOSXIconName = str;
    }

    /**
     * Mirror of getLargeIconPath: uses the large path when no small path is stored.
     */
    public String getSmallIconPath() {
        if (this.smallIconPath == null && this.largeIconPath != null) {
            return pathManager.restorePath(this.largeIconPath);
        }
        return pathManager.restorePath(this.smallIconPath);
    }

    public String getSmallIconAccessPath() {
        if (this.smallIconPath == null && this.largeIconPath != null) {
            return this.largeIconPath;
        }
        return this.smallIconPath;
    }

    public void setSmallIconPath(String str) {
        this.smallIconPath = pathManager.createPathBasedOnAccessPath(str);
    }

    public String getSmallIconName() {
        if (this.smallIconName == null && this.largeIconName != null) {
            return this.largeIconName;
        }
        return this.smallIconName;
    }

    public void setSmallIconName(String str) {
        this.smallIconName = str;
    }

    public void setInstaller(Installer installer) {
    }

    public String getICOAccessPath() {
        return this.ICOPath;
    }

    public String getICOPath() {
        return pathManager.restorePath(this.ICOPath);
    }

    public void setICOPath(String str) {
        this.ICOPath = pathManager.createPathBasedOnAccessPath(str);
    }

    public String getICOName() {
        return this.ICOName;
    }

    public void setICOName(String str) {
        this.ICOName = str;
    }

    public String getTempICOFile() {
        return this.tempICOFile;
    }

    public void setTempICOFile(String str) {
        this.tempICOFile = str;
        // Only in the designer, and only when the restored ICO path starts with the
        // merge-resources marker, is the ICO path rebased under the designer base directory.
        if (Beans.isDesignTime() && getICOPath() != null && getICOPath().startsWith("$IA_MERGE_RESOURCES$")) {
            // Keeps the directory part of the given file, e.g. "res/icons/app.ico" gives
            // "res/icons"; the split is on "/" only.
            String substring = str.substring(0, Math.max(0, str.lastIndexOf("/")));
            setICOPath(new StringBuffer().append(DesignerUtil.getInstallHome()).append(File.separator).append(substring).toString());
            // Replaces the value just stored with the substituted ICO directory joined to the ICO
            // name.
            this.tempICOFile = ZeroGUtil.joinPath(pathManager.getSubstitutedFilePath(getICOPath()), getICOName());
        }
    }
}
