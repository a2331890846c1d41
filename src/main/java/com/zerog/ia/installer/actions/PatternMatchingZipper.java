package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.context.FileActionResource;
import com.zerog.resources.ZGBuildOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.ArchiveResources;
import unnamed.BuildMessages;
import unnamed.FileMatcher;
import unnamed.InstallFile;
import unnamed.InstallerProject;
import unnamed.UninstallFileEntry;
import unnamed.StreamUtil;

/**
 * A folder action that carries its source folder's contents as one unit: the build zips every
 * file below the source folder under the folder's archive path, and the install writes them
 * back below the destination folder. A pattern matcher, when set, says which files are taken.
 * Each zipped entry carries its properties (the source file: SOURCE_KEY) in its extra field.
 * A folder-contents action names its source folder in sourcePath and installs the contents
 * into a new folder directoryName (createDirectory) or straight into its destination folder.
 */
public abstract class PatternMatchingZipper extends FileAction {
    public static final String SOURCE_KEY = "source";
    /** The id of the extra field block that holds an entry's properties. */
    private static final int PROPERTIES_TAG = 0x475A;

    private String directoryName;
    private boolean createDirectory = true;
    /** Whether the destination folder was there before the install. */
    protected boolean targetExisted;
    private FileMatcher patternMatcher;

    public String getDirectoryName() {
        return directoryName;
    }

    public void setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
    }

    public boolean getCreateDirectory() {
        return createDirectory;
    }

    public void setCreateDirectory(boolean createDirectory) {
        this.createDirectory = createDirectory;
    }

    public FileMatcher getPatternMatcher() {
        return patternMatcher;
    }

    public void setPatternMatcher(FileMatcher patternMatcher) {
        this.patternMatcher = patternMatcher;
    }

    /** The size needs reading again while the source folder is there. */
    public boolean needsUpdate() {
        return new File(pathManager.getSubstitutedFilePath(getSourcePath())).exists();
    }

    /** Where this action's entries lie in the installer's archive. */
    public String getArchiveReference() {
        return makeZipArchivePath();
    }

    /** The build's settings for zipping this action, handed to zipTo. */
    public Hashtable getWorkarounds(InstallerProject project) throws IOException {
        return new Hashtable();
    }

    /** The properties kept in the entry's extra field (empty when it has none). */
    public static Properties getEntryProperties(ZipEntry entry) throws IOException {
        Properties properties = new Properties();
        byte[] extra = entry.getExtra();
        for (int off = 0; extra != null && off + 4 <= extra.length;) {
            int tag = (extra[off] & 0xff) | (extra[off + 1] & 0xff) << 8;
            int size = (extra[off + 2] & 0xff) | (extra[off + 3] & 0xff) << 8;
            if (tag == PROPERTIES_TAG && off + 4 + size <= extra.length) {
                properties.load(new ByteArrayInputStream(extra, off + 4, size));
            }
            off += 4 + size;
        }
        return properties;
    }

    public static void setEntryProperties(ZipEntry entry, Properties properties) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        properties.store(data, null);
        byte[] bytes = data.toByteArray();
        byte[] extra = new byte[bytes.length + 4];
        extra[0] = (byte) PROPERTIES_TAG;
        extra[1] = (byte) (PROPERTIES_TAG >> 8);
        extra[2] = (byte) bytes.length;
        extra[3] = (byte) (bytes.length >> 8);
        System.arraycopy(bytes, 0, extra, 4, bytes.length);
        entry.setExtra(extra);
    }

    /** Writes one entry with the stream's data; a name the build archive has already is left out. */
    public void writeZipEntry(ZipOutputStream zos, InputStream is, ZipEntry zipEntry) throws IOException {
        if (zos instanceof ZGBuildOutputStream && ((ZGBuildOutputStream) zos).hasEntry(zipEntry.getName())) {
            return;
        }
        zos.putNextEntry(zipEntry);
        StreamUtil.pipe(is, zos, false, false);
        zos.closeEntry();
    }
    /** True once the folder's contents are kept as separate actions instead. */
    protected boolean contentsChanged;
    private long totalSize;

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public boolean haveContentsChanged() {
        return contentsChanged;
    }

    public void contentsHaveChanged() {
        contentsChanged = true;
    }

    /** The folder is installed from its zipped contents again, not from separate actions. */
    public void restoreContents() {
        visualChildren = null;
        contentsChanged = false;
    }

    /** Makes this copy of the original a piece of its own. */
    public void declone(InstallPiece original) {
        resetReferenceID();
    }

    /** Sums the size of the files in the source folder. */
    public void updatePieceSelf() {
        setTotalSize(sizeOf(new File(pathManager.getSubstitutedFilePath(getSourcePath()))));
    }

    private static long sizeOf(File f) {
        File[] files = f.listFiles();
        if (files == null) {
            return f.length();
        }
        long size = 0;
        for (int i = 0; i < files.length; i++) {
            size += sizeOf(files[i]);
        }
        return size;
    }

    public void zipTo(ZGBuildOutputStream out, Hashtable jarEntryCache) {
        try {
            File source = new File(pathManager.getSubstitutedFilePath(getSourcePath()));
            zipFolder(out, source, source, makeZipArchivePath());
        } catch (IOException e) {
            BuildMessages.getInstance().addError(getVisualNameSelf(), null, null, "Zipping of " + getSourcePath() + " has failed: " + e.getMessage());
        }
    }

    /** Zips the files below dir that the pattern matcher takes, with their source in their properties. */
    private void zipFolder(ZGBuildOutputStream out, File source, File dir, String entryPath) throws IOException {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                zipFolder(out, source, files[i], entryPath + "/" + files[i].getName());
            } else if (patternMatcher == null || patternMatcher.matchesFileFilter(new InstallFile(files[i].getPath()), new InstallFile(source.getPath()))) {
                ZipEntry entry = new ZipEntry(entryPath + "/" + files[i].getName());
                entry.setTime(files[i].lastModified());
                Properties properties = new Properties();
                properties.setProperty(SOURCE_KEY, files[i].getPath());
                setEntryProperties(entry, properties);
                InputStream in = new FileInputStream(files[i]);
                try {
                    writeZipEntry(out, in, entry);
                } finally {
                    in.close();
                }
            }
        }
    }

    /** Writes the zipped contents below the destination folder. */
    public IAStatus installSelf() throws Exception {
        IAStatus status = new IAStatus(this, 95);
        String prefix = makeZipArchivePath() + "/";
        File destination = new File(directoryName == null ? makeDestinationPath() : createDirectory ? getDestinationPath() + directoryName : getDestinationPath());
        targetExisted = destination.exists();
        destination.mkdirs();
        if (this instanceof InstallDirCont && ((InstallDirCont) this).canRemoveDirectory()) { // the folder it made goes with it, before its files in the record
            addUninstallEntry(new UninstallFileEntry(getInstallComponent(), destination.getPath(), getShouldUninstall(), getRollbackEnabledCancel(), getRollbackEnabledError(), true, ((InstallDirCont) this).getRecursivelyUninstall()));
        }
        Vector entries = ArchiveResources.getInstance().listEntries(prefix);
        for (int i = 0; i < entries.size(); i++) {
            String name = (String) entries.elementAt(i);
            File target = new File(destination, name.substring(prefix.length()));
            target.getParentFile().mkdirs();
            FileActionResource resource = ArchiveResources.getInstance().getResource(name);
            StreamUtil.pipe(resource.getInputStream(), new FileOutputStream(target), true, true);
            target.setLastModified(resource.getLastModified());
            addUninstallEntry(new UninstallFileEntry(getInstallComponent(), target.getPath(), getShouldUninstall(), getRollbackEnabledCancel(), getRollbackEnabledError()));
        }
        status.setDestinationPath(destination.getPath());
        return status;
    }
}
