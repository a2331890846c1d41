/*
 * The three vectors variableNames, inputs and labels are parallel: entry i of each describes one
 * registration, in the order the groups made them. okToContinue folds them into one value per
 * variable name, kept in the order each name was first registered, and only then sets the
 * variables. It always lets the user go on.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.actions.GetUserInput;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.GUIGroupData;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.WindowUtil;
import unnamed.ZeroGInputComponent;
import unnamed.ZeroGMultiLineLabel;

/**
 * The user input panel: the action's prompt above its groups, each built by
 * GUIGroupContainerFactory. The groups register their input widgets under variable names;
 * going on sets each variable: to the widget's value, or, for a widget registered with a label,
 * to the labels chosen among those registered for that variable (joined by commas).
 */
public class GetUserInputPanel extends ZGInstallPanelProxy {
    /**
     * Only registerInputWithLabel adds to these three vectors, and always to all of them together,
     * which keeps their indexes aligned.
     */
    private final Vector variableNames = new Vector();
    private final Vector inputs = new Vector();
    private final Vector labels = new Vector();
    private final Vector groups = new Vector();
    private ZeroGMultiLineLabel promptLabel;

    public GetUserInputPanel(InstallPanelAction action) {
        super(action);
    }

    public void buildPanel() {
        GetUserInput action = (GetUserInput) getAction();
        promptLabel = new ZeroGMultiLineLabel(action.getPrompt());
        contentPanel.addComponent(promptLabel, 0, 0, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
        Vector data = action.getGuiGroups();
        for (int i = 0; i < data.size(); i++) {
            // Each group gets this panel so it can register its inputs here.
            GUIGroupContainer group = GUIGroupContainerFactory.create(WindowUtil.getFrame(this), this, (GUIGroupData) data.elementAt(i));
            groups.addElement(group);
            // Only the last group gets 1.0 in the final weight argument; the prompt row and every
            // other group get 0.0.
            contentPanel.addComponent(group, 0, i + 1, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), GridBagConstraints.NORTHWEST, 1.0, i + 1 == data.size() ? 1.0 : 0.0);
        }
    }

    public void panelIsDisplayed() {
        // The prompt is read again on every display, not only when the panel is built.
        promptLabel.setLabelText(((GetUserInput) getAction()).getPrompt());
    }

    public Vector getGroups() {
        return groups;
    }

    public void registerInput(String variableName, ZeroGInputComponent input) {
        registerInputWithLabel(variableName, input, null);
    }

    public void registerInputWithLabel(String variableName, ZeroGInputComponent input, String label) {
        variableNames.addElement(variableName);
        inputs.addElement(input);
        // A null label is stored as "", which okToContinue treats as a plain widget whose whole
        // value is used.
        labels.addElement(label == null ? "" : label);
    }

    public boolean okToContinue() {
        Hashtable values = new Hashtable();
        Vector order = new Vector();
        for (int i = 0; i < inputs.size(); i++) {
            String name = (String) variableNames.elementAt(i);
            String label = (String) labels.elementAt(i);
            String value = ((ZeroGInputComponent) inputs.elementAt(i)).getValue();
            // The first time a name is seen it gets "", so it is set even when none of its labels
            // is chosen.
            if (!order.contains(name)) {
                order.addElement(name);
                values.put(name, "");
            }
            // For a plain widget the value replaces anything found before, so a later plain
            // registration of the same name wins.
            if (label.equals("")) {
                values.put(name, value);
            } else if (("," + value + ",").indexOf("," + label + ",") >= 0) {
                String chosen = (String) values.get(name);
                // Chosen labels are joined in registration order, for example "Docs" and then
                // "Docs,Src".
                values.put(name, chosen.equals("") ? label : chosen + "," + label);
            }
        }
        for (int i = 0; i < order.size(); i++) {
            variableManager.setVariable((String) order.elementAt(i), values.get(order.elementAt(i)));
        }
        return true;
    }
}
