package unnamed;

/** Settings that differ by platform: whether background searches run at a raised priority (not here). */
public class PlatformFlags {
    public static boolean raiseThreadPriority = false;
}
