/*
 * The log under the name some runtime classes use: it hands every message on to DebugLog.
 */
package unnamed;

public class ZeroGLog
{
	public static boolean isDebugEnabled()
	{
		return DebugLog.isDebugEnabled();
	}

	public static void debug(String message)
	{
		DebugLog.debug(message);
	}

	public static void warn(String message)
	{
		DebugLog.error("WARNING: " + message);
	}

	public static void error(String message)
	{
		DebugLog.error(message);
	}

	public static void error(String message, Throwable t)
	{
		DebugLog.logException(message, t);
	}
}
