package unnamed;

import java.util.Vector;

/**
 * Records what the install leaves on disk, so that the uninstaller can remove it.
 */
public class UninstallRecorder {
    private static final UninstallRecorder instance = new UninstallRecorder();

    private final Vector entries = new Vector();

    public static UninstallRecorder getInstance() {
        return instance;
    }

    public synchronized void addEntry(Object entry) {
        entries.addElement(entry);
    }

    public synchronized Vector getEntries() {
        return (Vector) entries.clone();
    }

    /** Drops the entries of the path and of what it holds (what a move took away). */
    public synchronized void removeEntries(String path) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            String p = entries.elementAt(i) instanceof UninstallFileEntry ? new java.io.File(((UninstallFileEntry) entries.elementAt(i)).getPath()).getAbsolutePath() : null;
            if (p != null && (p.equals(path) || p.startsWith(path + java.io.File.separator))) {
                entries.removeElementAt(i);
            }
        }
    }
}
