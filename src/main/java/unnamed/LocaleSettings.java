/*
 * The locale this tool shows its texts in.
 */
package unnamed;

import java.util.Locale;

public class LocaleSettings
{
    private static Locale locale = Locale.getDefault();

    public static void setLocale(Locale value)
    {
        locale = value;
        Locale.setDefault(value);
    }

    public static Locale getLocale()
    {
        return locale;
    }
}
