/*
 * Reports errors of the running installer on the original standard error stream.
 */
package unnamed;

import com.zerog.util.DebugOutputConfig;

public class ZeroGErrorLog
{
    public static void logError(String message)
    {
        DebugOutputConfig.originalSTDERR.println(message);
    }

    public static void reportError(String message, Throwable t)
    {
        logError(message);
        if (t != null)
        {
            t.printStackTrace(DebugOutputConfig.originalSTDERR);
        }
    }
}
