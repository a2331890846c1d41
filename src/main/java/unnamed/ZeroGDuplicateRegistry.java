/*
 * The source files already stored in a shared build archive, with their size and the archive
 * that holds them.
 */
package unnamed;

import java.util.Hashtable;

public class ZeroGDuplicateRegistry {
    private static ZeroGDuplicateRegistry instance;
    private final Hashtable sizes = new Hashtable();
    private final Hashtable archives = new Hashtable();

    public static synchronized ZeroGDuplicateRegistry getInstance() {
        if (instance == null) {
            instance = new ZeroGDuplicateRegistry();
        }
        return instance;
    }

    public boolean isRegistered(String source) {
        return source != null && sizes.containsKey(source);
    }

    /** Keeps the first registration of a source: that is the entry that holds its data. */
    public void register(String source, long size, String archiveReference) {
        if (source != null && !isRegistered(source)) {
            sizes.put(source, new Long(size));
            if (archiveReference != null) {
                archives.put(source, archiveReference);
            }
        }
    }
}
