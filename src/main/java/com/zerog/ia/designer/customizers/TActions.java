/*
 * The Install task: the project's install tree (the install and shortcut folders and what goes
 * into them) as the tree panel edits it, with the Add Files command and the rollback tab's panel.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.InstallPiece;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class TActions extends unnamed.PieceTreeCustomizer {
    /** The Install task's tree (the rules editor refreshes its nodes). */
    public unnamed.InstallTree actionTree;
    public JComponent rollbackPanel = new JLabel(" ");

    public TActions(ZGTaskButton button, DesignerHost host) {
        super(button, host);
    }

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

    /** Ends any edit under way in the panel (the property editors write each change at once). */
    public void commitFileEdits() {
    }

    public void reloadFiles() {
        refresh();
    }
}
