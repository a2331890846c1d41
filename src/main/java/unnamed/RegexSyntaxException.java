/*
 * Thrown when a regular expression given to RegexPattern is not valid.
 */
package unnamed;

public class RegexSyntaxException extends Exception
{
    public RegexSyntaxException(String message)
    {
        super(message);
    }
}
