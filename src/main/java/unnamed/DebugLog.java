/*
 * The runtime's log: messages go to standard output only when lax.debug.all is true, errors to
 * standard error (both may be redirected by DebugOutputConfig).
 */
package unnamed;

public class DebugLog
{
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

    public static void error(String message)
    {
        System.err.println(message);
    }
}
