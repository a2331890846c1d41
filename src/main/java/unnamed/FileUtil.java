package unnamed;

import com.zerog.ia.installer.InstallComponent;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * File helpers of the actions: creating folders (recorded for uninstall and rollback) and
 * setting file times.
 */
public class FileUtil {
    // paths shown to the user
    /** The absolute path of the file. */
    public static String getDisplayPath(File file) {
        return file.getAbsolutePath();
    }

    /** The path with links and ".." resolved, else the absolute path. */
    public static String resolvePath(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }

    /**
     * Creates the folder and the missing folders above it.
     *
     * @param record            record each created folder in UninstallRecorder
     * @param removeRecursively the uninstaller removes the folder with all it holds
     * @param onlyLast          record only the folder itself, not the folders above it
     * @param timestamp         the modification time to give the folder, -1 to leave it
     */
    public static void createDirectories(File dir, InstallComponent component, boolean record, boolean removeRecursively, boolean onlyLast, boolean uninstall, boolean rollbackOnCancel, boolean rollbackOnError, boolean includeParents, long timestamp) throws IOException {
        Vector created = new Vector();
        for (File f = dir.getAbsoluteFile(); f != null && !f.exists(); f = f.getParentFile()) {
            created.insertElementAt(f, 0);
            if (!includeParents) {
                break;
            }
        }
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("could not create " + dir);
        }
        for (int i = 0; record && i < created.size(); i++) {
            File f = (File) created.elementAt(i);
            if (!onlyLast || i == created.size() - 1) {
                UninstallRecorder.getInstance().addEntry(new UninstallFileEntry(component, f.getPath(), uninstall, rollbackOnCancel, rollbackOnError, true, removeRecursively && i == created.size() - 1));
            }
        }
        if (timestamp >= 0) {
            dir.setLastModified(timestamp);
        }
    }

    public static boolean setLastModified(File file, long time) {
        return time >= 0 && file.setLastModified(time);
    }
}
