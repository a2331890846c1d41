/*
 * Reports the errors met while building installers: which part of the project (source) failed on
 * which file (name and path, either may be null) and why. The build goes on after each.
 */
package unnamed;

public class BuildErrorLog
{
    private static final BuildErrorLog instance = new BuildErrorLog();

    public static BuildErrorLog getInstance()
    {
        return instance;
    }

    public void logError(String source, String name, String path, String message)
    {
        StringBuffer line = new StringBuffer("Build error in ").append(source);
        if (name != null || path != null)
        {
            line.append(" (").append(path == null ? "" : path).append(name == null ? "" : " " + name).append(")");
        }
        System.err.println(line.append(": ").append(message).toString());
    }
}
