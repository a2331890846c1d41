package unnamed;

/**
 * Where a project installs: onto the operating system (the usual case), or into a database or
 * application server host. Some actions belong to the operating system host only.
 */
public class HostContext {
    public static final int OS = 0;
    public static final int DATABASE = 1;
    public static final int APPLICATION_SERVER = 2;

    /** The host the project installs onto now. */
    public static int activeContext = OS;

    /** Whether the operating-system actions (external commands, uninstallers) run in the context. */
    public static boolean isSupported(int context) {
        return context == OS;
    }
}
