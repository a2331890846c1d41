package unnamed;

/**
 * Process-wide state: whether the build engine (not the installer) runs, tracing, and whether
 * sizes are being computed for the disk space check.
 */
public class ZeroGGlobals {
    public static boolean buildTime = false;
    public static boolean traceEnabled = false;
    public static boolean computingRequiredSize = false;

    public static boolean isBuildTime() {
        return buildTime;
    }
}
