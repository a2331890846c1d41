/*
 * A compiled regular expression (java.util.regex syntax).
 */
package unnamed;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RegexPattern
{
    /** The text with every match of the expression replaced by the replacement, taken literally. */
    public String substitute(String text, String replacement)
    {
        return pattern.matcher(text).replaceAll(java.util.regex.Matcher.quoteReplacement(replacement));
    }
    private final Pattern pattern;

    public RegexPattern(String expression) throws RegexSyntaxException
    {
        try
        {
            pattern = Pattern.compile(expression);
        }
        catch (PatternSyntaxException e)
        {
            throw new RegexSyntaxException(e.getMessage());
        }
    }

    /** Whether the expression matches somewhere in the text. */
    public boolean matches(String text)
    {
        return text != null && pattern.matcher(text).find();
    }
}
