package com.zerog.ui.gui.swing;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/** The tree the designer's search results are shown in: one branch per part of the project. */
public class DesignerSearchResultsTree extends JTree {
    public DesignerSearchResultsTree(DefaultMutableTreeNode root) {
        super(root);
    }
}
