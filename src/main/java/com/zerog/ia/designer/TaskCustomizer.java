/*
 * A task panel of the designer window (Project, Installer UI, Install, Build, ...): it belongs to a
 * task button, shows and edits the project given by setObject, and answers the edit menu. The panels
 * are made by class name through createCustomizer. Panels whose task is a tree of install pieces
 * show it with showPieceTree (read-only).
 */
package com.zerog.ia.designer;

import com.zerog.ia.designer.build.BuildConfiguration;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.HierarchicalScriptObject;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import unnamed.GridBagPanel;

public class TaskCustomizer extends GridBagPanel {
    // the clipboard the tree panels share, and the panel's tree
    public static final unnamed.DesignerClipboard clipboard = new unnamed.DesignerClipboard();

    /** The tree the panel shows, or null. */
    public JTree getTree() {
        return pieceTree;
    }
    protected final ZGTaskButton taskButton;
    protected final DesignerHost designerHost;
    protected Installer installer;
    protected JTree pieceTree;

    public TaskCustomizer(ZGTaskButton taskButton, DesignerHost designerHost) {
        this.taskButton = taskButton;
        this.designerHost = designerHost;
        setOpaque(false);
    }

    /** Makes the panel of the class named, for the task button. */
    public static TaskCustomizer createCustomizer(String className, ZGTaskButton button, DesignerHost host) {
        try {
            return (TaskCustomizer) Class.forName(className).getConstructor(new Class[]{ZGTaskButton.class, DesignerHost.class}).newInstance(new Object[]{button, host});
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot make the task panel " + className + ": " + e, e);
        }
    }

    public ZGTaskButton getTaskButton() {
        return taskButton;
    }

    /** Builds the panel's components: the task's title. */
    public void createUI() {
        if (taskButton != null) {
            addComponent(new JLabel(taskButton.getTaskName()), 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(6, 6, 6, 6), GridBagConstraints.NORTHWEST, 1.0, 0.0);
        }
    }

    /** Shows the project. */
    public void setObject(Object bean) {
        installer = (Installer) bean;
        refresh();
    }

    public void setObjectWithConfiguration(Installer installer, BuildConfiguration configuration) {
        setObject(installer);
    }

    /** Called when the task is shown. */
    public void setup() {
        refresh();
    }

    /** Shows the project's state again. */
    protected void refresh() {
    }

    /** The build configuration the panel shows (only the Build task has one). */
    public BuildConfiguration getCurrentBuildConfiguration() {
        return null;
    }

    /** Shows the pieces, each with its visual children, as a read-only tree under the task's name. */
    protected void showPieceTree(Vector pieces) {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(taskButton == null ? "" : taskButton.getTaskName());
        for (int i = 0; pieces != null && i < pieces.size(); i++) {
            root.add(pieceNode(pieces.elementAt(i)));
        }
        if (pieceTree == null) {
            pieceTree = new JTree(new DefaultTreeModel(root));
            pieceTree.setEditable(false);
            addComponent(new JScrollPane(pieceTree), 0, 1, 1, 1, GridBagConstraints.BOTH, new Insets(0, 6, 6, 6), GridBagConstraints.CENTER, 1.0, 1.0);
        } else {
            pieceTree.setModel(new DefaultTreeModel(root));
        }
        for (int row = 0; row < pieceTree.getRowCount(); row++) {
            pieceTree.expandRow(row);
        }
    }

    private static DefaultMutableTreeNode pieceNode(final Object piece) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(piece) {
            public String toString() {
                return piece instanceof InstallPiece ? ((InstallPiece) piece).getVisualName() : String.valueOf(piece);
            }
        };
        if (piece instanceof HierarchicalScriptObject) {
            for (Enumeration e = ((HierarchicalScriptObject) piece).getVisualChildren(); e != null && e.hasMoreElements();) {
                node.add(pieceNode(e.nextElement()));
            }
        }
        return node;
    }

    // The edit menu's commands; a panel without pieces or rules to edit leaves them without effect.
    public void cutPiece() {
    }

    public void copyPiece() {
    }

    public void pastePiece() {
    }

    public void deletePiece() {
    }

    public boolean canPaste(InstallPiece piece) {
        return false;
    }

    public void copyRule() {
    }

    public void cutRule() {
    }

    public void copyAllRules() {
    }

    public void cutAllRules() {
    }

    public void appendRules() {
    }

    public void replaceRules() {
    }

    public void deleteRule() {
    }

    public void clearRules() {
    }
}
