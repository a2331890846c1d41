/*
 * Exposes a HierarchicalScriptObject tree to a JTree without copying it: every query reads the
 * pieces' visual children vectors when it is asked. Nothing is cached, so the tree learns of
 * changes only through reload, which sends a structure-changed event to each registered listener.
 */
package unnamed;

import com.zerog.ia.installer.HierarchicalScriptObject;

import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/** The tree model of a task panel's install tree: a piece and its visual children, read live. */
public class InstallTreeModel implements TreeModel {
    private HierarchicalScriptObject root;
    private final Vector listeners = new Vector();

    public InstallTreeModel(HierarchicalScriptObject root) {
        this.root = root;
    }

    public Object getRoot() {
        return root;
    }

    public void setRoot(HierarchicalScriptObject root) {
        this.root = root;
        reload();
    }

    public Object getChild(Object parent, int index) {
        return ((HierarchicalScriptObject) parent).getVisualChildrenVector().elementAt(index);
    }

    public int getChildCount(Object parent) {
        Vector children = ((HierarchicalScriptObject) parent).getVisualChildrenVector();
        // A piece with no children vector counts as having none, so isLeaf shows it as a leaf.
        return children == null ? 0 : children.size();
    }

    public boolean isLeaf(Object node) {
        return getChildCount(node) == 0;
    }

    public int getIndexOfChild(Object parent, Object child) {
        // Returns -1 when the parent is null, has no children vector, or does not hold the child.
        Vector children = parent == null ? null : ((HierarchicalScriptObject) parent).getVisualChildrenVector();
        return children == null ? -1 : children.indexOf(child);
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    /** The number of nodes below the root. */
    public int getNodeCount() {
        // count includes the root itself, hence the minus one: a root with children A and B, where
        // B has one child, counts 1 + 1 + 2 = 4, giving 3.
        return root == null ? 0 : count(root) - 1;
    }

    private int count(Object node) {
        int n = 1;
        for (int i = 0; i < getChildCount(node); i++) {
            n += count(getChild(node, i));
        }
        return n;
    }

    /** The path from the root to the node (the node alone when it is not below the root). */
    public TreePath getTreePath(Object node) {
        Vector path = new Vector();
        // Walks up through visual parents, putting each in front, and stops once the root is
        // reached; a node outside the root's tree gets a path from its topmost visual ancestor.
        for (HierarchicalScriptObject n = (HierarchicalScriptObject) node; n != null; n = n.getVisualParent()) {
            path.insertElementAt(n, 0);
            if (n == root) {
                break;
            }
        }
        return new TreePath(path.toArray());
    }

    /** Tells the tree that everything may have changed. */
    public void reload() {
        TreeModelEvent event = root == null
                ? new TreeModelEvent(this, (TreePath) null)
                : new TreeModelEvent(this, new Object[]{root});
        for (int i = 0; i < listeners.size(); i++) {
            ((TreeModelListener) listeners.elementAt(i)).treeStructureChanged(event);
        }
    }

    public void addTreeModelListener(TreeModelListener l) {
        listeners.addElement(l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
        listeners.removeElement(l);
    }
}
