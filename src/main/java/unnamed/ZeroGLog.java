/*
 * The installer's log output: debug writes a debug message (standard output, when lax.debug.all is
 * true), error an error to standard error; both through DebugLog (DebugOutputConfig decides where
 * those streams go).
 */
package unnamed;

public class ZeroGLog
{
    public static void debug(String message)
    {
        DebugLog.debug(message);
    }

    public static void error(String message)
    {
        DebugLog.error(message);
    }
}
