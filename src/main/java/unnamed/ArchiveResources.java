package unnamed;

import com.zerog.ia.installer.context.FileActionResource;
import com.zerog.ia.installer.context.ZipFileActionResource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The resource archive of the running installer: the zip (or jar) it was started from, or the
 * folder its archive was unpacked into. Entries are named as FileAction.makeZipArchivePath names them.
 */
public class ArchiveResources {
    // where the resources are read from now, to be set back after a merge module ran in this JVM
    public synchronized ZipFile getArchive() {
        return archive;
    }

    public synchronized File getFolder() {
        return folder;
    }
    private static final ArchiveResources instance = new ArchiveResources();
    private ZipFile archive;
    private File folder;

    public static ArchiveResources getInstance() {
        return instance;
    }

    public synchronized void setArchive(ZipFile archive) {
        this.archive = archive;
        this.folder = null;
    }

    public synchronized void setFolder(File folder) {
        this.folder = folder;
        this.archive = null;
    }

    /** The names of the file entries under the folder entry prefix ("a/b/" gives "a/b/c.txt", ...). */
    public synchronized Vector listEntries(String prefix) {
        Vector names = new Vector();
        if (archive != null) {
            for (Enumeration e = archive.entries(); e.hasMoreElements();) {
                ZipEntry entry = (ZipEntry) e.nextElement();
                if (!entry.isDirectory() && entry.getName().startsWith(prefix)) {
                    names.addElement(entry.getName());
                }
            }
        } else if (folder != null) {
            listFiles(new File(folder, prefix), prefix, names);
        }
        return names;
    }

    private static void listFiles(File dir, String prefix, Vector names) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                listFiles(files[i], prefix + files[i].getName() + "/", names);
            } else {
                names.addElement(prefix + files[i].getName());
            }
        }
    }

    public synchronized FileActionResource getResource(String entryName) throws IOException {
        if (archive != null && archive.getEntry(entryName) != null) {
            return new ZipFileActionResource(archive, entryName);
        }
        if (folder != null && new File(folder, entryName).isFile()) {
            return new ArchivedFileResource(folder, entryName);
        }
        throw new FileNotFoundException("not in the installer's archive: " + entryName);
    }
}
