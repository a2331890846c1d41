package com.zerog.ia.installer.util;

/**
 * One entry of a user input choice: the text shown (with an optional &amp; mnemonic), its bidi
 * option and whether it starts selected.
 */
public class EntryAtom {
    private String displayText;
    private int bidiOption;
    private boolean defaultSelected;

    public EntryAtom() {
        this("", false);
    }

    public EntryAtom(String displayText, boolean defaultSelected) {
        this.displayText = displayText;
        this.defaultSelected = defaultSelected;
    }

    public static String[] getSerializableProperties() {
        return new String[]{"displayText", "bidiOption", "defaultSelected"};
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public int getBidiOption() {
        return bidiOption;
    }

    public void setBidiOption(int bidiOption) {
        this.bidiOption = bidiOption;
    }

    public boolean getDefaultSelected() {
        return defaultSelected;
    }

    public void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }
}
