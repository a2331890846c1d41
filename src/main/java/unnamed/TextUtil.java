/*
 * Text helpers for console and file output.
 */
package unnamed;

import java.util.Locale;

public class TextUtil
{
    /** True when the whole text matches the regular expression. */
    public static boolean matches(String text, String regex)
    {
        return text != null && text.matches(regex);
    }

    /** A string of count copies of c. */
    public static String repeat(char c, int count)
    {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < count; i++)
        {
            text.append(c);
        }
        return text.toString();
    }

    /** True when the default locale writes in characters that take two columns (Chinese, Japanese, Korean). */
    public static boolean usesWideCharacters()
    {
        String language = Locale.getDefault().getLanguage();
        return language.equals("zh") || language.equals("ja") || language.equals("ko");
    }
}
