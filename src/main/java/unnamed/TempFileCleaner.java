/*
 * Removes the temporary files the designer made, when it exits.
 */
package unnamed;

import java.io.File;
import java.util.Vector;

/**
 * Registered files wait in one shared list; cleanUp deletes them and keeps only those whose delete
 * failed, so a later call tries again.
 */
public class TempFileCleaner {
    private static final Vector files = new Vector();

    public static synchronized void register(File f) {
        files.addElement(f);
    }

    public static synchronized void cleanUp() {
        // Walking from the end lets removeElementAt drop an entry without shifting those still to
        // be visited.
        for (int i = files.size() - 1; i >= 0; i--) {
            File f = (File) files.elementAt(i);
            if (!f.exists() || f.delete()) {
                files.removeElementAt(i);
            }
        }
    }
}
