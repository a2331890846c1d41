package unnamed;

import java.util.Locale;

/**
 * String helpers for the log texts.
 */
public class StringUtil {
    /** True when the whole text matches the regular expression. */
    public static boolean matches(String text, String regex) {
        return text != null && text.matches(regex);
    }

    // replacing a whole word (a rule ID, a variable name)
    /** s with the word from replaced by to where it stands as a whole word (not part of a longer name); all of them, or only the first. */
    public static String replaceWord(String s, String from, String to, boolean all) {
        StringBuffer out = new StringBuffer();
        int start = 0;
        int at;
        while ((at = s.indexOf(from, start)) >= 0) {
            int end = at + from.length();
            boolean whole = (at == 0 || !isWordChar(s.charAt(at - 1))) && (end == s.length() || !isWordChar(s.charAt(end)));
            out.append(s.substring(start, at)).append(whole ? to : from);
            start = end;
            if (whole && !all) {
                break;
            }
        }
        return out.append(s.substring(start)).toString();
    }

    private static boolean isWordChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_';
    }
    /** s with every occurrence of from replaced by to. */
    public static String replaceAll(String s, String from, String to) {
        return s.replace(from, to);
    }

    /** Pads s with spaces on the right to the given length. */
    public static String pad(String s, int length) {
        StringBuffer sb = new StringBuffer(s);
        while (sb.length() < length) {
            sb.append(' ');
        }
        return sb.toString();
    }

    public static String repeat(char c, int count) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < count; i++) {
            sb.append(c);
        }
        return sb.toString();
    }

    /** True where characters are shown twice as wide (Chinese, Japanese, Korean). */
    public static boolean isDoubleWidthLocale() {
        String language = Locale.getDefault().getLanguage();
        return "zh".equals(language) || "ja".equals(language) || "ko".equals(language);
    }
}
