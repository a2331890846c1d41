/*
 * Combines FileInstallListeners into a tree of pairs. add returns the non-null side or a new pair,
 * remove rebuilds the tree without one listener, and each event goes to the first half before the
 * second.
 */
package unnamed;

/**
 * Chains FileInstallListeners into one that passes each event to both halves.
 */
public class FileInstallMulticaster implements FileInstallListener {
    private final FileInstallListener a;
    private final FileInstallListener b;

    private FileInstallMulticaster(FileInstallListener a, FileInstallListener b) {
        this.a = a;
        this.b = b;
    }

    public static FileInstallListener add(FileInstallListener a, FileInstallListener b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        return new FileInstallMulticaster(a, b);
    }

    /**
     * Matches by identity and removes old from both halves. add then collapses a half that became
     * null, so removing b from the pair (a, b) returns a itself.
     */
    public static FileInstallListener remove(FileInstallListener l, FileInstallListener old) {
        if (l == old || l == null) {
            return null;
        }
        if (l instanceof FileInstallMulticaster) {
            FileInstallMulticaster m = (FileInstallMulticaster) l;
            return add(remove(m.a, old), remove(m.b, old));
        }
        return l;
    }

    public void handleProgressEvent(FileInstallProgressEvent event) {
        a.handleProgressEvent(event);
        b.handleProgressEvent(event);
    }

    public void handleStatusEvent(FileInstallStatusEvent event) {
        a.handleStatusEvent(event);
        b.handleStatusEvent(event);
    }
}
