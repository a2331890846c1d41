package com.zerog.util;

import java.io.InputStream;
import java.util.Properties;

/**
 * The installer's localized strings, read from IAResourceBundle.properties beside this class.
 * A key with no value answers with the key itself.
 */
public class IAResourceBundle {
	/**
	 * Reads the strings again for the locale: IAResourceBundle_<language>.properties, where
	 * there is one, over the default strings.
	 */
	public static synchronized void createBundleAndSetAsBundleDefault(java.util.Locale locale) {
		values = null;
		getValue("");
		try (InputStream in = IAResourceBundle.class.getResourceAsStream("IAResourceBundle_" + locale.getLanguage() + ".properties")) {
			if (in != null) {
				values.load(in);
			}
		} catch (Exception e) {
			// no strings for the locale: the default ones stay
		}
	}

	/** The locale the designer shows its texts in: the JVM's default locale. */
	public static java.util.Locale getDesignerLocale() {
		return java.util.Locale.getDefault();
	}

	private static Properties values;

	public static synchronized String getValue(String key) {
		if (values == null) {
			values = new Properties();
			try (InputStream in = IAResourceBundle.class.getResourceAsStream("IAResourceBundle.properties")) {
				if (in != null) {
					values.load(in);
				}
			} catch (Exception e) {
				// no bundle: keys answer for themselves
			}
		}
		return values.getProperty(key, key);
	}
}
