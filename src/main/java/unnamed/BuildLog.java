/*
 * The build log: messages of the build and one result line per installer (label, name, SUCCESS
 * or FAILURE, error). It prints to standard output.
 */
package unnamed;

public class BuildLog
{
    private static BuildLog instance;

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
        log(line, "FAILURE".equals(result));
    }
}
