/*
 * Thrown when the installer's command line cannot be parsed.
 */
package unnamed;

public class CommandLineException extends Exception
{
    public CommandLineException(String message)
    {
        super(message);
    }
}
