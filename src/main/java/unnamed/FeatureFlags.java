package unnamed;

/**
 * The licence-feature gate: a feature is on only when the licence grants it. There is no
 * licence here, so every licensed feature is off.
 */
public class FeatureFlags {
	// --- (h8) the designer makes a new launcher even when the project has one ---
	public static final long ALWAYS_NEW_LAUNCHER = 9L;

	/** Whether the licence grants the feature: never here. */
	public static boolean isSet(long feature) {
		return isEnabled(feature);
	}
	// --- end h8 ---
	// --- (h7) the designer's Organization task and its access paths (path manager) ---
	public static final long ORGANIZATION = 10L;
	public static final long PATH_MANAGER = 11L;
	// --- end h7 ---
	// --- (h8) cut and copy of tree pieces in the designer ---
	public static final long CLIPBOARD_ACTIONS = 8L;
	// --- end h8 ---
	// --- per-feature form of the gate (h4) ---
	public static final long PRINT_TO_CONSOLE = 4L;

	/** Whether the licence grants the feature: never here. */
	public static boolean isEnabled(long feature) {
		return isEnabled();
	}
	// --- end h4 ---

	public static boolean isEnabled() {
		return false;
	}
}
