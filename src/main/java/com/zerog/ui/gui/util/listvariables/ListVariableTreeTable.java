package com.zerog.ui.gui.util.listvariables;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/** The list of variables by category; selecting a variable tells the listeners its name and description. */
public class ListVariableTreeTable extends JTree {
    private final Vector listeners = new Vector();

    public ListVariableTreeTable(ListVariablesDialogModel model) {
        super(model);
        setRootVisible(false);
        setShowsRootHandles(true);
        addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                Object node = e.getPath().getLastPathComponent();
                Object value = node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) node).getUserObject() : null;
                if (value instanceof String[]) {
                    String[] variable = (String[]) value;
                    for (int i = 0; i < listeners.size(); i++) {
                        ((ListVariableTreeTableNodeSelectionListener) listeners.elementAt(i)).setVariable(variable[0], variable[1]);
                    }
                }
            }
        });
    }

    public void addNodeSelectionListener(ListVariableTreeTableNodeSelectionListener listener) {
        listeners.addElement(listener);
    }

    // Stand-ins: nested classes of the larger program's tree table that ActionOptimizer's fixed
    // list loads by name; nothing here calls them (README, Layout).
    static class ListToTreeSelectionModelWrapper {
    }

    static class ListVariableTreeTableCellRenderer {
    }

    static class TreeTableCellEditor {
    }
}
