/*
 * Shows a variable search result as a tree inside a scrolling panel. The root is labelled with the
 * total match count. Each kind of installer element that is enabled in the result's display
 * options gets a category child, whose leaves name the matching elements and their hit counts.
 * buildTree and addMatches rebuild the same root node in place, so a new result goes through
 * setResult, which rebuilds and then reloads the tree model. clear and reload2 only refresh what
 * the model shows.
 */
package com.zerog.ui.gui.swing;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.VariableSearchFilterOptions;
import com.zerog.ia.installer.VariableSearchResult;
import com.zerog.ia.installer.VariableSearchable;
import com.zerog.ia.installer.actions.ExecuteUninstallAction;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.actions.ShortcutLocAction;
import com.zerog.ia.installer.actions.ShortcutLocActionConsole;
import com.zerog.ia.installer.actions.UninstallCategory;
import com.zerog.ia.installer.hosts.DBHost;
import com.zerog.ia.installer.hosts.JEEHost;
import com.zerog.ia.installer.hosts.OSHost;
import com.zerog.util.IAResourceBundle;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 *
 * A panel that shows a JTree with the search result.
 */

public class VariableSearchResultTreePanel extends JPanel {
    /**
     * Built once over rootNode. Later rebuilds change that node's children rather than the tree
     * itself, so the tree's model must be reloaded before the changes show.
     */
    private DesignerSearchResultsTree tree;
    private static boolean collapseOnLoad = false;
    /**
     * Passed to the tree as its "JTree.lineStyle" client property in the constructor.
     */
    private static String lineStyle = "Angled";   // Also can be "Horizontal" or None ...
    private static boolean suppressReload = false;
    private VariableSearchResult searchResult;
    /**
     * The same root is used by every rebuild; buildTree clears its children and resets its label
     * each time.
     */
    private DefaultMutableTreeNode rootNode;

    /**
     * Constructor
     */
    public VariableSearchResultTreePanel(VariableSearchResult searchResult) {
        // A one-row grid holding a single child lets the scroll pane fill the whole panel.
        super(new GridLayout(1,0));
        this.searchResult = searchResult;
        // Placeholder label that buildTree replaces right away with either the total-match text or
        // the not-available text.
        rootNode = new DefaultMutableTreeNode("Total Matches = ()"); // NOT LOCALIZED
        // Runs before the tree exists, so no model reload is needed here, unlike in setResult.
        buildTree(rootNode);

        tree = new DesignerSearchResultsTree(rootNode);
        // Only one node can be selected at a time.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.putClientProperty("JTree.lineStyle", lineStyle); // NOT LOCALIZED
        JScrollPane scrollPane = new JScrollPane(tree);
        scrollPane.setMinimumSize(new Dimension(100, 50));
        add(scrollPane);
    }


    /**
     * Swaps in the new result and rebuilds the existing root in place. reload2 is needed because
     * the tree's model is not told about the changed children otherwise.
     */
    public void setResult(VariableSearchResult searchResult){
        this.searchResult = searchResult;
        buildTree(rootNode);
        reload2();
    }

    /**
     * Clear the tree.
     */
    public void clear() {
        // Removes the category nodes but keeps the root and its current label, so afterwards the
        // tree shows only the old total-match text.
        rootNode.removeAllChildren();
        ((DefaultTreeModel) tree.getModel()).reload();
        invalidate();
        repaint();
    }

    /**
     * Reload the tree after the child(ren) have been changed.
     */
    public void reload2() {
        ((DefaultTreeModel) tree.getModel()).reload();
        // invalidate and repaint make the panel lay out and draw the reloaded tree.
        invalidate();
        repaint();
    }

    /**
     * Build the tree according to the search result.
     *
     * @param root the root node
     */
    private void buildTree(DefaultMutableTreeNode root) {
        String strTmp = null;
        DefaultMutableTreeNode dmtnFeatures = null;
        DefaultMutableTreeNode dmtnComponents = null;
        DefaultMutableTreeNode dmtnCustomActions = null;
        DefaultMutableTreeNode dmtnJavaSnippetActions = null;
        DefaultMutableTreeNode dmtnConsoleActions = null;
        DefaultMutableTreeNode dmtnCommandActions = null;
        DefaultMutableTreeNode dmtnUninstAction = null;
        DefaultMutableTreeNode dmtnPostUninstActions = null;
        DefaultMutableTreeNode dmtnOthers = null;
        DefaultMutableTreeNode dmtnInstallSets = null;
        // Starting from an empty root keeps repeated calls from stacking duplicate categories.
        root.removeAllChildren();
        // Without a result or display options, the root shows only the not-available text and gets
        // no children.
        if(searchResult != null && searchResult.getDisplayOptions() != null){
            // The root label is the localized total-matches text followed by the count in
            // parentheses; 12 matches gives "<text>=(12)".
            root.setUserObject(new StringBuffer()
                    .append(IAResourceBundle.getValue("designer.tags.search.result.totalmatches"))
                    .append("=(").append(searchResult.getTotalMatches()).append(")").toString()); // NOT LOCALIZED
            // Each category node's label comes from its resource key, not from its variable name.
            // For example, the node held in dmtnCustomActions is labelled with the pre-install
            // text.
            dmtnFeatures = new DefaultMutableTreeNode(
                    IAResourceBundle.getValue("designer.tags.search.window.options.features"));
            dmtnComponents = new DefaultMutableTreeNode(
                    IAResourceBundle.getValue("designer.tags.search.window.options.components"));
            dmtnCustomActions= new DefaultMutableTreeNode(
                    IAResourceBundle.getValue("designer.tags.search.window.options.preinstall"));
            dmtnJavaSnippetActions = new DefaultMutableTreeNode(
                    IAResourceBundle.getValue("designer.tags.search.window.options.install"));
            dmtnConsoleActions = new DefaultMutableTreeNode(
                    IAResourceBundle.getValue("designer.tags.search.window.options.postinstall"));
            dmtnCommandActions = new DefaultMutableTreeNode(
                    IAResourceBundle.getValue("designer.tags.search.window.options.preuninstall"));
            dmtnUninstAction = new DefaultMutableTreeNode(
                    IAResourceBundle.getValue("designer.tags.search.window.options.uninstall"));
            dmtnPostUninstActions= new DefaultMutableTreeNode(
                    IAResourceBundle.getValue("designer.tags.search.window.options.postuninstall"));
            dmtnOthers= new DefaultMutableTreeNode(
                    IAResourceBundle.getValue("designer.variables.search.window.options.others"));
            dmtnInstallSets = new DefaultMutableTreeNode(
                    IAResourceBundle.getValue("Designer.Customizer.InstallSetCust.installSet"));

            // add nodes to the tree
            VariableSearchFilterOptions inopt = searchResult.getDisplayOptions();
            // Categories are added in this fixed order, install sets first and other designer
            // elements last, and only when the matching display option is on. An enabled category
            // with no matches still appears, holding a single no-matches leaf.
            if (inopt.isShouldDisplayInstallSetResults()) {
                root.add(dmtnInstallSets);
                addMatches(dmtnInstallSets,
                    searchResult.getMatchingInstallSets());
            }
            if (inopt.isShouldDisplayFeaturesResults()) {
                root.add(dmtnFeatures);
                addMatches(dmtnFeatures,
                    searchResult.getMatchingFeatures());
            }
            if (inopt.isShouldDisplayComponentsResults()) {
                root.add(dmtnComponents);
                addMatches(dmtnComponents,
                    searchResult.getMatchingComponents());
            }
            if (inopt.isShouldDisplayPreInstallResults()) {
                root.add(dmtnCustomActions);
                addMatches(dmtnCustomActions,
                    searchResult.getMatchingPreInstallActions());
            }
            if (inopt.isShouldDisplayInstallActionsResults()) {
                root.add(dmtnJavaSnippetActions);
                addMatches(dmtnJavaSnippetActions,
                    searchResult.getMatchingInstallPhaseActions());
            }
            if (inopt.isShouldDisplayPostInstallResults()) {
                root.add(dmtnConsoleActions);
                addMatches(dmtnConsoleActions,
                    searchResult.getMatchingPostInstallActions());
            }
            if (inopt.isShouldDisplayPreUninstallResults()) {
                root.add(dmtnCommandActions);
                addMatches(dmtnCommandActions,
                    searchResult.getMatchingPreUninstallActions());
            }
            if (inopt.isShouldDisplayUninstallActionsResults()) {
                root.add(dmtnUninstAction);
                addMatches(dmtnUninstAction,
                    searchResult.getMatchingUninstallPhaseActions());
            }
            if (inopt.isShouldDisplayPostUninstallResults()) {
                root.add(dmtnPostUninstActions);
                addMatches(dmtnPostUninstActions,
                    searchResult.getMatchingPostUninstallActions());
            }
            if (inopt.isShouldDisplayOtherDesignerElementResults()) {
                root.add(dmtnOthers);
                addMatches(dmtnOthers,
                    searchResult.getMatchingOthers());
            }
        } else {
            root.setUserObject(IAResourceBundle.getValue("designer.tags.search.result.notavailable"));
        }
    }

    /**
     * Adds one leaf per element of matches under parent, or a single no-matches leaf when matches
     * is null or empty. Each leaf label is a display name chosen by the element's type, followed
     * by that element's own count of variable matches.
     */
    private void addMatches(DefaultMutableTreeNode parent, Vector matches) {
        if (matches != null && ! matches.isEmpty()) {
            Enumeration elements = matches.elements();
            while (elements.hasMoreElements()) {
                Object o = elements.nextElement();

                String name = ""; // NOT LOCALIZED

                // Types are tested in this order and the first one that fits wins. Uninstall
                // categories, install sets and execute-uninstall actions get a localized category
                // prefix joined to their name with " > ".
                if (o instanceof InstallBundle) {
                    name = ((InstallBundle) o).getBundleName();
                } else if (o instanceof InstallComponent) {
                    name = ((InstallComponent) o).getComponentName();
                } else if (o instanceof UninstallCategory) {
                    name = new StringBuffer()
                            .append(IAResourceBundle.getValue("designer.tags.search.result.cat.uninstallcat"))
                            .append(" > ")
                            .append(((UninstallCategory) o).getCategoryName()).toString(); 
                } else if (o instanceof InstallSet) {
                    name = new StringBuffer()
                            .append(IAResourceBundle.getValue("designer.tags.search.result.cat.installSet"))
                            .append(" > ")
                            .append(((InstallSet) o).getInstallSetName()).toString();                               
                } else if (o instanceof ExecuteUninstallAction) {
                    name = new StringBuffer()
                            .append(IAResourceBundle.getValue("designer.tags.search.result.cat.exeuninstallaction"))
                            .append(" > ")
                            .append(((ExecuteUninstallAction) o).getVisualName()).toString();
                }
                
                else {
                    // Any other element falls back to its toString text.
                    name = o.toString();
					//description contains a long signature; keep only
					//the part after "--"
					if (name.indexOf("com.zerog.ia.installer.actions.") >= 0 && name.indexOf("--") >= 0) {
                        // Skips the two dashes and the one character after them, so a text ending
                        // in "-- Docs" becomes "Docs".
                        name = name.substring(name.indexOf("--") + 3);
                        // Directories, launchers and shortcuts get a category prefix; other
                        // actions keep just the shortened text.
                        if(o instanceof InstallDirectory){
                            name = new StringBuffer()
                                    .append(IAResourceBundle.getValue("designer.tags.search.result.cat.directory"))
                                    .append(" > ")
                                    .append(name).toString();                                   
                        } else if(o instanceof MakeExecutable){
                            name = new StringBuffer()
                                    .append(IAResourceBundle.getValue("designer.tags.search.result.cat.launcher"))
                                    .append(" > ")
                                    .append(name).toString();    
                        } else if(o instanceof ShortcutLocAction || o instanceof ShortcutLocActionConsole){
                            name = new StringBuffer()
                                    .append(IAResourceBundle.getValue("designer.tags.search.result.cat.shortcut"))
                                    .append(" > ")
                                    .append(name).toString();
                        }                        
                    } else if (name.indexOf("com.zerog.ia.installer.hosts.") >= 0 && name.indexOf("--") >= 0) {
                        // The same shortening is applied to hosts, with a prefix added for JEE,
                        // database and OS hosts.
                        name = name.substring(name.indexOf("--") + 3);
                        if(o instanceof JEEHost){
                            name = new StringBuffer()
                                    .append(IAResourceBundle.getValue("Designer.Dashboard.JEEHost.description"))
                                    .append(" > ")
                                    .append(name).toString();                                   
                        } else if(o instanceof DBHost){
                            name = new StringBuffer()
                                    .append(IAResourceBundle.getValue("Designer.Dashboard.DBHost.description"))
                                    .append(" > ")
                                    .append(name).toString();    
                        } else if(o instanceof OSHost){
                            name = new StringBuffer()
                                    .append(IAResourceBundle.getValue("OSHost.visualName.self"))
                                    .append(" > ")
                                    .append(name).toString();
                        }                        
                    }
                }
                
                
                // The cast is applied to every element, so each match must implement
                // VariableSearchable. The hit count comes from the element itself, not from the
                // search result.
                VariableSearchable obj = (VariableSearchable) o;
                int totalHits = obj.getVariableSearchMatchesInInstallPiece();

                // The label joins the name, the count and the localized matches word; name "Docs"
                // with 3 hits gives "Docs (3 <matches word>)".
                String nameAndTotal = new StringBuffer()
                        .append(name).append(" (").append(totalHits)
                        .append(" ")
                        .append(IAResourceBundle.getValue("designer.search.window.matches.lbl"))
                        .append(")").toString(); // NOT LOCALIZED
                DefaultMutableTreeNode temp = new DefaultMutableTreeNode(nameAndTotal);
                parent.add(temp);
            }
        } else {
            // Placed under the category so that an enabled category with no matches says so,
            // instead of having no children.
            parent.add(new DefaultMutableTreeNode(
                    IAResourceBundle.getValue("designer.tags.search.result.nomatches")));
        }
    }


}
