package unnamed;

import com.zerog.ia.designer.AbstractActionsContainer;
import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.designer.customizers.TagsContainer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.HierarchicalScriptObject;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.util.IAResourceBundle;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * A tree task panel in its plain working form: the tree of one root of the project (the installer's
 * install tree, or one phase's list of actions), the selected piece's editor and rules in tabs below,
 * and the edit commands of InstallTreeCustomizer. Subclasses say which root (treeRootFor) and which
 * actions the palette offers (createActionsContainer).
 */
public class PieceTreeCustomizer extends InstallTreeCustomizer {
    /** The root of a phase whose actions the project keeps as a list: the list is its children. */
    public class ActionListRoot extends InstallPiece {
        public ActionListRoot(Vector actions) {
            visualChildren = actions;
            for (int i = 0; i < actions.size(); i++) {
                ((HierarchicalScriptObject) actions.elementAt(i)).visualParent = this;
            }
        }

        /** The root shows the name of its task. */
        public String getVisualNameSelf() {
            return getTaskButton() == null ? super.getVisualNameSelf() : getTaskButton().getText();
        }
    }

    /** The tabs below the tree: the selected piece's properties and rules. */
    public TabbedPanel tabPane = new TabbedPanel();

    public PieceTreeCustomizer(ZGTaskButton theButton, DesignerHost designerHost) {
        super(theButton, designerHost);
        treeModel = new InstallTreeModel(null);
        treeHolder = new InstallTreePanel(new InstallTree(treeModel));
        ruleEditor = new RulesContainerPanel(this);
        tagsContainer = new TagsContainer();
        actionsContainer = createActionsContainer();
        if (this instanceof TActions) {
            ((TActions) this).actionTree = getTree();
        }
    }

    /** The palette and editor of the panel: install actions by default. */
    protected AbstractActionsContainer createActionsContainer() {
        return new InstallActionsContainer(this);
    }

    /** The root the panel shows for the project: its install tree by default. */
    protected HierarchicalScriptObject treeRootFor(Installer installer) {
        return installer;
    }

    public void setObject(Object bean) {
        installer = (Installer) bean;
        treeModel.setRoot(bean == null ? null : treeRootFor((Installer) bean));
        // a list of actions shows its root: the node on which actions are added
        getTree().setRootVisible(treeModel.getRoot() instanceof ActionListRoot);
        if (bean != null) {
            setInstallerOf((HierarchicalScriptObject) treeModel.getRoot());
        }
        updateState(null);
    }

    /** Shows the tree again, keeping the selection. */
    protected void refresh() {
        if (treeModel.getRoot() != null) {
            postActionTreeCleanup(null);
        }
    }

    /** Gives the pieces below the node the project they belong to (a piece moved out of its folder still knows it). */
    private void setInstallerOf(HierarchicalScriptObject node) {
        for (int i = 0; node.getVisualChildrenVector() != null && i < node.getVisualChildrenVector().size(); i++) {
            HierarchicalScriptObject child = (HierarchicalScriptObject) node.getVisualChildrenVector().elementAt(i);
            if (child instanceof InstallPiece && !(child instanceof Installer)) {
                ((InstallPiece) child).setInstaller(installer);
            }
            setInstallerOf(child);
        }
    }

    public void addItemToTree(InstallPiece piece) {
        Object selected = getTree().getSelectedObject();
        HierarchicalScriptObject parent = (HierarchicalScriptObject) treeModel.getRoot();
        if (selected instanceof com.zerog.ia.installer.GhostDirectory || selected instanceof com.zerog.ia.installer.actions.InstallDirectory) {
            ((HierarchicalScriptObject) selected).addVisualChild(piece);
        } else if (selected instanceof InstallPiece && ((InstallPiece) selected).getVisualParent() != null && selected != parent) {
            HierarchicalScriptObject at = ((InstallPiece) selected).getVisualParent();
            at.addVisualChild(piece, at.getVisualChildrenVector().indexOf(selected) + 1);
        } else {
            parent.addVisualChild(piece);
        }
        piece.setInstaller(installer);
        piece.addToInstallTree();
        if (installer != null) {
            installer.setDirtyFlags();
        }
    }

    public InstallPiece removeItemFromTree(InstallPiece piece, boolean delete) {
        HierarchicalScriptObject parent = piece.getVisualParent();
        InstallPiece next = null;
        if (parent != null) {
            int at = parent.getVisualChildrenVector().indexOf(piece);
            parent.removeVisualChild(piece);
            Vector rest = parent.getVisualChildrenVector();
            if (rest != null && rest.size() > 0) {
                next = (InstallPiece) rest.elementAt(Math.max(0, Math.min(at, rest.size()) - 1));
            } else if (parent != treeModel.getRoot() && parent instanceof InstallPiece) {
                next = (InstallPiece) parent;
            }
        }
        piece.removeFromTrees();
        if (delete) {
            releaseReferences(piece);
        }
        if (installer != null) {
            installer.setDirtyFlags();
        }
        return next;
    }

    public void enableButtons(Object selection) {
    }

    /** On the root of a list of actions the menu offers only what adds to the list. */
    public void showPopupMenu(boolean pathSelected, InstallPiece theNode, int mousePosnX, int mousePosnY) {
        super.showPopupMenu(pathSelected && !(theNode instanceof ActionListRoot), theNode, mousePosnX, mousePosnY);
    }

    public void addDuplicateNodeToTree(InstallPiece original, InstallPiece duplicate) {
        HierarchicalScriptObject parent = original.getVisualParent();
        parent.addVisualChild(duplicate, parent.getVisualChildrenVector().indexOf(original) + 1);
        if (installer != null) {
            installer.setDirtyFlags();
        }
    }

    public JComponent upperContainerLayout() {
        return treeHolder;
    }

    public JComponent lowerContainerLayout() {
        tabPane.setTabs(new String[]{IAResourceBundle.getValue("Designer.Customizer.properties"), IAResourceBundle.getValue("Designer.Customizer.rules")}, new java.awt.Component[]{actionsContainer, ruleEditor}, DesignerColors.getTabColor(), DesignerColors.getHighlightColor());
        return tabPane;
    }

    public void addListeners() {
        getTree().addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                updateState(getTree().getSelectedObject());
            }
        });
    }

    // the designer's Edit menu
    public boolean canPaste(InstallPiece piece) {
        return piece != null && treeModel.getRoot() != null;
    }
}
