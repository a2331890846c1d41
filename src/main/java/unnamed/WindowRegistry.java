/*
 * The designer windows that are open.
 */
package unnamed;

import java.awt.Window;
import java.util.Vector;

public class WindowRegistry {
    /**
     * One shared registry, created when the class loads.
     */
    private static final WindowRegistry instance = new WindowRegistry();
    private final Vector windows = new Vector();

    public static WindowRegistry getInstance() {
        return instance;
    }

    /**
     * A window already held is not added again, so one unregister call removes it.
     */
    public synchronized void register(Window w) {
        if (!windows.contains(w)) {
            windows.addElement(w);
        }
    }

    public synchronized void unregister(Window w) {
        windows.removeElement(w);
    }
}
