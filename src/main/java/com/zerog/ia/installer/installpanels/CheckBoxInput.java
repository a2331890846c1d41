/*
 * Builds a vertical column of check boxes from an array of EntryAtom entries and keeps them in
 * checkBoxes, the state every other method reads. createCheckBoxes must run before the others.
 * Later calls match entries to boxes by index to relabel them, apply default selections or select
 * by label, and getSelections reports the states back in the same order. The colour and font
 * setters pass their value to every box.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.EntryAtom;
import com.zerog.ia.installer.util.MnemonicString;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JPanel;

import unnamed.ZeroGBidiSupport;
import unnamed.BorderPanel;
import unnamed.CheckBox;
import unnamed.CheckState;
import unnamed.ZeroGComponentFactory;

public class CheckBoxInput extends InputComponent {

    /**
     * Filled once by createCheckBoxes in entry order, so index i matches ents[i]; it is null until
     * then, so the other methods throw NullPointerException if called first.
     */
    private CheckBox[] checkBoxes;

    public CheckBoxInput(EntryAtom[] ents, int parentBidi) {
        super(ents, parentBidi);
    }

    /**
     * Creates checkBoxes based on the contents of ents
     */
    public void createCheckBoxes(EntryAtom[] ents, int parentBidi) {
        Vector checkBoxVector = new Vector();
        BidiUtil bUtil = ZeroGBidiSupport.getBidiUtil();
        BorderPanel border = ZeroGComponentFactory.createBorderPanel();
        border.setBorderVisible(false);
        border.setBackground(getBackground());
        JPanel panel = new JPanel();
        panel.setBackground(border.getBackground());
        panel.setLayout(new GridBagLayout());
        panel.setBorder(null);
        for (int i = 0; i < ents.length; i++) {
            // MnemonicString supplies both the label text (toString) and the mnemonic character
            // used below.
            MnemonicString mn = new MnemonicString(ents[i].getDisplayText());
            CheckBox checkBox = ZeroGComponentFactory.createCheckBox(bUtil.applyTextOrientation(mn.toString(), bUtil.toComponentOrientation(ents[i].getBidiOption())));
            checkBox.setMnemonic(mn.getMnemonicChar());
            // The mnemonic is adjusted by adjustBidiMnemonic only in a bidirectional locale, only
            // for an entry that specifies a mnemonic, and only when its text contains
            // bidirectional characters.
            if (ZeroGBidiSupport.getBidiUtil().isBidiLocale() && mn.isMnemonicSpecified()) {
                if (ZeroGBidiSupport.getBidiUtil().isBiDiString(mn.toString())) {
                    adjustBidiMnemonic(checkBox);
                }
            }
            checkBoxVector.addElement(checkBox);
            // Each box gets its own grid row i and gridwidth 0 (GridBagConstraints.REMAINDER), so
            // it ends its row. Only the last row gets weighty 1, which pushes spare height below
            // the column and keeps the boxes at the top. Left-to-right parents anchor at column 0
            // NORTHWEST, right-to-left ones at column 2 NORTHEAST.
            if (bUtil.toComponentOrientation(parentBidi).isLeftToRight()) {
                panel.add((Component) checkBox, new GridBagConstraints(0, i, 0, 1, 1.0, (i == ents.length - 1) ? 1 : 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            } else {
                panel.add((Component) checkBox, new GridBagConstraints(2, i, 0, 1, 1.0, (i == ents.length - 1) ? 1 : 0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            }
            // The parent's orientation is applied to this whole component on every pass with the
            // same value, so the result equals a single call.
            bUtil.applyComponentOrientation((Component) this, bUtil.toComponentOrientation(parentBidi));
        }

        border.add(panel);
        this.addComponent(((Component) border), 0, 0, 0, 0, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
        // The array is sized to the number of entries; an empty ents leaves it empty and the panel
        // without boxes.
        checkBoxes = new CheckBox[checkBoxVector.size()];
        checkBoxVector.copyInto(checkBoxes);
    }

    /**
     * Relabels boxes by index without touching mnemonics or selection. ents must be no longer than
     * the array built by createCheckBoxes, or an ArrayIndexOutOfBoundsException is thrown.
     */
    public void updateLabels(EntryAtom[] ents) {
        BidiUtil bUtil = ZeroGBidiSupport.getBidiUtil();
        for (int i = 0; i < ents.length; i++) {
            MnemonicString mn = new MnemonicString(ents[i].getDisplayText());
            checkBoxes[i].setLabel(bUtil.applyTextOrientation(mn.toString(), bUtil.toComponentOrientation(ents[i].getBidiOption())));
        }
    }

    /**
     * Sets select status of the checkboxes based on default selections.
     */
    public void applyDefaultSelections(EntryAtom[] ents) {
        for (int i = 0; i < ents.length; i++) {
            EntryAtom ent = ents[i];
            checkBoxes[i].setStyle(ent.getDefaultSelected() ? CheckState.CHECKED : CheckState.UNCHECKED);
        }
    }

    /**
     * Appends one Boolean per box, in display order, to the caller's vector without clearing it
     * first.
     */
    public void getSelections(Vector s) {
        for (int i = 0; i < checkBoxes.length; i++ ) {
            s.addElement(new Boolean(checkBoxes[i].getStyle() == CheckState.CHECKED));
        }
    }

    /**
     * A box ends up selected only if containsLabel finds its current label in labels; every other
     * box is cleared, so this replaces the whole selection.
     */
    public void setSelectedLabels(String[] labels) {
        for (int i = 0; i < checkBoxes.length; i++) {
            CheckBox checkBox = (CheckBox) checkBoxes[i];
            boolean foundIt = containsLabel(labels, checkBox.getLabel());
            checkBox.setStyle(foundIt ? CheckState.CHECKED : CheckState.UNCHECKED);
        }
    }

    public void setForeground(Color c) {
        for (int i = 0; i < checkBoxes.length; i++ ) {
            checkBoxes[i].setForeground(c);
        }
    }

    public void setBackground(Color c) {
        for (int i = 0; i < checkBoxes.length; i++ ) {
            checkBoxes[i].setBackground(c);
        }
    }

    public void setFont(Font f) {
        for (int i = 0; i < checkBoxes.length; i++ ) {
            checkBoxes[i].setFont(f);
        }
    }
}
