/*
 * The installer's log output: g writes a debug message (standard output, when lax.debug.all is
 * true), i an error to standard error; both through DebugLog (DebugOutputConfig decides where
 * those streams go).
 */
package unnamed;

public class ZeroGLog
{
    public static void g(String message)
    {
        DebugLog.debug(message);
    }

    public static void i(String message)
    {
        DebugLog.error(message);
    }
}
