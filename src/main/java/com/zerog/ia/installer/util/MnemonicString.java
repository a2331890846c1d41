package com.zerog.ia.installer.util;

/**
 * A label with its mnemonic: "&Next" shows "Next" with N as its key; "&&" stands for "&".
 */
public class MnemonicString {
    private final String text;
    private char mnemonic;
    private boolean specified;

    public MnemonicString(String label) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; label != null && i < label.length(); i++) {
            char c = label.charAt(i);
            if (c == '&' && i + 1 < label.length()) {
                c = label.charAt(++i);
                if (c != '&' && !specified) {
                    mnemonic = c;
                    specified = true;
                }
            }
            buffer.append(c);
        }
        text = buffer.toString();
    }

    public boolean isMnemonicSpecified() {
        return specified;
    }

    /** The mnemonic key; 0 when none was marked. */
    public char getMnemonicChar() {
        return mnemonic;
    }

    public String toString() {
        return text;
    }
}
