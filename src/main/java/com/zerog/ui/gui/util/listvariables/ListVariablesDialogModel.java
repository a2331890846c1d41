package com.zerog.ui.gui.util.listvariables;

import com.zerog.ia.installer.util.ListVariableCategory;
import com.zerog.ia.installer.util.ListVariables;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The variables of the project being designed as a tree: a node per category, under it a leaf per
 * variable whose user object is the pair {name, description}.
 */
public class ListVariablesDialogModel extends DefaultTreeModel {
    public ListVariablesDialogModel() {
        super(new DefaultMutableTreeNode("Variables"));
        reload(ListVariables.getVariables());
    }

    /** Shows the categories given (none for null). */
    public void reload(ArrayList categories) {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) getRoot();
        root.removeAllChildren();
        for (int i = 0; categories != null && i < categories.size(); i++) {
            ListVariableCategory category = (ListVariableCategory) categories.get(i);
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(category.getName());
            for (int j = 0; j < category.getChildren().size(); j++) {
                final String[] variable = (String[]) category.getChildren().get(j);
                node.add(new DefaultMutableTreeNode(variable, false) {
                    public String toString() {
                        return variable[0];
                    }
                });
            }
            root.add(node);
        }
        reload();
    }
}
