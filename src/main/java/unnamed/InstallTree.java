package unnamed;

import com.zerog.ia.installer.InstallPiece;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/** The install tree of a task panel: shows pieces by their visual names; selection by object. */
public class InstallTree extends JTree {
    public InstallTree(InstallTreeModel model) {
        super(model);
        setRootVisible(false);
        setShowsRootHandles(true);
        setCellRenderer(new DefaultTreeCellRenderer() {
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
                Object text = value instanceof InstallPiece ? ((InstallPiece) value).getVisualName() : value;
                return super.getTreeCellRendererComponent(tree, text, sel, expanded, leaf, row, hasFocus);
            }
        });
    }

    public InstallTreeModel getInstallTreeModel() {
        return (InstallTreeModel) getModel();
    }

    public Object getSelectedObject() {
        TreePath path = getSelectionPath();
        // a root shown (a list of actions) is no piece to edit
        return path == null || path.getPathCount() == 1 && isRootVisible() ? null : path.getLastPathComponent();
    }

    public void setSelectedObject(Object object) {
        TreePath path = getInstallTreeModel().getTreePath(object);
        makeVisible(path);
        setSelectionPath(path);
    }

    public void deselectAll() {
        clearSelection();
    }

    /** Shows the node's changed name or rules. */
    public void refreshNode(InstallPiece piece, int hash) {
        repaint();
    }
}
