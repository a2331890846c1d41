/*
 * The state a failed build ends in: a status code and the message shown for it.
 */
package unnamed;

public class ZeroGBuildStatus
{
    public static final int SUCCESS = 0;
    public static final int PROPERTY_FILE_WRITE_FAILED = 1;
    public static final int INSTALLER_GENERATION_FAILED = 2;

    private static int status = SUCCESS;
    private static String errorMessage;

    public static void setStatus(int value)
    {
        status = value;
    }

    public static int getStatus()
    {
        return status;
    }

    public static void setErrorMessage(String message)
    {
        errorMessage = message;
    }

    public static String getErrorMessage()
    {
        return errorMessage;
    }
}
