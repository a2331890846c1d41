/*
 * The Install task: the project's install tree (the install and shortcut folders and what goes
 * into them), shown read-only, with the selected piece's properties and rules in tabs below.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.InstallPiece;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import com.zerog.util.IAResourceBundle;

import unnamed.TabbedPanel;

public class TActions extends unnamed.PieceTreeCustomizer {
	// --- (h8) the Install task's tree and its Add Files command, as InstallTreeCustomizer uses them ---
	public unnamed.InstallTree actionTree;

	/** Asks for files and folders and adds them under the selected folder (else the install folder); the last one added, or null. */
	public InstallPiece addFiles() {
		javax.swing.JFileChooser chooser = new javax.swing.JFileChooser();
		chooser.setMultiSelectionEnabled(true);
		chooser.setFileSelectionMode(javax.swing.JFileChooser.FILES_AND_DIRECTORIES);
		if (chooser.showOpenDialog(this) != javax.swing.JFileChooser.APPROVE_OPTION) {
			return null;
		}
		Object selected = actionTree == null ? null : actionTree.getSelectedObject();
		com.zerog.ia.installer.HierarchicalScriptObject parent = selected instanceof com.zerog.ia.installer.GhostDirectory || selected instanceof com.zerog.ia.installer.actions.InstallDirectory ? (com.zerog.ia.installer.HierarchicalScriptObject) selected : installer.getOSHost().getGhostDirectory(com.zerog.ia.installer.util.magicfolders.MagicFolder.get(com.zerog.ia.installer.util.magicfolders.MagicFolder.INSTALL_DIR));
		return unnamed.InstallFileAdder.addFiles(chooser.getSelectedFiles(), parent);
	}
	// --- end h8 ---
	public JComponent actionsContainer = new JLabel(" ");
	public JComponent ruleEditor = new JLabel(" ");
	public JComponent tagsContainer = new JLabel(" ");
	public JComponent rollbackPanel = new JLabel(" ");
	public TabbedPanel tabPane = new TabbedPanel();

	public TActions(ZGTaskButton button, DesignerHost host) {
		super(button, host);
	}

	public void createUI() {
		super.createUI();
		tabPane.setTabs(new String[]{IAResourceBundle.getValue("Designer.Customizer.properties"), IAResourceBundle.getValue("Designer.Customizer.rules")}, new java.awt.Component[]{actionsContainer, ruleEditor}, unnamed.DesignerColors.getTabColor(), unnamed.DesignerColors.getHighlightColor());
		addComponent(tabPane, 0, 2, 1, 1, GridBagConstraints.BOTH, new Insets(0, 6, 6, 6), GridBagConstraints.CENTER, 1.0, 0.3);
	}

	protected void refresh() {
		Vector top = new Vector();
		if (installer != null) {
			for (Enumeration e = installer.getVisualChildren(); e != null && e.hasMoreElements();) {
				top.addElement(e.nextElement());
			}
		}
		boolean first = pieceTree == null;
		showPieceTree(top);
		if (first) {
			pieceTree.addTreeSelectionListener(new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent e) {
					Object o = e.getPath() == null ? null : ((DefaultMutableTreeNode) e.getPath().getLastPathComponent()).getUserObject();
					InstallPiece piece = o instanceof InstallPiece ? (InstallPiece) o : null;
					((JLabel) actionsContainer).setText(piece == null ? " " : piece.getVisualName() + " (" + piece.getClass().getName() + ")");
					((JLabel) ruleEditor).setText(piece == null || piece.getRuleExpression() == null ? " " : piece.getRuleExpression());
				}
			});
		}
	}

	/** Ends any edit under way in the panel (the read-only tree has none). */
	public void commitFileEdits() {
	}

	public void reloadFiles() {
		refresh();
	}
}
