package unnamed;

import java.util.Hashtable;

/** The resource entries of a project loaded just now (kept beside a loaded merge module): a fresh, empty table to fill. */
public class ResourceSnapshot {
    public static Hashtable capture() {
        return new Hashtable();
    }
}
