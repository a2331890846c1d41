/*
 * Provides the shared base for designer panels that show installer pieces in a tree, with a
 * right-click menu to add, cut, copy, paste, duplicate and delete pieces and their rules.
 * Subclasses supply the two layout halves, the listeners, and the tree insert, remove and
 * duplicate operations. createUI builds the layout, then the popup menu, then the mouse listener;
 * the menu must exist before the listener can show it. Every editing command ends in
 * postActionTreeCleanup, which reloads the model, reselects a piece and pushes that selection
 * through updateState to the actions, rules and tags panels. Cut and copy share the inherited
 * clipboard, and the paste commands read it back.
 */
package unnamed;

import com.zerog.ia.designer.AbstractActionsContainer;
import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.designer.customizers.TagsContainer;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.dim.DIMReference;
import com.zerog.ia.installer.hosts.DBHost;
import com.zerog.ia.installer.hosts.InstallHost;
import com.zerog.ia.installer.hosts.JEEHost;
import com.zerog.ia.installer.hosts.OSHost;
import com.zerog.ia.installer.uninstall.UninstallHost;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.util.IAResourceBundle;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public abstract class InstallTreeCustomizer extends TaskCustomizer implements ActionsContainerHost {

    /**
     * Rule list editor for the selected piece; it may be null, and updateState skips it then, but
     * the selected-rule commands call it without a check.
     */
    public RulesContainerPanel ruleEditor;
    /**
     * Panel that owns the tree; getTree always goes through it.
     */
    public InstallTreePanel treeHolder;
    /**
     * Receives every selection change and also prepares pieces for pasting and adding; unlike the
     * rule and tag panels it is used without a null check.
     */
    public AbstractActionsContainer actionsContainer;
    /**
     * Model reloaded after each edit and used to build the path that postActionTreeCleanup makes
     * visible.
     */
    public InstallTreeModel treeModel;
    /**
     * Optional tag panel, given the selection only when it is non-null.
     */
    public TagsContainer tagsContainer;
    /**
     * Stays null until buildPopupMenu2 runs; showPopupMenu uses that null to detect calls made in
     * the wrong order.
     */
    private JPopupMenu popupMenu = null;
    private JMenuItem addItem = null;
    private JMenuItem addFilesItem = null;
    private JMenuItem cutItem = null;
    private JMenuItem copyItem = null;
    private JMenuItem pasteItem = null;
    private JMenuItem duplicateItem = null;
    private JMenuItem clearItem = null;
    private JMenu cutRuleMenu = null;
    private JMenuItem cutAllRuleItem = null;
    private JMenuItem cutSelectedRuleItem = null;
    private JMenu copyRuleMenu = null;
    private JMenuItem copyAllRuleItem = null;
    private JMenuItem copySelectedRuleItem = null;
    private JMenu pasteRuleMenu = null;
    private JMenuItem appendRuleItem = null;
    private JMenuItem replaceRuleItem = null;
    private JMenu clearRuleMenu = null;
    private JMenuItem clearAllRuleItem = null;
    private JMenuItem clearSelectedRuleItem = null;
    /**
     * Created only when this instance is a TActions, so every use checks it for null.
     */
    private MagicFolderMenu magicFolderItem = null;
    /**
     * One listener shared by all menu items; it dispatches on the identity of the event source.
     */
    private ActionListener actionListener = null;

    public InstallTreeCustomizer(ZGTaskButton theButton, DesignerHost designerHost) {
        super(theButton, designerHost);
    }

    /**
     * Lays out the two halves, then wires listeners, the popup menu and the right-click handler,
     * in that order.
     */
    public void createUI() {
        setForeground(DesignerColors.getForeground());
        setBackground(CustomizerColors.BACKGROUND);
        setFont(DesignerFonts.LABEL_FONT);
        addComponent((JComponent) this.upperContainerLayout(), 0, 0, 1, 1, 1, new Insets(2, 4, 0, 3), 10, 1.0D, 1.0D);
        // On normal screens the lower half gets vertical weight 0.5 against 1.0 for the upper
        // half, about a third of spare height; on small, low-resolution or compact screens it gets
        // 0.0, so all spare height goes to the upper half.
        if (!DesignerUtil.smallScreen && !DesignerUtil.lowResolution && !DesignerUtil.compactMode) {
            addComponent((JComponent) this.lowerContainerLayout(), 0, 1, 1, 1, 1, new Insets(3, 3, 0, 0), 10, 1.0D, 0.5D);
        } else {
            addComponent((JComponent) this.lowerContainerLayout(), 0, 1, 1, 1, 1, new Insets(3, 3, 0, 0), 10, 1.0D, 0.0D);
        }

        this.addListeners();
        // The menu must be built before the mouse listener is added, since showPopupMenu only
        // prints a warning when the menu is missing.
        this.buildPopupMenu2();
        this.addPopupListener();
        CustomizerSupport.install(this);
    }

    public RulesContainerPanel getRuleEditor() {
        return this.ruleEditor;
    }

    public InstallTreePanel getTreeHolder() {
        return this.treeHolder;
    }

    /**
     * Delegates to the tree panel, so it must not be called before a subclass has set treeHolder.
     */
    public InstallTree getTree() {
        return this.treeHolder.getTree();
    }

    /**
     * Reloads the tree after an edit and leaves target selected, visible and shown in the side
     * panels; a null target means keep the current selection, or clear it when the model is empty.
     */
    public void postActionTreeCleanup(InstallPiece target) {
        // without an explicit target, keep the current selection if the tree has nodes
        if(target == null) {
            if(this.treeModel.getNodeCount() > 0) {
                target = (InstallPiece)this.getTree().getSelectedObject();
            } else {
                target = null;
            }
        }

        // reload rebuilds the model, which can drop the selection; that is why a null target was
        // turned into the current selection before this call.
        this.treeModel.reload();
        if(target != null) {
            // Selection is set before the refresh and again after makeVisible, so target ends up
            // selected whatever the refresh and expansion did to it.
            this.getTree().setSelectedObject(target);
            this.treeHolder.refreshTree();
            ((JTree)this.getTree()).makeVisible(this.treeModel.getTreePath(target));
            this.getTree().setSelectedObject(target);
        } else {
            this.getTree().deselectAll();
        }

        // Runs even when target is null, so the panels and buttons are cleared rather than left
        // showing a removed piece.
        this.updateState(target);
    }

    public abstract void addItemToTree(InstallPiece piece);

    public abstract InstallPiece removeItemFromTree(InstallPiece piece, boolean delete);

    /**
     * Pushes one selection to every side panel and then lets the subclass enable or disable its
     * buttons for it.
     */
    public void updateState(Object selection) {
        this.actionsContainer.setInstallPiece(selection);
        if(this.ruleEditor != null) {
            this.ruleEditor.setInstallPiece(selection);
        }

        if(this.tagsContainer != null) {
            this.tagsContainer.setInstallPiece(selection);
        }

        this.enableButtons(selection);
    }

    public abstract void enableButtons(Object selection);

    /**
     * Removal with the delete flag set, as opposed to cutPiece, which removes without deleting
     * because the piece lives on in the clipboard.
     */
    public InstallPiece removeItem(InstallPiece theItem) {
        return this.removeItemFromTree(theItem, true);
    }

    /**
     * Pieces to be pasted or added go through the actions container first, and the prepared result
     * is what gets inserted.
     */
    public InstallPiece resolvePiece(InstallPiece pieceToDuplicate) {
        return (InstallPiece)this.actionsContainer.preparePiece(pieceToDuplicate);
    }

    public void copyRule() {
        this.cutOrCopyRule(false);
    }

    public void cutRule() {
        this.cutOrCopyRule(true);
    }

    /**
     * Puts only the rule selected in the rule editor on the clipboard, replacing its rule list
     * with a one-element list; ghost directories and a missing piece or rule are ignored.
     */
    private void cutOrCopyRule(boolean isCut) {
        InstallPiece theInstallPiece = (InstallPiece)this.getTree().getSelectedObject();
        if(theInstallPiece != null && !(theInstallPiece instanceof GhostDirectory)) {
            Rule selectedRule = this.getRuleEditor().getSelectedRule();
            if(selectedRule == null) {
                return;
            }

            // A rule with an id stores that id and sets the clipboard flag, so a later paste uses
            // the id, not the stored expression, as the rule expression.
            if(selectedRule.getRuleId() != null) {
                this.clipboard.setRuleId(selectedRule.getRuleId());
                this.clipboard.setHasError(true);
            }

            Rule cutOrCopy;
            // Cut moves the live rule object with its references released, while copy hands over a
            // fresh copy and leaves the original attached.
            if(isCut) {
                cutOrCopy = selectedRule;
                this.releaseReferences(cutOrCopy);
            } else {
                cutOrCopy = (Rule)selectedRule.getCopy();
            }

            // The rule is detached from its container so a later paste can attach it to another
            // piece.
            cutOrCopy.setContainer(null);
            Vector cutOrCopies = new Vector();
            cutOrCopies.addElement(cutOrCopy);
            this.clipboard.setRules(cutOrCopies);
            // On cut the rule and its id inside the piece's rule expression are both removed, so
            // the expression does not refer to a rule that is gone.
            if(isCut) {
                theInstallPiece.removeRule(selectedRule);
                theInstallPiece.setRuleExpression(DesignerUtil.removeRuleId(theInstallPiece.getRuleExpression(), selectedRule.getRuleId()));
            }

            this.postActionTreeCleanup(theInstallPiece);
        }
    }

    public void copyAllRules() {
        this.copyOrCutAllRules(false);
    }

    public void cutAllRules() {
        this.copyOrCutAllRules(true);
    }

    /**
     * Moves every rule of the selected piece to the clipboard as a new list and, when the piece
     * has an expression, stores that expression and clears the flag so a paste uses it instead of
     * a single rule id.
     */
    private void copyOrCutAllRules(boolean isCut) {
        InstallPiece theInstallPiece = (InstallPiece)this.getTree().getSelectedObject();
        if(theInstallPiece != null && !(theInstallPiece instanceof GhostDirectory)) {
            if(theInstallPiece.getRuleExpression() != null) {
                this.clipboard.setRuleExpression(theInstallPiece.getRuleExpression());
                this.clipboard.setHasError(false);
            }

            Enumeration rules = theInstallPiece.getRules();
            Vector copies = new Vector();

            while(rules.hasMoreElements()) {
                Rule copy;
                if(isCut) {
                    copy = (Rule)rules.nextElement();
                    this.releaseReferences(copy);
                } else {
                    // Copy clones each rule so the piece keeps its originals; cut takes the
                    // originals and releases their references first.
                    copy = (Rule)((InstallPiece)rules.nextElement()).getCopy();
                }

                copy.setContainer(null);
                copies.addElement(copy);
            }

            // Cut empties both the rule list and the expression, leaving the piece with no rules
            // at all.
            if(isCut) {
                theInstallPiece.removeAllRules();
                theInstallPiece.setRuleExpression("");
            }

            this.clipboard.setRules(copies);
            this.postActionTreeCleanup(theInstallPiece);
        }
    }

    public void replaceRules() {
        this.pasteRules(true);
    }

    public void appendRules() {
        this.pasteRules(false);
    }

    /**
     * Adds the clipboard rules to the selected piece, first removing its own rules when replacing,
     * then rebuilds its rule expression from the clipboard. Rules whose class is not compatible
     * with the piece are skipped and counted.
     */
    private void pasteRules(boolean replace) {
        Vector rulesToPaste = this.clipboard.getRules();
        InstallPiece piece = (InstallPiece)this.getTree().getSelectedObject();
        if(rulesToPaste != null && piece != null && !(piece instanceof GhostDirectory)) {
            Enumeration ruleEnum = rulesToPaste.elements();
            boolean isCompatible = false;
            int ctr = 0;
            if(replace) {
                piece.removeAllRules();
            }

            while(ruleEnum.hasMoreElements()) {
                Rule nextRule = (Rule)ruleEnum.nextElement();
                Class cls = nextRule.getClass();
                if(RuleCompatibility.isCompatible(cls, piece)) {
                    // Rules without an id get a new one before they are added; rules that already
                    // have an id keep it.
                    if(nextRule.getRuleId() == null || "".equals(nextRule.getRuleId())) {
                        nextRule.generateAndSetRuleId();
                    }

                    piece.addRule(nextRule);
                } else {
                    System.err.println(new StringBuffer().append("is not compatible:").append(piece).append(" with rule").append(nextRule).toString());
                    // The flag marks that at least one rule was skipped, and ctr counts them; only
                    // then is the pasted count shown.
                    isCompatible = true;
                    ++ctr;
                }
            }

            // Null id and expression become empty strings so the concatenations below never write
            // the text null into the expression.
            if(this.clipboard.getRuleId() == null) {
                this.clipboard.setRuleId("");
            }

            if(this.clipboard.getRuleExpression() == null) {
                this.clipboard.setRuleExpression("");
            }

            // Replace, or append to a piece with an empty expression, takes the clipboard value as
            // is; appending otherwise joins with &&. Example: a piece expression r1 and clipboard
            // expression r2 || r3 give r1 && r2 || r3 on append and r2 || r3 on replace.
            if(replace) {
                if(this.clipboard.hasError()) {
                    piece.setRuleExpression(this.clipboard.getRuleId());
                } else {
                    piece.setRuleExpression(this.clipboard.getRuleExpression());
                }
            } else if("".equals(piece.getRuleExpression())) {
                if(this.clipboard.hasError()) {
                    piece.setRuleExpression(this.clipboard.getRuleId());
                } else {
                    piece.setRuleExpression(this.clipboard.getRuleExpression());
                }
            } else if(this.clipboard.hasError()) {
                piece.setRuleExpression(new StringBuffer().append(piece.getRuleExpression()).append(" && ").append(this.clipboard.getRuleId()).toString());
            } else {
                piece.setRuleExpression(new StringBuffer().append(piece.getRuleExpression()).append(" && ").append(this.clipboard.getRuleExpression()).toString());
            }

            // Example: three clipboard rules with one incompatible leaves ctr at 1, so the message
            // reports 3 - 1 = 2 pasted rules.
            if(isCompatible) {
                this.clipboard.showPastedRuleCount(rulesToPaste.size() - ctr);
            }

            this.postActionTreeCleanup(piece);
        }
    }

    public void pastePiece() {
        this.addPieceToTree(this.clipboard.getPieceToPaste());
    }

    /**
     * Inserts the prepared form of toAdd, not toAdd itself, and selects it; a null piece does
     * nothing.
     */
    public void addPieceToTree(InstallPiece toAdd) {
        if(toAdd != null) {
            InstallPiece duplicatePiece = null;
            duplicatePiece = this.resolvePiece(toAdd);
            this.addItemToTree(duplicatePiece);
            this.postActionTreeCleanup(duplicatePiece);
        }
    }

    /**
     * Stores a copy, so the tree keeps the original and each paste starts from the stored copy.
     */
    public void copyPiece() {
        InstallPiece theInstall = (InstallPiece)this.getTree().getSelectedObject();
        if(theInstall != null && !(theInstall instanceof GhostDirectory)) {
            this.clipboard.setPiece(theInstall.getCopy());
            this.postActionTreeCleanup(theInstall);
        }
    }

    /**
     * Releases references on the whole subtree, puts the piece itself on the clipboard and removes
     * it from the tree without deleting it; the tree then selects whatever the subclass returns.
     */
    public void cutPiece() {
        InstallPiece theInstall = (InstallPiece)this.getTree().getSelectedObject();
        if(theInstall != null && !(theInstall instanceof GhostDirectory)) {
            this.releaseReferences(theInstall);
            this.clipboard.setPiece(theInstall);
            InstallPiece newThing = this.removeItemFromTree(theInstall, false);
            this.postActionTreeCleanup(newThing);
        }
    }

    /**
     * Releases the reference id of piece and, depth first, of every visual descendant; a piece
     * whose getVisualChildren is null is a leaf.
     */
    public void releaseReferences(InstallPiece piece) {
        piece.releaseReferenceID();
        Enumeration children = piece.getVisualChildren();
        if(children != null) {
            while(children.hasMoreElements()) {
                this.releaseReferences((InstallPiece)children.nextElement());
            }
        }

    }

    /**
     * Deletes the selected piece and selects what the subclass returns, which may be null and then
     * clears the selection.
     */
    public void deletePiece() {
        InstallPiece theInstall = null;
        theInstall = (InstallPiece)this.getTree().getSelectedObject();
        if(theInstall != null && !(theInstall instanceof GhostDirectory)) {
            InstallPiece newThing = this.removeItem(theInstall);
            this.postActionTreeCleanup(newThing);
        }
    }

    /**
     * Releases references of every rule, then empties the expression and the rule list; unlike
     * cut, nothing goes to the clipboard.
     */
    public void clearRules() {
        InstallPiece theInstallPiece = (InstallPiece)this.getTree().getSelectedObject();
        if(theInstallPiece != null && !(theInstallPiece instanceof GhostDirectory)) {
            Enumeration rules = theInstallPiece.getRules();
            if(rules != null) {
                while(rules.hasMoreElements()) {
                    this.releaseReferences((InstallPiece)rules.nextElement());
                }
            }

            theInstallPiece.setRuleExpression("");
            theInstallPiece.removeAllRules();
            this.postActionTreeCleanup(theInstallPiece);
        }
    }

    public void deleteRule() {
        InstallPiece theInstallPiece = (InstallPiece)this.getTree().getSelectedObject();
        if(theInstallPiece != null && !(theInstallPiece instanceof GhostDirectory)) {
            Rule selectedRule = this.getRuleEditor().getSelectedRule();
            if(selectedRule == null) {
                return;
            }

            // The id is read before removal and erased from the expression text so the remaining
            // expression no longer refers to the deleted rule.
            this.releaseReferences(selectedRule);
            String deletedRuleId = selectedRule.getRuleId();
            theInstallPiece.setRuleExpression(StringUtil.replaceWord(theInstallPiece.getRuleExpression(), deletedRuleId, "", true));
            theInstallPiece.removeRule(selectedRule);
            this.postActionTreeCleanup(theInstallPiece);
        }
    }

    /**
     * Installs the right-click handler on the tree; it selects the row under the pointer and opens
     * the menu for that piece.
     */
    public void addPopupListener() {
        MouseAdapter pml = new MouseAdapter() {
            // Release is routed to the press handler because which of the two events reports
            // isPopupTrigger differs between platforms.
            public void mouseReleased(MouseEvent e) {
                this.mousePressed(e);
            }

            public void mousePressed(MouseEvent e) {
                int selRow = ((JTree)InstallTreeCustomizer.this.getTree()).getRowForLocation(e.getX(), e.getY());
                TreePath selPath = ((JTree)InstallTreeCustomizer.this.getTree()).getPathForLocation(e.getX(), e.getY());
                Object selectedObject = null;

                // A click below the last row gives a null path; the resulting exception is
                // swallowed and selectedObject stays null.
                try {
                    selectedObject = selPath.getLastPathComponent();
                } catch (Exception ignored) {
                    ;
                }

                if(e.isPopupTrigger()) {
                    // A click off any row keeps the existing selection but passes onPath false,
                    // which disables the commands that need a clicked row.
                    boolean onPath = true;
                    if(selectedObject != null) {
                        InstallTreeCustomizer.this.getTree().setSelectedObject(selectedObject);
                    } else {
                        onPath = false;
                        selectedObject = InstallTreeCustomizer.this.getTree().getSelectedObject();
                    }

                    // Shortcuts switch the magic folder menu into its shortcut mode; every other
                    // piece switches it back, so the mode never carries over from an earlier
                    // click.
                    if(selectedObject instanceof InstallPiece) {
                        if(selectedObject instanceof CreateShortcut) {
                            if(InstallTreeCustomizer.this.magicFolderItem != null) {
                                InstallTreeCustomizer.this.magicFolderItem.setShortcutMode(true);
                            }
                        } else if(InstallTreeCustomizer.this.magicFolderItem != null) {
                            InstallTreeCustomizer.this.magicFolderItem.setShortcutMode(false);
                        }

                        InstallTreeCustomizer.this.showPopupMenu(onPath, (InstallPiece)selectedObject, e.getX(), e.getY());
                    }
                }

            }
        };
        this.getTree().addMouseListener(pml);
    }

    /**
     * Enables each menu entry for the clicked node, then shows the menu at the pointer; without a
     * built menu it only prints a warning.
     */
    public void showPopupMenu(boolean pathSelected, InstallPiece theNode, int mousePosnX, int mousePosnY) {
        if(popupMenu == null) {
            System.err.println("InstallTreeCustomizer: popup menu is null!");
            System.err.println("    make sure to call buildPopupMenu() prior to adding the right-click listener");
        } else {
            // Copy and cut differ only in the host check: copy is refused on any InstallHost, cut
            // only on an OSHost. Both need the clipboard feature, a clicked row and a writable
            // node.
            boolean copyEnabled = ZeroGFeatures.isFeatureEnabled(ZeroGFeatures.CLIPBOARD_ACTIONS) && pathSelected && !theNode.isReadOnly() && !(theNode instanceof InstallUninstaller) && !(theNode instanceof GhostDirectory) && !(theNode instanceof DIMReference) && !(theNode instanceof InstallHost);
            boolean cutEnabled = ZeroGFeatures.isFeatureEnabled(ZeroGFeatures.CLIPBOARD_ACTIONS) && pathSelected && !theNode.isReadOnly() && !(theNode instanceof InstallUninstaller) && !(theNode instanceof GhostDirectory) && !(theNode instanceof DIMReference) && !(theNode instanceof OSHost);
            // Paste needs a clipboard piece and an InstallHost somewhere above the node, but not a
            // clicked row, so it still works when the click missed every row.
            boolean pasteEnabled = this.clipboard.getPiece() != null && !theNode.isReadOnly() && !(theNode instanceof DIMReference) && this.getInstallHost(theNode) != null;
            boolean duplicateEnabled = cutEnabled && this.getInstallHost(theNode) != null && !theNode.isReadOnly();
            boolean clearEnabled = pathSelected && !(theNode instanceof GhostDirectory) && !(theNode instanceof DIMReference) && !theNode.isReadOnly() && !(theNode instanceof OSHost);
            Enumeration rules = theNode.getRules();
            // hasMoreElements only tests for a first rule and consumes nothing; rule cut, copy and
            // clear need at least one.
            boolean rulesChangesEnabled = pathSelected && rules != null && rules.hasMoreElements() && !theNode.isReadOnly();
            boolean canPasteRules = pathSelected && this.clipboard.getStoredRules() != null && this.clipboard.getStoredRules().size() > 0 && !theNode.isReadOnly();
            boolean canAddItems = !theNode.isReadOnly();
            // Only exists for TActions panels; it is disabled on JEE and database hosts.
            if(this.addFilesItem != null) {
                this.addFilesItem.setEnabled(!(theNode instanceof JEEHost || theNode instanceof DBHost));
            }

            // Each submenu and its items get the same flag, so a disabled submenu never hides an
            // enabled item.
            this.addItem.setEnabled(canAddItems);
            this.cutItem.setEnabled(cutEnabled);
            this.copyItem.setEnabled(copyEnabled);
            this.pasteItem.setEnabled(pasteEnabled);
            this.duplicateItem.setEnabled(duplicateEnabled);
            this.clearItem.setEnabled(clearEnabled);
            this.cutRuleMenu.setEnabled(rulesChangesEnabled);
            this.cutAllRuleItem.setEnabled(rulesChangesEnabled);
            this.cutSelectedRuleItem.setEnabled(rulesChangesEnabled);
            this.copyRuleMenu.setEnabled(rulesChangesEnabled);
            this.copyAllRuleItem.setEnabled(rulesChangesEnabled);
            this.copySelectedRuleItem.setEnabled(rulesChangesEnabled);
            this.pasteRuleMenu.setEnabled(canPasteRules);
            this.appendRuleItem.setEnabled(canPasteRules);
            this.replaceRuleItem.setEnabled(canPasteRules);
            this.clearRuleMenu.setEnabled(rulesChangesEnabled);
            this.clearAllRuleItem.setEnabled(rulesChangesEnabled);
            this.clearSelectedRuleItem.setEnabled(rulesChangesEnabled);
            if(this.magicFolderItem != null) {
                this.magicFolderItem.setEnabled(pathSelected && !(theNode instanceof GhostDirectory) && !(theNode instanceof DIMReference) && !(theNode instanceof InstallHost));
            }

            this.popupMenu.show(this.getTree(), mousePosnX, mousePosnY);
        }
    }

    /**
     * Builds the popup menu and its single dispatching listener; addFilesItem and the magic folder
     * menu are added only when this instance is a TActions.
     */
    public void buildPopupMenu2() {
        this.actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent aee) {
                InstallPiece piece = null;
                Object eventSource = aee.getSource();
                // Add item defers to the actions container through refreshActions.
                if(eventSource == InstallTreeCustomizer.this.addItem) {
                    InstallTreeCustomizer.this.refreshActions();
                } else if(eventSource == InstallTreeCustomizer.this.addFilesItem) {
                    // A null result from addFiles means nothing was added, so cleanup is skipped;
                    // a returned directory is expanded before selection so its new content shows.
                    if(InstallTreeCustomizer.this instanceof TActions) {
                        piece = ((TActions)InstallTreeCustomizer.this).addFiles();
                        if(piece instanceof InstallDirectory) {
                            piece.setNodeExpanded(true);
                        } else if(piece == null) {
                            return;
                        }

                        InstallTreeCustomizer.this.postActionTreeCleanup(piece);
                    }
                } else if(eventSource == InstallTreeCustomizer.this.cutItem) {
                    InstallTreeCustomizer.this.cutPiece();
                } else if(eventSource == InstallTreeCustomizer.this.copyItem) {
                    InstallTreeCustomizer.this.copyPiece();
                } else if(eventSource == InstallTreeCustomizer.this.pasteItem) {
                    InstallTreeCustomizer.this.pastePiece();
                } else if(eventSource == InstallTreeCustomizer.this.duplicateItem) {
                    // Duplicate copies the selected piece and lets the subclass place the copy
                    // relative to the original, then selects the copy.
                    InstallPiece duplicatePiece = null;
                    InstallPiece origPiece = (InstallPiece)InstallTreeCustomizer.this.getTree().getSelectedObject();
                    if(origPiece == null || origPiece instanceof GhostDirectory) {
                        return;
                    }

                    duplicatePiece = origPiece.getCopy();
                    InstallTreeCustomizer.this.addDuplicateNodeToTree(origPiece, duplicatePiece);
                    InstallTreeCustomizer.this.postActionTreeCleanup(duplicatePiece);
                } else if(eventSource == InstallTreeCustomizer.this.clearItem) {
                    InstallTreeCustomizer.this.deletePiece();
                } else if(eventSource == InstallTreeCustomizer.this.cutAllRuleItem) {
                    InstallTreeCustomizer.this.cutAllRules();
                } else if(eventSource == InstallTreeCustomizer.this.cutSelectedRuleItem) {
                    InstallTreeCustomizer.this.cutRule();
                } else if(eventSource == InstallTreeCustomizer.this.copyAllRuleItem) {
                    InstallTreeCustomizer.this.copyAllRules();
                } else if(eventSource == InstallTreeCustomizer.this.copySelectedRuleItem) {
                    InstallTreeCustomizer.this.copyRule();
                } else if(eventSource == InstallTreeCustomizer.this.appendRuleItem) {
                    InstallTreeCustomizer.this.appendRules();
                } else if(eventSource == InstallTreeCustomizer.this.replaceRuleItem) {
                    InstallTreeCustomizer.this.replaceRules();
                } else if(eventSource == InstallTreeCustomizer.this.clearAllRuleItem) {
                    InstallTreeCustomizer.this.clearRules();
                } else if(eventSource == InstallTreeCustomizer.this.clearSelectedRuleItem) {
                    InstallTreeCustomizer.this.deleteRule();
                } else if(eventSource instanceof MagicFolderMenu) {
                    MagicFolder folder = ((MagicFolderMenu)eventSource).getSelectedFolder();
                    if(folder != null) {
                        InstallPiece node = (InstallPiece)InstallTreeCustomizer.this.getTree().getSelectedObject();

                        // walk up to the enclosing magic folder directory
                        Object parent;
                        // Walks up the visual parents to the nearest GhostDirectory; if there is
                        // none the node is left where it is.
                        for(parent = node.getVisualParent(); parent != null && !(parent instanceof GhostDirectory); parent = ((InstallPiece)parent).getVisualParent()) {
                            ;
                        }

                        if(parent != null && parent instanceof GhostDirectory) {
                            // Picking the folder the node already sits under does nothing.
                            if(folder.equals(((GhostDirectory)parent).getDestinationFolder())) {
                                return;
                            }

                            // The node is taken from its direct parent, which need not be the
                            // ghost directory found above.
                            InstallPiece oldParent = node.getVisualParent();
                            if(oldParent != null) {
                                oldParent.removeVisualChild(node);
                                // A ghost directory left with no children is removed from the
                                // trees, except one whose destination folder id equals the fixed
                                // value tested here.
                                if(oldParent instanceof GhostDirectory && oldParent.getNumberVisualChildren() == 0 && ((GhostDirectory)oldParent).getDestinationFolder().getId() != 155) {
                                    oldParent.removeFromTrees();
                                }
                            }

                            // The OS host supplies the ghost directory for the chosen folder, and
                            // the node is re-parented there before reselection.
                            node.getInstaller().getOSHost().getGhostDirectory(folder).addVisualChild(node);
                            InstallTreeCustomizer.this.postActionTreeCleanup(node);
                        }
                    }
                }

            }
        };
        // Lightweight popups render inside the window, with the menu font applied to every entry.
        this.popupMenu = new JPopupMenu("popup");
        this.popupMenu.setLightWeightPopupEnabled(true);
        this.popupMenu.setFont(DesignerFonts.MENU_FONT);
        this.addItem = new JMenuItem(IAResourceBundle.getValue("Designer.Customizer.InstallTreeCustomizer.addAction"));
        this.addItem.addActionListener(this.actionListener);
        this.addItem.setFont(DesignerFonts.MENU_FONT);
        this.popupMenu.add(this.addItem);
        // Add Files applies only to TActions panels; the listener repeats this check before
        // casting.
        if(this instanceof TActions) {
            this.addFilesItem = new JMenuItem(IAResourceBundle.getValue("Designer.Customizer.InstallTreeCustomizer.addFiles"));
            this.addFilesItem.addActionListener(this.actionListener);
            this.addFilesItem.setFont(DesignerFonts.MENU_FONT);
            this.popupMenu.add(this.addFilesItem);
        }

        this.popupMenu.addSeparator();
        this.cutItem = new JMenuItem(IAResourceBundle.getValue("Designer.Customizer.InstallTreeCustomizer.cutAction"));
        this.cutItem.addActionListener(this.actionListener);
        this.cutItem.setFont(DesignerFonts.MENU_FONT);
        this.popupMenu.add(this.cutItem);
        this.copyItem = new JMenuItem(IAResourceBundle.getValue("Designer.Customizer.InstallTreeCustomizer.copyAction"));
        this.copyItem.addActionListener(this.actionListener);
        this.copyItem.setFont(DesignerFonts.MENU_FONT);
        this.popupMenu.add(this.copyItem);
        this.pasteItem = new JMenuItem(IAResourceBundle.getValue("Designer.Customizer.InstallTreeCustomizer.pasteAction"));
        this.pasteItem.addActionListener(this.actionListener);
        this.pasteItem.setFont(DesignerFonts.MENU_FONT);
        this.popupMenu.add(this.pasteItem);
        this.popupMenu.addSeparator();
        this.duplicateItem = new JMenuItem(IAResourceBundle.getValue("Designer.Customizer.InstallTreeCustomizer.duplicateAction"));
        this.duplicateItem.addActionListener(this.actionListener);
        this.duplicateItem.setFont(DesignerFonts.MENU_FONT);
        this.popupMenu.add(this.duplicateItem);
        this.clearItem = new JMenuItem(IAResourceBundle.getValue("Designer.Customizer.InstallTreeCustomizer.clearAction"));
        this.clearItem.addActionListener(this.actionListener);
        this.clearItem.setFont(DesignerFonts.MENU_FONT);
        this.popupMenu.add(this.clearItem);
        this.popupMenu.addSeparator();
        // Each rule submenu has an All and a Selected item; the submenus carry no listener since
        // only their items fire actions.
        this.cutRuleMenu = new JMenu(IAResourceBundle.getValue("Designer.Customizer.InstallTreeCustomizer.cutRule"));
        this.cutRuleMenu.setFont(DesignerFonts.MENU_FONT);
        this.popupMenu.add(this.cutRuleMenu);
        this.cutAllRuleItem = new JMenuItem(IAResourceBundle.getValue("Designer.Customizer.all"));
        this.cutAllRuleItem.addActionListener(this.actionListener);
        this.cutAllRuleItem.setFont(DesignerFonts.MENU_FONT);
        this.cutRuleMenu.add(this.cutAllRuleItem);
        this.cutSelectedRuleItem = new JMenuItem(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.selected"));
        this.cutSelectedRuleItem.addActionListener(this.actionListener);
        this.cutSelectedRuleItem.setFont(DesignerFonts.MENU_FONT);
        this.cutRuleMenu.add(this.cutSelectedRuleItem);
        this.copyRuleMenu = new JMenu(IAResourceBundle.getValue("Designer.Customizer.InstallTreeCustomizer.copyRule"));
        this.copyRuleMenu.setFont(DesignerFonts.MENU_FONT);
        this.popupMenu.add(this.copyRuleMenu);
        this.copyAllRuleItem = new JMenuItem(IAResourceBundle.getValue("Designer.Customizer.all"));
        this.copyAllRuleItem.addActionListener(this.actionListener);
        this.copyAllRuleItem.setFont(DesignerFonts.MENU_FONT);
        this.copyRuleMenu.add(this.copyAllRuleItem);
        this.copySelectedRuleItem = new JMenuItem(IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.selected"));
        this.copySelectedRuleItem.addActionListener(this.actionListener);
        this.copySelectedRuleItem.setFont(DesignerFonts.MENU_FONT);
        this.copyRuleMenu.add(this.copySelectedRuleItem);
        this.pasteRuleMenu = new JMenu(IAResourceBundle.getValue("Designer.Customizer.InstallTreeCustomizer.pasteRule"));
        this.pasteRuleMenu.setFont(DesignerFonts.MENU_FONT);
        this.popupMenu.add(this.pasteRuleMenu);
        this.appendRuleItem = new JMenuItem(IAResourceBundle.getValue("Designer.Customizer.append"));
        this.appendRuleItem.addActionListener(this.actionListener);
        this.appendRuleItem.setFont(DesignerFonts.MENU_FONT);
        this.pasteRuleMenu.add(this.appendRuleItem);
        this.replaceRuleItem = new JMenuItem(IAResourceBundle.getValue("Designer.Customizer.replace"));
        this.replaceRuleItem.addActionListener(this.actionListener);
        this.replaceRuleItem.setFont(DesignerFonts.MENU_FONT);
        this.pasteRuleMenu.add(this.replaceRuleItem);
        this.clearRuleMenu = new JMenu(IAResourceBundle.getValue("Designer.Customizer.InstallTreeCustomizer.clearRule"));
        this.clearRuleMenu.setFont(DesignerFonts.MENU_FONT);
        this.popupMenu.add(this.clearRuleMenu);
        this.clearAllRuleItem = new JMenuItem(IAResourceBundle.getValue("Designer.Customizer.all"));
        this.clearAllRuleItem.addActionListener(this.actionListener);
        this.clearAllRuleItem.setFont(DesignerFonts.MENU_FONT);
        this.clearRuleMenu.add(this.clearAllRuleItem);
        this.clearSelectedRuleItem = new JMenuItem(IAResourceBundle.getValue("Designer.Customizer.selected"));
        this.clearSelectedRuleItem.addActionListener(this.actionListener);
        this.clearSelectedRuleItem.setFont(DesignerFonts.MENU_FONT);
        this.clearRuleMenu.add(this.clearSelectedRuleItem);
        // The magic folder menu is likewise limited to TActions panels, set up with its folder
        // filter and wired to the shared listener.
        if(this instanceof TActions) {
            this.popupMenu.addSeparator();
            this.magicFolderItem = new MagicFolderMenu(IAResourceBundle.getValue("Designer.Customizer.InstallTreeCustomizer.moveToMagicFolder"));
            this.magicFolderItem.setFont(DesignerFonts.MENU_FONT);
            this.magicFolderItem.setFolderFilter(139023);
            this.magicFolderItem.addActionListener(this.actionListener);
            this.popupMenu.add(this.magicFolderItem);
        }

    }

    public abstract void addDuplicateNodeToTree(InstallPiece original, InstallPiece duplicate);

    /**
     * Property change listeners are accepted and ignored; this class fires no property events.
     */
    public void addPropertyChangeListener(PropertyChangeListener pcListener) {
    }

    public void removePropertyChangeListener(PropertyChangeListener pcListener) {
    }

    public abstract JComponent upperContainerLayout();

    public abstract JComponent lowerContainerLayout();

    public abstract void addListeners();

    /**
     * Walks visual parents from theObj up to the first InstallHost and returns it, or null when
     * none is found; example: a file in a directory under a host returns that host.
     */
    public InstallHost getInstallHost(Object theObj) {
        if(theObj != null) {
            InstallPiece installer;
            for(installer = (InstallPiece)theObj; installer != null && !(installer instanceof InstallHost); installer = installer.getVisualParent()) {
                ;
            }

            if(installer == null) {
                return null;
            } else {
                return (InstallHost)installer;
            }
        } else {
            return null;
        }
    }

    /**
     * Same walk as getInstallHost but stops at an UninstallHost; a null walk result is returned as
     * null.
     */
    public UninstallHost getUninstallHost(Object theObj) {
        if(theObj != null) {
            InstallPiece uninstaller;
            for(uninstaller = (InstallPiece)theObj; uninstaller != null && !(uninstaller instanceof UninstallHost); uninstaller = uninstaller.getVisualParent()) {
                ;
            }

            return (UninstallHost)uninstaller;
        } else {
            return null;
        }
    }

    /**
     * Asks the actions container to add an action.
     */
    public void refreshActions() {
        this.actionsContainer.addAction();
    }

    /**
     * Static accessors give other code the private menu items of a given panel; all return null
     * before buildPopupMenu2, and the add-files and magic folder entries stay null for panels that
     * are not TActions.
     */
    public static MagicFolderMenu getMagicFolderItem(InstallTreeCustomizer customizer) {
        return customizer.magicFolderItem;
    }

    public static JMenuItem getAddActionItem(InstallTreeCustomizer customizer) {
        return customizer.addItem;
    }

    /**
     * Null unless the panel is a TActions.
     */
    public static JMenuItem getAddFilesItem(InstallTreeCustomizer customizer) {
        return customizer.addFilesItem;
    }

    public static JMenuItem getCutItem(InstallTreeCustomizer customizer) {
        return customizer.cutItem;
    }

    public static JMenuItem getCopyItem(InstallTreeCustomizer customizer) {
        return customizer.copyItem;
    }

    public static JMenuItem getPasteItem(InstallTreeCustomizer customizer) {
        return customizer.pasteItem;
    }

    public static JMenuItem getDuplicateItem(InstallTreeCustomizer customizer) {
        return customizer.duplicateItem;
    }

    public static JMenuItem getClearItem(InstallTreeCustomizer customizer) {
        return customizer.clearItem;
    }

    /**
     * Rule items are returned singly; their enclosing submenus have no accessor.
     */
    public static JMenuItem getCutAllRuleItem(InstallTreeCustomizer customizer) {
        return customizer.cutAllRuleItem;
    }

    public static JMenuItem getCutSelectedRuleItem(InstallTreeCustomizer customizer) {
        return customizer.cutSelectedRuleItem;
    }

    public static JMenuItem getCopyAllRuleItem(InstallTreeCustomizer customizer) {
        return customizer.copyAllRuleItem;
    }

    public static JMenuItem getCopySelectedRuleItem(InstallTreeCustomizer customizer) {
        return customizer.copySelectedRuleItem;
    }

    public static JMenuItem getAppendRuleItem(InstallTreeCustomizer customizer) {
        return customizer.appendRuleItem;
    }

    public static JMenuItem getReplaceRuleItem(InstallTreeCustomizer customizer) {
        return customizer.replaceRuleItem;
    }

    public static JMenuItem getClearAllRuleItem(InstallTreeCustomizer customizer) {
        return customizer.clearAllRuleItem;
    }

    /**
     * Note that this item's label key differs from the two other Selected items.
     */
    public static JMenuItem getClearSelectedRuleItem(InstallTreeCustomizer customizer) {
        return customizer.clearSelectedRuleItem;
    }
}
