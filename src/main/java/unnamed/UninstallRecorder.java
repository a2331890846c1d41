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
}
