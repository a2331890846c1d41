/*
 * Lets the user pick an installer variable from a tree table and insert it into a text component.
 * showFor builds a fresh dialog, stores it as the static instance and records the target. When a
 * node is selected, the tree table calls setVariable, which keeps the chosen text and shows its
 * description. The Add button inserts that text at the target's caret. Refresh clears the variable
 * cache, sets the static refreshed flag and closes the dialog, and Close just closes it.
 */
package com.zerog.ui.gui.util.listvariables;

import com.zerog.ia.installer.util.ListVariables;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.util.IAResourceBundle;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import unnamed.BaseDialog;
import unnamed.GridBagPanel;
import unnamed.StyledButton;
import unnamed.StyledLabel;
import unnamed.StyledTextArea;
import unnamed.StyledTextField;
import unnamed.UIFonts;

/**
 * The ListVariableDialog class is the dialog that lists the available
 * variables and inserts the chosen one into a text component.
 */
public class ListVariableDialog extends BaseDialog implements ListVariableTreeTableNodeSelectionListener, ActionListener, WindowListener {
    private ListVariableTreeTable treeTable;
    private StyledLabel titleLabel;
    private StyledLabel infoLabel;
    private StyledButton addButton;
    private StyledButton closeButton;
    private StyledButton refreshButton;
    private StyledTextArea descriptionArea;
    private Component targetComponent;

    /**
     * The most recent dialog made by showFor; it is replaced on each call and returned by
     * getInstance.
     */
    private static ListVariableDialog instance = null;

    private JScrollPane scrollPane;
    private JPanel treePanel;

    private String variableText = "";
    private String variableDescription = "";

    /**
     * showFor resets this to false and only the Refresh button sets it to true, so after the
     * dialog closes it tells whether the close came from a refresh.
     */
    public static boolean refreshed = false;

    /**
     * Creates the dialog for the given target component.
     */
    public static ListVariableDialog showFor(Component component) {
        refreshed = false;

        instance = new ListVariableDialog();
        // The adapter disposes whatever getInstance returns at closing time, which is the newest
        // dialog if showFor has been called again.
        instance.addWindowListener(
            new WindowAdapter() {
                public void windowClosing(WindowEvent windowevent) {
                    ListVariableDialog.getInstance().dispose();
                }
            });
        instance.setTarget(component);
        return instance;
    }

    /**
     * Private, so dialogs are only made through showFor.
     */
    private ListVariableDialog() {
        super(null, IAResourceBundle.getValue("designer.textfield.alt.key.title"), true);

        setSize(425, 500);

        // Components must exist before they are laid out and before listeners are attached to
        // them, which is why these calls run in this order.
        initComponents();
        layoutComponents();
        registerListeners();
        setResizable(false);
    }

    /**
     * Sets the component into which the chosen variable is inserted.
     * @param component Component
     */
    private void setTarget(Component component) {
        this.targetComponent = component;
    }

    private void initComponents() {
        treeTable = new ListVariableTreeTable(new ListVariablesDialogModel());
        // The dialog registers itself so that selections in the tree table reach setVariable.
        treeTable.addNodeSelectionListener(this);

        addButton = new StyledButton(new MnemonicString(IAResourceBundle.getValue("Designer.Customizer.add")).toString());
        closeButton = new StyledButton(IAResourceBundle.getValue("Designer.Customizer.close"));
        refreshButton = new StyledButton(IAResourceBundle.getValue("designer.listvariables.refresh.button"));

        titleLabel = new StyledLabel("Choose the InstallAnywhere Variable");
        infoLabel = new StyledLabel("Information");
        infoLabel.setFont(UIFonts.textFont);

        descriptionArea = new StyledTextArea(6,1);
        descriptionArea.makeReadOnly();
        descriptionArea.setFont(UIFonts.textFont);
    }

    private void registerListeners() {
        addButton.addActionListener(this);
        closeButton.addActionListener(this);
        refreshButton.addActionListener(this);
    }

    private void layoutComponents() {
        GridBagPanel panel = new GridBagPanel();
        treePanel = new JPanel();
        treePanel.setLayout(new GridLayout(1,1));
        treePanel.setBackground(panel.getBackground());

        // One constraints object is reused for every row. Each later row changes gridy and the
        // fields that differ, and any field left alone keeps the previous row's value; for
        // example, anchor stays NORTHWEST until the button row sets EAST.
        GridBagConstraints gridBagConstraints = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0);

        panel.add(titleLabel, gridBagConstraints);

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        // The tree table sits in a one-cell panel inside the scroll pane, whose vertical bar is
        // always shown.
        treePanel.add(treeTable);
        scrollPane = new JScrollPane(treePanel);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane.setMaximumSize(new Dimension(410, 310));
        scrollPane.setPreferredSize(new Dimension(410, 310));
        panel.add(scrollPane, gridBagConstraints);

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        panel.add(descriptionArea, gridBagConstraints);

        JPanel buttonsPanel = new JPanel();
        buttonsPanel.add(addButton);
        buttonsPanel.add(refreshButton);
        buttonsPanel.add(closeButton);

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weighty = 0.0;
        panel.add(buttonsPanel, gridBagConstraints);

        JPanel guiPanel = new JPanel();
        guiPanel.add(panel);

        add(guiPanel);
    }

    public void actionPerformed(ActionEvent actionevent) {
        if (actionevent.getSource() == closeButton) {
            dispose();
        } else if (actionevent.getSource() == refreshButton) {
            refreshed = false;
            // The flag is false while the cache is cleared and becomes true only afterwards, just
            // before the dialog closes.
            ListVariables.clearCache();
            refreshed = true;

            // and the dialog must go away!
            dispose();
        } else if (actionevent.getSource() == addButton) {
            // Inserts variableText at the caret: text "ab" with the caret at 1 and variable "$V$"
            // becomes "a$V$b". The dialog stays open, so several variables can be added in turn.
            if (targetComponent instanceof JTextField) {
                JTextField textField = (JTextField) targetComponent;
                int index = textField.getCaretPosition();
                StringBuffer buffer = new StringBuffer(textField.getText());
                buffer.insert(index, variableText);

                textField.setText(buffer.toString());
                // A StyledTextField also gets a text-changed notice after its text is set.
                if(targetComponent instanceof StyledTextField){
                    ((StyledTextField)targetComponent).fireTextChanged();
                }
            } else if (targetComponent instanceof StyledTextArea) {
                ((StyledTextArea) targetComponent).insertText(variableText);
                ((StyledTextArea) targetComponent).fireTextChanged();
            } else if (targetComponent instanceof JTextArea) {
                JTextArea textArea = (JTextArea) targetComponent;
                int index = textArea.getCaretPosition();
                StringBuffer buffer = new StringBuffer(textArea.getText());
                buffer.insert(index, variableText);

                textArea.setText(buffer.toString());
            }
        }
    }

    /**
     * Null text becomes empty, so Add then inserts nothing; a null description clears the
     * description area.
     */
    public void setVariable(String s, String s1) {
        if (s != null) {
            variableText = s;
        } else {
            variableText = "";
        }

        variableDescription = s1;
        if (s1 != null) {
            descriptionArea.setText(s1);
        } else {
            descriptionArea.setText("");
        }
    }

    public void windowActivated(WindowEvent windowevent) {
    }

    /**
     * Hides and releases the dialog once it has closed.
     */
    public void windowClosed(WindowEvent windowevent) {
        setVisible(false);
        dispose();
    }

    public void windowClosing(WindowEvent windowevent) {
    }

    public void windowDeactivated(WindowEvent windowevent) {
    }

    public void windowDeiconified(WindowEvent windowevent) {
    }

    public void windowIconified(WindowEvent windowevent) {
    }

    public void windowOpened(WindowEvent windowevent) {
    }

    /**
     * Null until showFor has run.
     */
    public static ListVariableDialog getInstance() {
        return instance;
    }
}
