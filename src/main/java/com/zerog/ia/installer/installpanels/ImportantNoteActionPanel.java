/*
 * buildPanel lays out a prompt label above a read-only, word-wrapped text area inside a scroll
 * pane. Each time the panel is shown, panelIsDisplayed reloads both from the action, treated as a
 * LicenseAgrAction, and getText returns the text on screen.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.LicenseAgrAction;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import unnamed.ZeroGMultiLineLabel;

/**
 * The important note panel: the action's step prompt above its text, which the user reads.
 */
public class ImportantNoteActionPanel extends ZGInstallPanelProxy {
    private ZeroGMultiLineLabel promptLabel;
    private JTextArea textArea;

    public ImportantNoteActionPanel(InstallPanelAction action) {
        super(action);
    }

    public void buildPanel() {
        promptLabel = new ZeroGMultiLineLabel("");
        textArea = new JTextArea(12, 40);
        textArea.setEditable(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        contentPanel.addComponent(promptLabel, 0, 0, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
        contentPanel.addComponent(new JScrollPane(textArea), 0, 1, 0, 0, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHWEST, 1.0, 1.0);
    }

    public void panelIsDisplayed() {
        // The cast requires the panel's action to be a LicenseAgrAction; any other type throws
        // ClassCastException here.
        LicenseAgrAction action = (LicenseAgrAction) panelAction;
        promptLabel.setLabelText(action.getStepPrompt());
        textArea.setText(action.getText());
        // Moving the caret to the start makes the scroll pane show the top of the text after each
        // reload.
        textArea.setCaretPosition(0);
    }

    public String getText() {
        return textArea.getText();
    }
}
