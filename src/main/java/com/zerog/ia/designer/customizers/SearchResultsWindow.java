/*
 * The Search window: finds a variable (its name, without the $ signs) across the project with
 * SearchVariables and shows where it is named (VariableSearchResultTreePanel); Replace puts the
 * other name in its place.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.SearchVariables;
import com.zerog.ia.installer.VariableSearchFilterOptions;
import com.zerog.ui.gui.swing.VariableSearchResultTreePanel;
import com.zerog.util.IAResourceBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SearchResultsWindow extends JDialog {
    private final JTextField text = new JTextField(15);
    private final JTextField replacement = new JTextField(15);
    private final VariableSearchResultTreePanel results = new VariableSearchResultTreePanel(null);
    private Installer installer;

    public SearchResultsWindow(Frame owner, Installer installer) {
        super(owner, IAResourceBundle.getValue("designer.search.window.title"), false);
        this.installer = installer;
        JButton replace = new JButton(IAResourceBundle.getValue("Designer.Customizer.replace"));
        JPanel fields = new JPanel(new FlowLayout(FlowLayout.LEFT));
        fields.add(text);
        fields.add(replacement);
        fields.add(replace);
        getContentPane().add(fields, BorderLayout.NORTH);
        getContentPane().add(results, BorderLayout.CENTER);
        text.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refresh();
            }
        });
        replace.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                search(true);
            }
        });
        setSize(500, 400);
        setLocationRelativeTo(owner);
    }

    public void setInstaller(Installer installer) {
        this.installer = installer;
    }

    /** Shows where the variable named is used (nothing for no name). */
    public void refresh() {
        search(false);
    }

    /** Searches; with replace, first puts the replacement in place of each use and marks the project unsaved. */
    private void search(boolean replace) {
        String name = text.getText().trim();
        if (installer == null || name.length() == 0) {
            results.clear();
            return;
        }
        try {
            SearchVariables search = new SearchVariables(installer);
            if (replace) {
                search.search(name, new VariableSearchFilterOptions(), true, replacement.getText().trim());
                installer.setSaveDirty(true);
            }
            results.setResult(search.search(name, new VariableSearchFilterOptions(), false, null));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
