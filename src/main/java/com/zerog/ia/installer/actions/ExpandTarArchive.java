/*
 * Expands a tar archive into the action's destination folder and records every file it writes for
 * the uninstaller. installSelf picks the source, which is either an archive resource built into
 * the installer (source type 0) or a file already on the target system. It then hands the stream
 * to expand, which unpacks entry by entry, reports progress against the stored archive size, and
 * turns read or write failures into status messages. zipTo packs the archive into the installer
 * only for type 0, so the two source types stay consistent between build and install.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.resources.ZGBuildOutputStream;
import com.zerog.util.IAResourceBundle;

import java.beans.Beans;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.zip.GZIPInputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

import unnamed.ActionProgressEvent;
import unnamed.ActionRegistry;
import unnamed.ArchiveResources;
import unnamed.ZeroGFeatures;
import unnamed.StringUtil;
import unnamed.UninstallFileEntry;

/**
 * The Expand Archive (tar) action: expands a tar archive (.tar, or gzipped .tar.gz/.tgz) from the
 * installer or from the target system into the destination folder, keeping the entries' times
 * and execute bits, and records what it wrote for the uninstaller and rollback.
 */
public class ExpandTarArchive extends FileAction {
    public static final String visualName = IAResourceBundle.getValue("Designer.Action.ExpandArchive.visualName") + " (tar)";
    public static final String visualNamePrefix = visualName + ": ";
    public static final String noArchiveMessage = IAResourceBundle.getValue("Designer.Action.ExpandArchive.noArchiveSpecified");
    public static final String logDescriptionPrefix = IAResourceBundle.getValue("Installer.installLog.expandFile.description") + " (tar)";

    static {
        ActionRegistry.register(ExpandTarArchive.class, visualName, "com/zerog/ia/designer/images/actions/ExpandTar.png");
    }

    /**
     * Total bytes used to scale progress; the default of -1 means no progress events are sent.
     */
    private long archiveSize = -1;
    /** 0: the archive is in the installer; 1: it is already on the target system. */
    private int sourceFileType = 0;
    private String existingFilePath = null;
    public transient ActionProgressEvent progress = null;

    public static String[] getSerializableProperties() {
        return new String[] {"sourceName", "sourcePath", "existingFilePath", "sourceFileType", "shouldUninstall", "rollbackEnabledCancel", "rollbackEnabledError", "destinationName", "sizeOfArchive", "ruleExpression"};
    }

    public long getSizeOfArchive() {
        return archiveSize;
    }

    public void setSizeOfArchive(long archiveSize) {
        this.archiveSize = archiveSize;
    }

    public int getSourceFileType() {
        return sourceFileType;
    }

    public void setSourceFileType(int sourceFileType) {
        this.sourceFileType = sourceFileType;
    }

    public String getExistingFilePath() {
        return existingFilePath;
    }

    public void setExistingFilePath(String existingFilePath) {
        this.existingFilePath = existingFilePath;
    }

    public long getSizeSelf() {
        return getSizeOfArchive();
    }

    private String getArchivePath() {
        // For type 0 the source name is returned as is; for type 1 the existing path has variables
        // substituted, or null when unset.
        return getSourceFileType() == 0 ? getSourceName() : getExistingFilePath() == null ? null : variableFacade.substitute(getExistingFilePath());
    }

    public String getVisualNameSelf() {
        String path = getArchivePath();
        return (Beans.isDesignTime() ? visualNamePrefix : logDescriptionPrefix + " ") + (path == null || path.trim().equals("") ? noArchiveMessage : path);
    }

    public boolean isInInvalidState() {
        // Checks the stored, unsubstituted value, so a path made only of a variable still counts
        // as set.
        String path = getSourceFileType() == 0 ? getSourceName() : getExistingFilePath();
        return path == null || path.trim().equals("");
    }

    public String getLogDescription() {
        // The prefix is padded to 26 columns so that log lines align.
        return StringUtil.pad(logDescriptionPrefix, 26) + getDestinationPath() + trimVisualName(getArchivePath());
    }

    /** The archive goes into the installer only when the project holds it (source-file type 0). */
    public void zipTo(ZGBuildOutputStream out, Hashtable jarEntryCache) {
        if (getSourceFileType() == 0) {
            super.zipTo(out, jarEntryCache);
        }
    }

    public IAStatus installSelf() throws Exception {
        IAStatus status = new IAStatus(this, 95);
        String archivePath = getArchivePath();
        status.setDestinationName(archivePath == null || archivePath.trim().equals("") ? "No Target Specified" : archivePath);
        InputStream in;
        if (getSourceFileType() == 0) {
            in = ArchiveResources.getInstance().getResource(makeZipArchivePath()).getInputStream();
        } else if (new File(archivePath).exists()) {
            in = new FileInputStream(archivePath);
        } else {
            status.addMessage(IAResourceBundle.getValue("Designer.Action.ExpandArchive.couldNotFindFile") + " tar :" + archivePath, 98);
            return status;
        }
        // This must exist before expand runs, since expand updates it after each file.
        progress = new ActionProgressEvent(this, 0.0F);
        try {
            // Gzip is decided by name alone; both ".tar.gz" and ".tgz" end in "gz".
            expand(in, archivePath.toLowerCase().endsWith("gz"));
        } catch (IOException e) {
            status.addMessage(StringUtil.pad(logDescriptionPrefix, 26) + e.getMessage() + " :" + archivePath, 97);
        } finally {
            in.close();
        }
        return status;
    }

    private void expand(InputStream in, boolean gzipped) throws IOException {
        TarArchiveInputStream tar = new TarArchiveInputStream(gzipped ? new GZIPInputStream(new BufferedInputStream(in)) : new BufferedInputStream(in));
        try {
            String destination = getDestinationPath();
            // The normalized absolute destination that every entry must stay under.
            Path base = new File(destination).toPath().toAbsolutePath().normalize();
            long total = getSizeOfArchive();
            long done = 0L;
            byte[] buffer = new byte[8192];
            for (TarArchiveEntry entry; (entry = tar.getNextEntry()) != null;) {
                File target = new File(destination, entry.getName());
                // An entry such as "../x" under /opt/app resolves to /opt/x and aborts the
                // expansion; files already written stay, with their uninstall entries.
                if (!target.toPath().toAbsolutePath().normalize().startsWith(base)) {
                    throw new IOException("Entry outside destination folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are made because an archive may list files without their
                // directory entries.
                target.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(target);
                try {
                    for (int n; (n = tar.read(buffer)) != -1;) {
                        out.write(buffer, 0, n);
                        done += n;
                    }
                } finally {
                    out.close();
                }
                // The time is set after the stream is closed, because writing would change it.
                target.setLastModified(entry.getModTime().getTime());
                // 0100 is the owner-execute bit; group or other execute (0011) widens the flag to
                // everyone, e.g. 0755 gives everyone execute, 0744 the owner only.
                if ((entry.getMode() & 0100) != 0) {
                    target.setExecutable(true, (entry.getMode() & 0011) == 0);
                }
                // Only files get uninstall entries; folders created along the way are not
                // recorded.
                addUninstallEntry(new UninstallFileEntry(getInstallComponent(), target.getPath(), getShouldUninstall(), getRollbackEnabledCancel(), getRollbackEnabledError()));
                if (total > 0) {
                    // Progress counts expanded bytes against the stored size, capped at 1, so 1200
                    // of 1000 reports 1.0.
                    progress.setProgress(Math.min(1f, (float) done / total));
                    processEvent(progress);
                }
            }
        } finally {
            tar.close();
        }
    }

    public static boolean canBeDisplayed() {
        return ZeroGFeatures.isFeatureEnabled(Action.installPermission);
    }

    public boolean hasInstallPermissions() {
        return ZeroGFeatures.isFeatureEnabled(Action.installPermission);
    }

    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return false;
    }
}
