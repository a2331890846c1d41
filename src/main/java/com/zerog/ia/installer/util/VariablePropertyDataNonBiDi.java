package com.zerog.ia.installer.util;

/**
 * A name/value entry whose text is not bidirectional (its bidi option stays 0): an entry of the
 * install summary's field list, whose name and value may hold variables.
 */
public class VariablePropertyDataNonBiDi extends PropertyData {
    public VariablePropertyDataNonBiDi() {
        super("", "", "", 0);
    }

    /** The bidi option stays 0. */
    public void setBidiOption(int bidiOption) {
    }
}
