/*
 * The licence-feature gate: a feature is on only when the designer's licence grants it. The
 * licence service cannot be had here and refuses, so it grants no feature and every licensed
 * feature is off; nothing else turns one on.
 */
package unnamed;

public class ZeroGFeatures
{
	// --- (h4b) the Windows service actions ---
	public static final long NT_SERVICE_FEATURE = 10L;
	public static final long SUBINSTALLER = 11L;
	// --- end h4b ---
	// --- (h2b) the GUI panel actions' features ---
	public static final long PANEL_ACTIONS = 7L;
	public static final long REMOVE_FEATURE = 8L;
	public static final long SHOW_DIALOG_ACTION = 9L;
	// --- end h2b ---
	// console actions in a project, and the remove-feature console intro (h1b)
	public static final long CONSOLE_ACTIONS = 5L;
	public static final long REMOVE_FEATURE_CONSOLE = 6L;
	public static final long ISERIES = 1L;
	public static final long I5OS = 2L;
	public static final long GENERIC_UNIX = 3L;
	public static final long DYNAMIC_BUILD_TARGETS = 4L;

	public static boolean isFeatureEnabled(long feature)
	{
		return false;
	}
}
