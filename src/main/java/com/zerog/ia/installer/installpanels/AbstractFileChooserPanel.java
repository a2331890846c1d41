/*
 * Builds the panel's widgets once in buildPanel, fills them in setupUI each time the panel is set
 * up, and reacts to its two buttons in actionPerformed. buildPanel asks the subclass for labels
 * first, because the buttons and their mnemonics are made from them. selectedPath and pathField
 * are shared with subclasses: the buttons and refreshPath write both, while typing changes only
 * the field. Next reaches the subclass through okToContinue, which returns whatever
 * validateSelection returns.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.AbstractFileChooser;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.MnemonicString;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

import unnamed.ActionButton;
import unnamed.ZeroGMultiLineLabel;

/**
 * A panel in which the user chooses a path: the action's prompt and further text, a path field,
 * a button that opens a chooser and one that restores the default path. The subclass gives the
 * button labels (loadButtonLabels), the path shown (refreshPath sets selectedPath) and how a
 * selection is checked and stored (validateSelection, which Next asks).
 */
public abstract class AbstractFileChooserPanel extends ZGInstallPanelProxy implements ActionListener {
    /**
     * The last path set by refreshPath, restore or the chooser; text typed into pathField does not
     * update it, so ChooseFolderInstallPanel.validateSelection reads the field instead.
     */
    public String selectedPath = "";
    public JTextField pathField;
    /**
     * Both labels stay empty until loadButtonLabels sets them, which buildPanel does before it
     * reads them.
     */
    public String chooseButtonLabel = "";
    public String restoreButtonLabel = "";
    private ActionButton chooseButton;
    private ActionButton restoreButton;
    private ZeroGMultiLineLabel promptLabel;

    public AbstractFileChooserPanel(InstallPanelAction action) {
        super(action);
    }

    public abstract void loadButtonLabels();

    public abstract boolean validateSelection();

    public String getIconPath() {
        return null;
    }

    /** Whether the chooser picks folders (else files). */
    public boolean isChoosingFolders() {
        return false;
    }

    public void buildPanel() {
        // Must come before the MnemonicString calls below, or the buttons are made from empty
        // labels.
        loadButtonLabels();
        promptLabel = new ZeroGMultiLineLabel("");
        pathField = new JTextField(30);
        // The shown button text and its mnemonic key are both taken from the same label.
        MnemonicString choose = new MnemonicString(chooseButtonLabel);
        chooseButton = new ActionButton(choose.toString());
        chooseButton.setMnemonic(choose.getMnemonicChar());
        MnemonicString restore = new MnemonicString(restoreButtonLabel);
        restoreButton = new ActionButton(restore.toString());
        restoreButton.setMnemonic(restore.getMnemonicChar());
        chooseButton.addActionListener(this);
        restoreButton.addActionListener(this);
        contentPanel.addComponent(promptLabel, 0, 0, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
        contentPanel.addComponent(pathField, 0, 1, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), GridBagConstraints.WEST, 1.0, 0.0);
        contentPanel.addComponent(restoreButton, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), GridBagConstraints.NORTHEAST, 1.0, 1.0);
        contentPanel.addComponent(chooseButton, 1, 2, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), GridBagConstraints.NORTHEAST, 0.0, 1.0);
    }

    public boolean setupUI(CustomCodePanelProxy panelProxy) {
        initPanel();
        AbstractFileChooser action = (AbstractFileChooser) getAction();
        String additionalText = action.getAdditionalText();
        // The additional text goes on its own line only when it is not empty: a prompt "Pick" with
        // "" gives "Pick", and with "Note" gives "Pick\nNote".
        promptLabel.setLabelText(action.getPrompt() + (additionalText.equals("") ? "" : "\n" + additionalText));
        // Subclasses override this to set selectedPath before calling up.
        refreshPath();
        return true;
    }

    /** Shows selectedPath in the path field. */
    public void refreshPath() {
        pathField.setText(selectedPath);
    }

    public boolean okToContinue() {
        return validateSelection();
    }

    public void addButtons(List list) {
        list.add(chooseButton);
        list.add(restoreButton);
    }

    /**
     * The path field is listed first, then the choose and restore buttons, in that order.
     */
    public void registerComponents(List list) {
        list.add(pathField);
        addButtons(list);
    }

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == restoreButton) {
            // Replaces whatever was typed with the action's default path.
            selectedPath = ((AbstractFileChooser) getAction()).getDefaultPath();
            pathField.setText(selectedPath);
        } else if (event.getSource() == chooseButton) {
            JFileChooser chooser = new JFileChooser();
            chooser.setFileSelectionMode(isChoosingFolders() ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
            // Only non-blank text seeds the chooser, so it opens at the path the user typed or was
            // shown.
            String current = pathField.getText().trim();
            if (!current.equals("")) {
                chooser.setSelectedFile(new File(current));
            }
            // Cancelling or closing the dialog leaves both selectedPath and the field as they
            // were.
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                selectedPath = chooser.getSelectedFile().getPath();
                pathField.setText(selectedPath);
            }
        }
    }
}
