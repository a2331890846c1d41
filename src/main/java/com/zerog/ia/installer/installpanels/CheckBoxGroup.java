/*
 * Turns the components of one group into a single CheckBoxInput that holds all of the boxes.
 * toEntries maps each component to an entry with its label, default selection and bidi option, and
 * is used both to build and to relabel. buildGroup then registers that one input once per
 * component, with the component's mnemonic-free label, so the panel can tell which boxes were
 * checked.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.EntryAtom;
import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;
import com.zerog.ia.installer.util.MnemonicString;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * A user input group of check boxes (CheckBoxInput), one per component: a checked box puts its
 * label into the component's variable.
 */
public class CheckBoxGroup extends GUIGroupContainer {
    private CheckBoxInput input;

    public CheckBoxGroup(Frame frame, GetUserInputPanel panel, GUIGroupData group) {
        super(frame, panel, group);
    }

    /**
     * Entry i is made from component i, so the boxes keep the components' order.
     */
    static EntryAtom[] toEntries(GUIComponentData[] components) {
        EntryAtom[] entries = new EntryAtom[components.length];
        for (int i = 0; i < components.length; i++) {
            entries[i] = new EntryAtom(components[i].getLabel(), components[i].isDefaultSelected());
            entries[i].setBidiOption(components[i].getBidiOption());
        }
        return entries;
    }

    public void buildGroup(Frame frame, GUIGroupData group, int row) {
        GUIComponentData[] components = new GUIComponentData[group.getComponents().size()];
        group.getComponents().copyInto(components);
        EntryAtom[] entries = toEntries(components);
        input = new CheckBoxInput(entries, group.getBidiOption());
        input.createCheckBoxes(entries, group.getBidiOption());
        input.applyDefaultSelections(entries);
        addComponent(input, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
        for (int i = 0; i < components.length; i++) {
            // The label is reduced through MnemonicString, just as InputComponent.getValue does,
            // so the two match: with "&Docs" for variable A and "&Src" for B, checking only Docs
            // gives A "Docs" and B "".
            registerComponentWithLabel(components[i].getVariableName(), input, new MnemonicString(components[i].getLabel()).toString());
        }
    }

    /**
     * Relabels the existing boxes from the components given; nothing is rebuilt or registered
     * again.
     */
    public void refreshComponents(GUIComponentData[] components) {
        input.updateLabels(toEntries(components));
    }
}
