/*
 * Collects the build's errors and warnings in one shared instance and echoes each to standard
 * error as it arrives; readers get copies.
 */
package unnamed;

import java.util.Vector;

/**
 * The errors and warnings of the build under way.
 */
public class BuildMessages {
    private static final BuildMessages instance = new BuildMessages();
    private final Vector errors = new Vector();
    private final Vector warnings = new Vector();

    public static BuildMessages getInstance() {
        return instance;
    }

    /**
     * Stored and printed as "source: message", for example "Packager: disk full".
     */
    public synchronized void addError(String source, Object target, Object platform, String message) {
        errors.addElement(source + ": " + message);
        System.err.println(source + ": " + message);
    }

    /** @param fatal the warning stops the build */
    public synchronized void addWarning(String message, boolean fatal) {
        warnings.addElement(message);
        System.err.println(message);
    }

    /**
     * Returns a clone taken under the lock, so callers can walk it while other threads keep
     * adding.
     */
    public synchronized Vector getErrors() {
        return (Vector) errors.clone();
    }

    public synchronized Vector getWarnings() {
        return (Vector) warnings.clone();
    }
}
