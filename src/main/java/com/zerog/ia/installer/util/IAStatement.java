package com.zerog.ia.installer.util;

/**
 * A message text with #TOKEN# placeholders that are replaced by values.
 */
public class IAStatement {
    private String text;

    public IAStatement(String text) {
        this.text = text;
    }

    /** Replaces every occurrence of the token (e.g. "#FEATURES#") by the value. */
    public void replaceToken(String token, String value) {
        if (text == null || token == null || token.length() == 0) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        int start = 0;
        int at;
        while ((at = text.indexOf(token, start)) >= 0) {
            sb.append(text.substring(start, at)).append(value);
            start = at + token.length();
        }
        sb.append(text.substring(start));
        text = sb.toString();
    }

    public String toString() {
        return text;
    }
}
