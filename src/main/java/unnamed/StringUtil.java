package unnamed;

import java.util.Locale;

/**
 * String helpers for the log texts.
 */
public class StringUtil {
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
