/*
 * A build step that cannot go on: a file that cannot be copied, a VM pack that is missing, a
 * required field of an action that is not set. The build code also calls it ZeroGBuildException.
 */
package unnamed;

public class BuildException extends Exception
{
    private String fileName;

    public BuildException(String message)
    {
        super(message);
    }

    public BuildException(String message, String fileName)
    {
        super(message);
        this.fileName = fileName;
    }

    /** The file the failed step worked on, or null. */
    public String getFileName()
    {
        return fileName;
    }
}
