/*
 * The Project task's info page: the product's name and the installer's name (edited here), the
 * project file with the time it was last saved, and the merge modules linked to the project.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.util.IAResourceBundle;

import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A page of the Project task's tabs, built with a null button.
 */
public class TProjInfo extends TaskCustomizer {
    private final JTextField productName = new JTextField(30);
    private final JTextField installerName = new JTextField(30);
    /**
     * Read-only lines, refilled by refreshInfo; they are never edited here.
     */
    private final JLabel projectFile = new JLabel(" ");
    private final JLabel savedAt = new JLabel(" ");

    public TProjInfo(ZGTaskButton button, DesignerHost host) {
        super(button, host);
    }

    public void createUI() {
        // A single column with one row per label, field, info line and the button row.
        JPanel fields = new JPanel(new GridLayout(0, 1, 2, 2));
        fields.setOpaque(false);
        fields.add(new JLabel(IAResourceBundle.getValue("Designer.Customizer.TProjInfo.productName")));
        fields.add(productName);
        fields.add(new JLabel(IAResourceBundle.getValue("Designer.Customizer.TProjInfo.installerName")));
        fields.add(installerName);
        fields.add(projectFile);
        fields.add(savedAt);
        javax.swing.JButton mergeModule = new javax.swing.JButton(IAResourceBundle.getValue("Designer.Customizer.TProjInfo.addMergeModule"));
        mergeModule.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addMergeModule();
            }
        });
        JPanel buttons = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
        buttons.setOpaque(false);
        buttons.add(mergeModule);
        fields.add(buttons);
        addComponent(fields, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 6, 6), GridBagConstraints.NORTH, 1.0, 1.0);
        // One listener commits both fields, on Enter and on losing focus.
        Commit commit = new Commit();
        productName.addActionListener(commit);
        productName.addFocusListener(commit);
        installerName.addActionListener(commit);
        installerName.addFocusListener(commit);
    }

    /** Takes the edited names into the project; a change marks it unsaved. */
    private class Commit extends FocusAdapter implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            commitEdits();
        }

        public void focusLost(FocusEvent e) {
            commitEdits();
        }
    }

    public void commitEdits() {
        if (installer == null) {
            return;
        }
        // Compares both fields with the project. Any difference writes both names and marks the
        // project unsaved. For example, if only the installer name changed from "Setup" to
        // "Install", the product name is written again unchanged. If neither changed, nothing is
        // written.
        if (!productName.getText().equals(installer.getInstallerInfoData().getProductName()) || !installerName.getText().equals(installer.getInstallerInfoData().getInstallerName())) {
            installer.getInstallerInfoData().setProductName(productName.getText());
            installer.getInstallerInfoData().setInstallerName(installerName.getText());
            installer.setSaveDirty(true);
        }
    }

    /** Links a merge module (.iam.zip) the user chooses: its actions before and after the install, and its installer. */
    public void addMergeModule() {
        // With no project the chooser is not shown. A cancelled chooser gives null, and the method
        // returns without a change.
        String path = installer == null ? null : unnamed.DesignerGUI.chooseProjectFile(true, (java.awt.Frame) javax.swing.SwingUtilities.getWindowAncestor(this));
        if (path == null) {
            return;
        }
        com.zerog.ia.installer.DynamicMergeModule module = new com.zerog.ia.installer.DynamicMergeModule();
        module.setProjectLocation(path);
        // A module whose installer does not load is not added.
        if (module.loadInstaller() == null) {
            return;
        }
        // The module is tied to this project and added to it before the three ensure calls run.
        module.setInstaller(installer);
        // The module is named by the file alone. For example, a path ending in "lib.iam.zip" gives
        // the name "lib.iam.zip".
        module.setName(new java.io.File(path).getName());
        installer.addProject(module);
        module.ensurePreInstallMergeModule();
        module.ensurePostInstallMergeModule();
        module.ensureSubinstaller();
        installer.setSaveDirty(true);
    }

    protected void refresh() {
        // With no project both fields show empty text, and refreshInfo then blanks the info lines.
        productName.setText(installer == null ? "" : installer.getInstallerInfoData().getProductName());
        installerName.setText(installer == null ? "" : installer.getInstallerInfoData().getInstallerName());
        refreshInfo();
    }

    /** Shows the project file and when it was saved. */
    public void refreshInfo() {
        // A single space instead of empty text keeps one line of text height in the label.
        projectFile.setText(installer == null || installer.getProjectFile() == null ? " " : installer.getProjectFile().getAbsolutePath());
        java.util.Date saved = installer == null ? null : installer.getBuildSettings().getProjectSaveDate();
        // The date is shown after the localized prefix in the default text form of java.util.Date.
        savedAt.setText(saved == null ? " " : IAResourceBundle.getValue("Designer.Customizer.TProjInfo.savedAt") + " " + saved);
    }
}
