package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.util.VariableFacade;

import java.util.Vector;

/** A rule on the installer's language: holds when it is one of the rule's locales (or, with logically-AND set, all of them). */
public class LocaleChk extends Rule {
    private Vector locales = new Vector();

    public static String[] getSerializableProperties() {
        return new String[]{"ruleId", "localeNames"};
    }

    public Vector getLocales() {
        return locales;
    }

    /** The locales, as java.util.Locale or as their names. */
    public void setLocales(Vector locales) {
        this.locales = locales;
    }

    /** The locales' names, comma-separated, as the project file stores them. */
    public String getLocaleNames() {
        StringBuffer names = new StringBuffer();
        for (int i = 0; i < locales.size(); i++) {
            names.append(i > 0 ? "," : "").append(locales.elementAt(i));
        }
        return names.toString();
    }

    public void setLocaleNames(String names) {
        locales = new Vector();
        String[] list = names == null ? new String[0] : names.split(",");
        for (int i = 0; i < list.length; i++) {
            if (list[i].trim().length() > 0) {
                locales.addElement(list[i].trim());
            }
        }
    }

    public boolean evaluateRule() {
        String current = VariableFacade.getInstance().substitute("$INSTALLER_LOCALE$");
        int matches = 0;
        for (int i = 0; i < locales.size(); i++) {
            if (current.startsWith(String.valueOf(locales.elementAt(i)))) {
                matches++;
            }
        }
        return getLogically_AND_Rules() ? matches == locales.size() : matches > 0;
    }
}
