/*
 * The build log: messages of the build and one result line per installer (label, name, SUCCESS
 * or FAILURE, error). It prints to standard output and keeps the result lines.
 */
package unnamed;

import java.util.Vector;

public class BuildLog
{
	private static BuildLog instance;
	private final Vector results = new Vector();

	public static synchronized BuildLog getInstance()
	{
		if (instance == null)
		{
			instance = new BuildLog();
		}
		return instance;
	}

	public void log(String message, boolean error)
	{
		(error ? System.err : System.out).println(message);
	}

	public void logResult(String label, String name, String result, String error)
	{
		String line = label + " [" + name + "]: " + result + (error == null ? "" : " (" + error + ")");
		results.addElement(line);
		log(line, "FAILURE".equals(result));
	}

	/** The result lines logged so far. */
	public Vector getResults()
	{
		return results;
	}

	public void clearResults()
	{
		results.clear();
	}
}
