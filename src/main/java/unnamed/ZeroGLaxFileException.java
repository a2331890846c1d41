/*
 * Checked exception thrown when the uninstaller's .lax file cannot be read.
 */
package unnamed;

public class ZeroGLaxFileException extends Exception
{
    public ZeroGLaxFileException()
    {
    }

    public ZeroGLaxFileException(String message)
    {
        super(message);
    }
}
