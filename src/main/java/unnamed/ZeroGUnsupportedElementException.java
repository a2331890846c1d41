/*
 * A component manifest holds an element the build cannot turn into install pieces.
 */
package unnamed;

public class ZeroGUnsupportedElementException extends Exception
{
    public ZeroGUnsupportedElementException(String message)
    {
        super(message);
    }
}
