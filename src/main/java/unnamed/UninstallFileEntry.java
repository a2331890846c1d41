package unnamed;

import com.zerog.ia.installer.InstallComponent;

import java.io.File;
import java.util.Vector;

/**
 * One file or folder the install put on disk, as UninstallRecorder keeps it: whether the
 * uninstaller removes it, and whether a rollback (on cancel, on error) removes it.
 */
public class UninstallFileEntry {
    private final InstallComponent component;
    private final String path;
    private final boolean uninstall;
    private final boolean rollbackOnCancel;
    private final boolean rollbackOnError;
    private final boolean directory;
    private final boolean removeRecursively;

    public UninstallFileEntry(InstallComponent component, String path, boolean uninstall, boolean rollbackOnCancel, boolean rollbackOnError) {
        this(component, path, uninstall, rollbackOnCancel, rollbackOnError, false);
    }

    public UninstallFileEntry(InstallComponent component, String path, boolean uninstall, boolean rollbackOnCancel, boolean rollbackOnError, boolean directory) {
        this(component, path, uninstall, rollbackOnCancel, rollbackOnError, directory, false);
    }

    public UninstallFileEntry(InstallComponent component, String path, boolean uninstall, boolean rollbackOnCancel, boolean rollbackOnError, boolean directory, boolean removeRecursively) {
        this.component = component;
        this.path = path;
        this.uninstall = uninstall;
        this.rollbackOnCancel = rollbackOnCancel;
        this.rollbackOnError = rollbackOnError;
        this.directory = directory;
        this.removeRecursively = removeRecursively;
    }

    public InstallComponent getComponent() {
        return component;
    }

    public String getPath() {
        return path;
    }

    public boolean isUninstall() {
        return uninstall;
    }

    public boolean isDirectory() {
        return directory;
    }

    /** Whether the uninstaller removes the folder with all it holds (else only when empty). */
    public boolean getRemoveRecursively() {
        return removeRecursively;
    }

    /** Removes the path if a rollback of this kind covers it; a folder only when it is empty. */
    public void rollBack(boolean onError) {
        if (onError ? !rollbackOnError : !rollbackOnCancel) {
            return;
        }
        File f = new File(path);
        String[] contents = f.list();
        if (!f.isDirectory() || contents == null || contents.length == 0) {
            f.delete();
        }
    }

    /** Rolls back everything recorded so far, the latest first. */
    public static void rollBackAll(boolean onError) {
        Vector entries = UninstallRecorder.getInstance().getEntries();
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.elementAt(i) instanceof UninstallFileEntry) {
                ((UninstallFileEntry) entries.elementAt(i)).rollBack(onError);
            }
        }
    }
}
