/*
 * Keeps two strings, each starting empty so that reads before any set give "" rather than null.
 */
package com.zerog.ia.installer;

/** The installer's Help screen: its title and text. */
public class HelpInfo {
    private String title = "";

    public String getTitle() {
        return title;
    }

    /**
     * Stores the value as given, null included.
     */
    public void setTitle(String value) {
        title = value;
    }

    private String helpText = "";

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String value) {
        helpText = value;
    }
}
