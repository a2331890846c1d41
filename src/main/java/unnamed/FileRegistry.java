/*
 * The temporary files the installer makes for its own use (copies of archived files, for
 * instance): a marked file is removed when the installer's JVM ends.
 */
package unnamed;

import java.io.File;
import java.util.Hashtable;

public class FileRegistry {
    private static final FileRegistry instance = new FileRegistry();
    private final Hashtable entries = new Hashtable();

    public static FileRegistry getInstance() {
        return instance;
    }

    /** The entry of the file, made on first use. */
    public synchronized Entry lookup(String path) {
        Entry e = (Entry) entries.get(path);
        if (e == null) {
            e = new Entry(path);
            entries.put(path, e);
        }
        return e;
    }

    public static class Entry {
        private final String path;
        private boolean marked;

        Entry(String path) {
            this.path = path;
        }

        public boolean isMarked() {
            return marked;
        }

        /** Marks the file for removal when the JVM ends. */
        public void setMarked(boolean marked) {
            if (marked && !this.marked) {
                new File(path).deleteOnExit();
            }
            this.marked = marked;
        }
    }
}
