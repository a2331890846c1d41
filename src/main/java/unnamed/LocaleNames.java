/*
 * The names of locales as the designer shows them.
 */
package unnamed;

import java.util.Locale;

public class LocaleNames {
    /** The locale's name in the designer's language, e.g. "English". */
    public static String getDisplayName(Locale locale) {
        return locale.getDisplayName(com.zerog.util.IAResourceBundle.getDesignerLocale());
    }
}
