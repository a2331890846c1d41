/*
 * The runtime's log: messages go to standard output only when lax.debug.all is true, errors to
 * standard error (both may be redirected by DebugOutputConfig).
 */
package unnamed;

public class DebugLog
{
    // finer debug levels: printed like debug
    public static void trace(String message)
    {
        debug(message);
    }

    public static void verbose(String message)
    {
        debug(message);
    }
    // debug output is on when the lax.debug.all property is true
    public static boolean isDebugEnabled()
    {
        return "true".equalsIgnoreCase(System.getProperty("lax.debug.all"));
    }

    public static void debug(String message)
    {
        if (isDebugEnabled())
            System.out.println(message);
    }

    public static void logException(String where, Throwable t)
    {
        System.err.println(where + ": " + t);
        t.printStackTrace();
    }

    // the runtime's progress notes are debug output too (lax.debug.all)
    public static void log(String message)
    {
        debug(message);
    }

    public static void info(String message)
    {
        debug(message);
    }

    public static void error(String message)
    {
        System.err.println(message);
    }
}
