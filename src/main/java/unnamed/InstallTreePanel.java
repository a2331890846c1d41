/*
 * Wraps an install tree in a scroll pane that fills the panel, and keeps the tree for callers.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** The scrolled panel that holds a task panel's install tree. */
public class InstallTreePanel extends JPanel {
    private final InstallTree tree;

    public InstallTreePanel(InstallTree tree) {
        super(new BorderLayout());
        this.tree = tree;
        add(new JScrollPane(tree), BorderLayout.CENTER);
    }

    public InstallTree getTree() {
        return tree;
    }

    /**
     * Lays out and paints the tree again after its pieces change.
     */
    public void refreshTree() {
        tree.revalidate();
        tree.repaint();
    }
}
