/*
 * The Organization task: the project's install sets and the features each holds, shown as a
 * read-only tree.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.InstallSet;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class TInstallTree extends TaskCustomizer {
	public TInstallTree(ZGTaskButton button, DesignerHost host) {
		super(button, host);
	}

	protected void refresh() {
		showPieceTree(installer == null ? null : installer.getInstallSets());
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) pieceTree.getModel().getRoot();
		for (int i = 0; i < root.getChildCount(); i++) {
			DefaultMutableTreeNode setNode = (DefaultMutableTreeNode) root.getChildAt(i);
			Vector features = ((InstallSet) setNode.getUserObject()).getFeatures();
			for (int j = 0; features != null && j < features.size(); j++) {
				setNode.add(new DefaultMutableTreeNode(((com.zerog.ia.installer.InstallPiece) features.elementAt(j)).getVisualName()));
			}
		}
		((DefaultTreeModel) pieceTree.getModel()).reload();
		for (int row = 0; row < pieceTree.getRowCount(); row++) {
			pieceTree.expandRow(row);
		}
	}

	public void resetTree() {
		refresh();
	}

	public void reloadTree() {
		refresh();
	}

	/** The panel the edit menu works on within this task: the tree panel itself. */
	public TaskCustomizer getSelectedCustomizer() {
		return this;
	}
}
