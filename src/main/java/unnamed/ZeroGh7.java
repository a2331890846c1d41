/*
 * Checked exception thrown when the uninstaller's .lax file cannot be read.
 */
package unnamed;

public class ZeroGh7 extends Exception
{
    public ZeroGh7()
    {
    }

    public ZeroGh7(String message)
    {
        super(message);
    }
}
