package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.EntryAtom;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;

import java.util.Vector;

import unnamed.CheckBox;
import unnamed.ZeroGInputComponent;

/**
 * A choice widget of a user input panel built from entries (EntryAtom). Its value is the texts of
 * the entries selected (getSelections, in entry order), joined by commas.
 */
public abstract class InputComponent extends ZGGridBagContainer implements ZeroGInputComponent {
    protected EntryAtom[] entries;
    protected int parentBidi;

    public InputComponent(EntryAtom[] entries, int parentBidi) {
        this.entries = entries;
        this.parentBidi = parentBidi;
    }

    /** Appends one Boolean per entry: whether it is selected. */
    public abstract void getSelections(Vector selections);

    public String getValue() {
        Vector selections = new Vector();
        getSelections(selections);
        StringBuffer value = new StringBuffer();
        for (int i = 0; i < selections.size() && i < entries.length; i++) {
            if (((Boolean) selections.elementAt(i)).booleanValue()) {
                if (value.length() > 0) {
                    value.append(',');
                }
                value.append(new MnemonicString(entries[i].getDisplayText()).toString());
            }
        }
        return value.toString();
    }

    public boolean containsLabel(String[] labels, String label) {
        for (int i = 0; labels != null && i < labels.length; i++) {
            if (labels[i].equals(label)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bidirectional text: the drawn check box underlines the mnemonic on its own character wherever
     * the text puts it, so the mnemonic stays as set.
     */
    public void adjustBidiMnemonic(CheckBox checkBox) {
    }
}
