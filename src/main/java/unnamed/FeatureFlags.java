package unnamed;

/**
 * The licence-feature gate: a feature is on only when the licence grants it. There is no
 * licence here, so every licensed feature is off.
 */
public class FeatureFlags {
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
