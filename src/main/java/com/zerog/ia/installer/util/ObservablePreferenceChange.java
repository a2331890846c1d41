package com.zerog.ia.installer.util;

/**
 * Tells the observers of the preferences which key changed and to what value (null: removed).
 */
public class ObservablePreferenceChange {
    private final String key;
    private final String value;

    public ObservablePreferenceChange(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
