/*
 * Finds where an installer variable name is used across an Installer project model and, when the
 * rebuild flag is set, also rewrites those uses. search is the entry point: it may first refresh
 * labelEntries, a list of current field values paired with getter and setter names, then runs one
 * sub-search for each category the VariableSearchFilterOptions select and stores each category's
 * hits in a VariableSearchResult. Install pieces are found by recursive walks over visual and
 * install children that ask each VariableSearchable whether it uses the name. Rules answer through
 * the same interface, while replay and advertised variables, install labels, classpath entries,
 * launcher properties and designer text fields are scanned here and reported as DummyIP
 * placeholders carrying a label and a match count. Replacement in designer text fields works by
 * reflection over labelEntries plus direct setters for build and magic-folder paths, so
 * labelEntries must be rebuilt by the same replacing call.
 */
package com.zerog.ia.installer;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.hosts.OSHost;
import com.zerog.ia.installer.util.LAXPropertyData;
import com.zerog.ia.installer.util.VariablePropertyDataIP;
import com.zerog.ia.installer.util.ReplayVariable;
import com.zerog.ia.installer.util.SubInstallerVariableAtom;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.installer.util.magicfolders.InstallDirMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.magicfolders.ShortcutsMF;
import com.zerog.util.IAResourceBundle;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class SearchVariables
{



    // Constants
    private final short TYPE_BUNDLE = 0;
    /**
     * Type selectors for findMatchingByType. Each value picks the one class (InstallBundle,
     * InstallComponent, OSHost or InstallSet) whose matching instances that walk keeps; pieces of
     * other classes are still tested and still descended for their children.
     */
    private final short TYPE_COMPONENT = 1;
    private final short TYPE_HOST = 2;
    private final short TYPE_INSTALL_SET = 3;

    // Variables:
    private Vector labelEntries = null;
    /**
     * Project model that every search reads and that replacing searches change in place; its
     * replay variables, advertised variables, install labels and designer fields are all rewritten
     * through this reference.
     */
    private Installer installer;
    /**
     * Breadcrumb labels for the result list are built once, when the class loads, from localized
     * resource strings joined by " > ". For example platformsPrefix extends the project label by
     * one level, and macOSPrefix, windowsPrefix and unixPrefix each extend platformsPrefix by one
     * more.
     */
    private static final String projectLabel = IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.project");
    private static final String projectInfoPrefix = projectLabel + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstaller.info");
    private static final String descriptionPrefix = projectLabel + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstaller.description");
    private static final String platformsPrefix = projectLabel + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstaller.platforms");
    private static final String macOSPrefix = platformsPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.macOSX");
    private static final String windowsPrefix = platformsPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.windows");
    private static final String unixPrefix = platformsPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.unix");
    private static final String localesPrefix = projectLabel + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstaller.locales");
    private static final String rulesPrefix = projectLabel + " > " + IAResourceBundle.getValue("Designer.Customizer.rules");
    private static final String jvmSettingsPrefix = projectLabel + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstaller.jvmsettings");
    private static final String logsPrefix = projectLabel + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstaller.logs");
    /**
     * These two labels start their own breadcrumbs rather than extending the project label;
     * installerUiLabel roots the help, splash-screen and maintenance-mode entries below.
     */
    private static final String installerUiLabel = IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.installerUI");
    private static final String organizationLabel = IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.organization");

    /**
     * Constructor for the SearchVariables object
     *
     * @param installer The installer object
     */
    public SearchVariables(Installer installer) {
        this.installer = installer;
    }

    /**
     * Finds all search keys that contain the term provided by the user.
     * Returns null if the search text is null.
     *
     * @return The result holding the search keys that contain the term provided by the user
     */
    public VariableSearchResult search(String searchText, VariableSearchFilterOptions searchOptions, boolean rebuild, String replacement) throws Throwable {

        // The same flag that refreshes labelEntries is also handed to every sub-search as
        // findAndReplace, so a rebuilding search is also a replacing search. Rebuilding records
        // the current field values with their getter and setter paths, which setValueByPath later
        // matches by value; with rebuild false labelEntries keeps what the last rebuild stored, or
        // stays null so setValueByPath does nothing.
        if (rebuild) {
            labelEntries = new Vector();
            collectSearchablePaths(labelEntries);
        }

        // The rebuild above runs before this check, so a call with null text still refreshes
        // labelEntries but returns no result object.
        if (searchText == null) {
            return null;
        }
        // The result keeps the filter options it was built with. Status starts at 0 and is set to
        // 1 both when the text is turned away below and after every selected category has run.
        VariableSearchResult result = new VariableSearchResult(searchOptions);
        result.setSearchStatus((short) 0);

        // Search text has to be a bare name such as INSTALL_DIR; text containing any $ stops here
        // with every category left unfilled.
        if (searchText.indexOf("$") >= 0) {
            result.setSearchStatus((short) 1);
            return result;
        }
        // These two flags give the four match modes of the token scans below: partial or exact,
        // each case-sensitive or not. With token $USER_INSTALL_DIR$ and text install_dir, only
        // partial case-insensitive matches; the exact modes compare the whole name and partial
        // case-sensitive fails on the lower case.
        boolean isCaseInsensitive = searchOptions.isIgnoreCase();
        boolean isPartialMatch = searchOptions.isPartialSearch();

        // Each action list is enumerated and every element, plus all of its visual and install
        // descendants, is offered to findMatchingSearchables; elements must implement
        // VariableSearchable or the cast there throws.
        if (searchOptions.isShouldDisplayPreInstallResults()) {
            result.setMatchingPreInstallActions(findMatchingSearchables(installer.getPreInstallActions().elements(), searchText, isCaseInsensitive, isPartialMatch, rebuild, replacement));
        }

        if (searchOptions.isShouldDisplayPostInstallResults()) {
            result.setMatchingPostInstallActions(findMatchingSearchables(installer.getPostInstallActions().elements(), searchText, isCaseInsensitive, isPartialMatch, rebuild, replacement));
        }

        if (searchOptions.isShouldDisplayPreUninstallResults()) {
            result.setMatchingPreUninstallActions(findMatchingSearchables(installer.getPreUninstallActions().elements(), searchText, isCaseInsensitive, isPartialMatch, rebuild, replacement));
        }

        if (searchOptions.isShouldDisplayPostUninstallResults()) {
            result.setMatchingPostUninstallActions(findMatchingSearchables(installer.getPostUninstallActions().elements(), searchText, isCaseInsensitive, isPartialMatch, rebuild, replacement));

        }

        // Features, install sets and components are found by walking the unfiltered lists with
        // findMatchingByType, which tests every node but keeps only instances of the requested
        // class, so a feature or component nested under other pieces is still reported.
        if (searchOptions.isShouldDisplayFeaturesResults()) {
            result.setMatchingFeatures(findMatchingByType(TYPE_BUNDLE, installer.getInstallBundlesUnfiltered(), searchText, isCaseInsensitive, isPartialMatch, rebuild, replacement));

        }

        if (searchOptions.isShouldDisplayInstallSetResults()) {
            result.setMatchingInstallSets(findMatchingByType(TYPE_INSTALL_SET, installer.getInstallSetsUnfiltered(), searchText, isCaseInsensitive, isPartialMatch, rebuild, replacement));

        }

        if (searchOptions.isShouldDisplayComponentsResults()) {
            result.setMatchingComponents(findMatchingByType(TYPE_COMPONENT, installer.getInstallComponentsUnfiltered(), searchText, isCaseInsensitive, isPartialMatch, rebuild, replacement));

        }

        // Install-phase actions come from the install children and visual children together, with
        // pieces flagged for the uninstall phase left out; sets, bundles, components and
        // billboards are skipped as hits but their children are searched. Launcher properties of
        // MakeExecutable actions are scanned by token separately and added under the same option
        // as DummyIP entries.
        if (searchOptions.isShouldDisplayInstallActionsResults()) {
            result.setMatchingInstallPhaseActions(findMatchingNonContainers(mergePieceEnumerations(installer.getAllInstallChildren(), installer.getAllVisualChildren(), true), searchText, isCaseInsensitive, isPartialMatch, rebuild, replacement));
            result.setMatchingExecutableProperties(searchExecutableProperties(installer, searchText, isCaseInsensitive, isPartialMatch, rebuild, replacement));

        }

        if (searchOptions.isShouldDisplayUninstallActionsResults()) {

            // Uninstall categories are searched like the action lists above, descendants included.
            result.setMatchingUninstallPhaseActions(findMatchingSearchables(installer.getUninstallCategories().elements(), searchText, isCaseInsensitive, isPartialMatch, rebuild, replacement));
        }

        if (searchOptions.isShouldDisplayOtherDesignerElementResults()) {
            // Everything that is not an install piece, namely designer text fields, rules,
            // classpath, install labels, advertised and replay variables, is gathered into one
            // mixed list of DummyIP entries.
            result.setMatchingOthers(searchAllSources(searchText, isCaseInsensitive, isPartialMatch, rebuild, replacement));
        }
        result.setSearchStatus((short) 1);
        return result;
    }

    /**
     * This method gathers all property variables from MakeExecutable actions and searches for matching variables in them
     *
     * @return Vector   containing a Dummy IP Objects for each AExecutableGeneral object that contains matching Properties
     */
    private Vector searchExecutableProperties(Installer rootIP, String searchText, boolean isCaseInsensitive, boolean isPartialMatch, boolean findAndReplace, String replacement) {
        // One DummyIP is added for each LAX property that holds at least one matching token, not
        // for each executable, so an executable with two matching properties appears twice under
        // the same label; the count is the number of matching tokens in that property value.
        Vector output = new Vector();
        // Executables are collected from the whole installer tree and de-duplicated, so a piece
        // reached more than once is scanned once.
        Iterator i = removeDuplicates(collectExecutables(rootIP)).iterator();
        while (i != null && i.hasNext()) {
            MakeExecutable executable = (MakeExecutable) i.next();
            // The property table is walked by key; a value that is not LAXPropertyData contributes
            // no matches and so produces no entry.
            Hashtable props = executable.getLAXPropertyData();
            Enumeration propData = props.keys();
            while (propData != null && propData.hasMoreElements()) {
                Object obj = props.get(propData.nextElement());
                int matches = 0;
                if (obj instanceof LAXPropertyData) {
                    // Tokens come back with their $ delimiters, for example "$JAVA_HOME$/bin"
                    // yields "$JAVA_HOME$", which the next steps strip to JAVA_HOME before
                    // comparing it with the bare search text.
                    ArrayList ara = extractVariableNames(((LAXPropertyData) obj).getPropertyValue());
                    Iterator j = ara.iterator();
                    while (j != null && j.hasNext()) {
                        String variableName = (String) j.next();
                        if (variableName.startsWith("$")) {
                            variableName = variableName.substring(1);
                        }
                        if (variableName.endsWith("$")) {
                            variableName = variableName.substring(0, variableName.length() - 1);
                        }
                        // Partial modes use indexOf, after upper-casing both sides when case is
                        // ignored; exact modes use equals or equalsIgnoreCase. Searching HOME
                        // partially matches JAVA_HOME, while searching it exactly does not.
                        if (isPartialMatch && isCaseInsensitive) {
                            if (variableName.toUpperCase().indexOf(searchText.toUpperCase()) >= 0) {
                                matches += 1;
                            }
                        } else if (isPartialMatch && !isCaseInsensitive) {
                            if (variableName.indexOf(searchText) >= 0) {
                                matches += 1;
                            }
                        } else if (!isPartialMatch && isCaseInsensitive) {
                            if (variableName.equalsIgnoreCase(searchText)) {
                                matches += 1;
                            }
                        } else if (variableName.equals(searchText)) {
                            matches += 1;
                        }
                    }
                }
                // A property with no tokens, or none that match, adds nothing.
                if (matches > 0) {
                    // The label joins the executable's toString and a localized property caption
                    // with "--"; DummyIP carries it because a property is not an install piece
                    // itself.
                    output.add(new DummyIP(executable.toString() + "--" + IAResourceBundle.getValue("Designer.Customizer.AExecutableGeneral.propStatement"), matches));
                }
            }
        }
        return output;
    }
    /**
     * This method removes duplicates from an ArrayList of MakeExcutableActions
     *
     * @param ara   The ArrayList of MakeExecutableActions
     *
     * @return      The ArrayList without duplicates
     */
    private ArrayList removeDuplicates(ArrayList ara) {
        // Order-preserving de-duplication by equals: the first occurrence stays and later equal
        // ones are dropped. Each contains call scans the output, so the cost grows with the square
        // of the list size. A null or empty input returns a new empty list, never null.
        ArrayList output = new ArrayList();
        if (ara == null || ara.isEmpty()) {
            return output;
        }
        Iterator i = ara.iterator();
        while (i != null && i.hasNext()) {
            Object obj = i.next();
            if (!output.contains(obj)) {
                output.add(obj);
            }
        }
        return output;
    }
    /**
     * This method loops through all the visual and install-phase children of 'rootIP' and
     * collects all MakeExecutableActions
     *
     * @param rootIP    The root InstallPiece where the search for MakeExecutables will begin
     *
     * @return          An ArrayList containing all MakeExecutableActions found
     */
    private ArrayList collectExecutables(InstallPiece rootIP) {
        // Depth-first walk: a MakeExecutable is taken as is and its own children are not explored,
        // while any other piece contributes what is found under its visual children first and then
        // under its install children. Children are cast to InstallPiece, so a child of another
        // type throws ClassCastException.
        ArrayList output = new ArrayList();
        if (rootIP instanceof MakeExecutable) {
            output.add(rootIP);
        } else {
            // Either child enumeration may be null; the null checks then make that branch add
            // nothing.
            Enumeration visualChildren = rootIP.getVisualChildren();
            while (visualChildren != null && visualChildren.hasMoreElements()) {
                output.addAll(collectExecutables((InstallPiece) visualChildren.nextElement()));
            }
            Enumeration installChildren = rootIP.getInstallChildren();
            while (installChildren != null && installChildren.hasMoreElements()) {
                output.addAll(collectExecutables((InstallPiece) installChildren.nextElement()));
            }
        }
        return output;
    }
    /**
     * This method merges the two vectors of children into one enumeration, optionally leaving out
     * the install pieces that belong to the uninstall phase
     *
     * @param inst    The install children
     * @param vis     The visual children
     * @param excludeUninstallPhase     true = leave out the children that are in the uninstall phase;
     *                                  false = return all children
     *
     * @return      An enumeration of the elements of both vectors combined
     */
    private Enumeration mergePieceEnumerations(Vector inst, Vector vis, boolean excludeUninstallPhase) {
        // Install children come first, then visual children, each in its own order, and nothing is
        // de-duplicated. The exclusion drops only InstallPieces flagged as belonging to the
        // uninstall phase; elements that are not InstallPieces are kept whatever the flag says.
        // Null or empty vectors contribute nothing, so two nulls give an empty enumeration.
        Vector targetVector = new Vector();
        if (inst != null && !inst.isEmpty()) {
            Enumeration instChildren = inst.elements();
            while (instChildren.hasMoreElements()) {
                Object obj = instChildren.nextElement();
                // The instanceof test comes first, so the flag never leads to casting an element
                // that is not an InstallPiece.
                if (obj instanceof InstallPiece && excludeUninstallPhase) {
                    if (!((InstallPiece) obj).isBelongsToUninstallPhase()) {
                        targetVector.add(obj);
                    }
                } else {
                    targetVector.add(obj);
                }
            }
        }
        // Visual children pass the same filter as install children.
        if (vis != null && !vis.isEmpty()) {
            Enumeration visChildren = vis.elements();
            while (visChildren.hasMoreElements()) {
                Object obj = visChildren.nextElement();
                if (obj instanceof InstallPiece && excludeUninstallPhase) {
                    if (!((InstallPiece) obj).isBelongsToUninstallPhase()) {
                        targetVector.add(obj);
                    }
                } else {
                    targetVector.add(obj);
                }
            }
        }
        // The enumeration runs over a new vector, so adding or removing children in the
        // installer's own vectors does not change this walk.
        return targetVector.elements();
    }

    /**
     * Returns all search keys that contain the term provided by the user.
     *
     * @return The vector of the search keys that contain the term provided by the user
     */
    private Vector findMatchingSearchables(Enumeration e, String searchText, boolean isCaseInsensitive, boolean isPartialMatch, boolean findAndReplace, String replacement) {
        // Results follow pre-order: each element is added before anything found below it.
        // isVariablePresentInInstallPiece is called for every element reached, even one already in
        // the output, so in replacing mode a piece reached twice is asked twice.
        Vector output = new Vector();
        while (e != null && e.hasMoreElements()) {
            // Elements must implement VariableSearchable; anything else throws ClassCastException
            // and ends the whole search.
            VariableSearchable obj = (VariableSearchable) e.nextElement();
            boolean isMatch = obj.isVariablePresentInInstallPiece(searchText, isCaseInsensitive, isPartialMatch, findAndReplace, replacement);
            if (isMatch) {
                // contains uses equals, so a searchable reachable from several parents is listed
                // once.
                if (!output.contains(obj)) {
                    output.add(obj);
                }
            }
            // Descent happens whether or not the element matched, so hits deep inside a
            // non-matching container are still found; both child lists feed the same output
            // vector.
            if (obj instanceof InstallPiece) {
                collectMatchingSearchables(output, ((InstallPiece) obj).getVisualChildren(), searchText, isCaseInsensitive, isPartialMatch, findAndReplace, replacement);
                collectMatchingSearchables(output, ((InstallPiece) obj).getInstallChildren(), searchText, isCaseInsensitive, isPartialMatch, findAndReplace, replacement);
            }
        }
        return output;
    }
    /**
     * Scans through a list of install components and adds them to the vector passed in if they match the searchText
     *
     * @param results   The vector that matching components will be added to
     * @param e         The enumeration that will be searched
     * @param searchText    The text to match
     * @param isCaseInsensitive     true if the search is to be case insensitive
     *
     */
    private void collectMatchingSearchables(Vector results, Enumeration e, String searchText, boolean isCaseInsensitive, boolean isPartialMatch, boolean findAndReplace, String replacement) {
        // Recursive worker for findMatchingSearchables: it appends to the caller's vector instead
        // of building its own, and the contains test keeps each searchable at most once across the
        // whole walk. A null enumeration simply ends this level.
        while (e != null && e.hasMoreElements()) {
            VariableSearchable obj = (VariableSearchable) e.nextElement();
            boolean isMatch = obj.isVariablePresentInInstallPiece(searchText, isCaseInsensitive, isPartialMatch, findAndReplace, replacement);
            if (isMatch) {
                if (!results.contains(obj)) {
                    results.add(obj);
                }
            }
            if (obj instanceof InstallPiece) {
                collectMatchingSearchables(results, ((InstallPiece) obj).getVisualChildren(), searchText, isCaseInsensitive, isPartialMatch, findAndReplace, replacement);
                collectMatchingSearchables(results, ((InstallPiece) obj).getInstallChildren(), searchText, isCaseInsensitive, isPartialMatch, findAndReplace, replacement);
            }
        }
    }

    /**
     * This method culls through the vector of InstallComponents and searches for properties containing the search text.
     * All matches are saved into the returned vector
     *
     * @param results   The vector to search
     * @param searchText    The item to find
     * @param isCaseInsensitive true if the search is to be case insensitive
     *
     * @return          The vector of InstallComponents which contain properties with the searchText
     */
    private Vector findMatchingVisualChildren(Vector results, String searchText, boolean isCaseInsensitive, boolean isPartialMatch, boolean findAndReplace, String replacement) {
        // Variant that descends through visual children only, never install children. A null or
        // empty input returns an empty vector without asking any piece.
        Vector output = new Vector();

        if (results == null || results.isEmpty()) {

            return output;
        }
        Enumeration e = results.elements();
        while (e != null && e.hasMoreElements()) {
            VariableSearchable obj = (VariableSearchable) e.nextElement();
            boolean isMatch = obj.isVariablePresentInInstallPiece(searchText, isCaseInsensitive, isPartialMatch, findAndReplace, replacement);
            if (isMatch) {

                if (!output.contains(obj)) {
                    output.add(obj);
                }
            }
            if (obj instanceof InstallPiece) {
                // Recursion is skipped when the visual children vector is null or empty, so
                // getVisualChildren is only called on pieces that have visual children.
                if (((InstallPiece) obj).getVisualChildrenVector() != null && ((InstallPiece) obj).getVisualChildrenVector().size() > 0) {
                    collectMatchingVisualChildren(output, ((InstallPiece) obj).getVisualChildren(), searchText, isCaseInsensitive, isPartialMatch, findAndReplace, replacement);
                }
            }
        }
        return output;
    }

    /**
     * Scans through a list of install components and adds them to the vector passed in if they match the searchText
     *
     * @param results   The vector that matching components will be added to
     * @param e         The enumeration that will be searched
     * @param searchText    The text to match
     * @param isCaseInsensitive     true if the search is to be case insensitive
     *
     */
    private void collectMatchingVisualChildren(Vector results, Enumeration e, String searchText, boolean isCaseInsensitive, boolean isPartialMatch, boolean findAndReplace, String replacement) {
        // Appends hits to the shared vector and recurses only into non-empty visual children,
        // mirroring findMatchingVisualChildren.
        while (e != null && e.hasMoreElements()) {
            VariableSearchable obj = (VariableSearchable) e.nextElement();
            boolean isMatch = obj.isVariablePresentInInstallPiece(searchText, isCaseInsensitive, isPartialMatch, findAndReplace, replacement);
            if (isMatch) {

                if (!results.contains(obj)) {
                    results.add(obj);
                }
            }
            if (obj instanceof InstallPiece) {
                if (((InstallPiece) obj).getVisualChildrenVector() != null && ((InstallPiece) obj).getVisualChildrenVector().size() > 0) {
                    collectMatchingVisualChildren(results, ((InstallPiece) obj).getVisualChildren(), searchText, isCaseInsensitive, isPartialMatch, findAndReplace, replacement);
                }
            }
        }
    }
    /**
     * This method culls through the enumeration of objects and searches for objects of the specified type. Items found that match
     * the searchText are added to the returned vector
     *
     * @param type  The type of objects to search for (for example, TYPE_COMPONENT)
     * @param e     The enumeration to search
     * @param searchText    The item to find
     * @param isCaseInsensitive true if the search is to be case insensitive
     *
     * @return          The vector of objects of the given type which contain the searchText
     */
    private Vector findMatchingByType(short type, Enumeration e, String searchText, boolean isCaseInsensitive, boolean isPartialMatch, boolean findAndReplace, String replacement) {
        // Each node is asked before its class is checked, so every node is tested even when it is
        // not of the requested class. The recursion below builds a separate vector for each child
        // list and merges it in with addAllMissing, which keeps first-found order and drops
        // repeats.
        Vector output = new Vector();

        while (e != null && e.hasMoreElements()) {
            VariableSearchable obj = (VariableSearchable) e.nextElement();
            boolean isMatch = obj.isVariablePresentInInstallPiece(searchText, isCaseInsensitive, isPartialMatch, findAndReplace, replacement);
            // A node is kept only when both the match and the class agree; for TYPE_COMPONENT, for
            // example, a matching InstallBundle is tested but not kept.
            if (isMatch) {
                //Add items for this destination to the output:
                if (type == TYPE_BUNDLE && (obj instanceof InstallBundle)) {
                    if (!output.contains(obj)) {
                        output.add(obj);
                    }
                } else if (type == TYPE_INSTALL_SET && (obj instanceof InstallSet)) {
                    if (!output.contains(obj)) {
                        output.add(obj);
                    }
                } else if (type == TYPE_COMPONENT && obj instanceof InstallComponent) {
                    if (!output.contains(obj)) {
                        output.add(obj);
                    }
                } else if (type == TYPE_HOST && obj instanceof OSHost) {
                    if (!output.contains(obj)) {
                        output.add(obj);
                    }
                }
            }
            // Every InstallPiece is descended regardless of match or class, so a matching
            // component below a non-matching feature is still returned.
            if (obj instanceof InstallPiece) {
                addAllMissing(output, findMatchingByType(type, ((InstallPiece) obj).getVisualChildren(), searchText, isCaseInsensitive, isPartialMatch, findAndReplace, replacement));
                addAllMissing(output, findMatchingByType(type, ((InstallPiece) obj).getInstallChildren(), searchText, isCaseInsensitive, isPartialMatch, findAndReplace, replacement));

            }
        }
        return output;
    }
    /**
     * Adds the elements from source to target Vector if the 'target' Vector does not contain that element
     *
     * @param target    The target vector
     * @param source    The source vector
     *
     */
    private void addAllMissing(Vector target, Vector source) {
        // A null target or a null or empty source leaves the target unchanged. Elements are cast
        // to VariableSearchable, and equals, through contains, decides what is already present.
        if (target == null) {
            return;
        }
        Enumeration eSource;
        if (source == null || source.isEmpty()) {
            return;
        }
        eSource = source.elements();
        while (eSource.hasMoreElements() && eSource != null) {

            VariableSearchable component = (VariableSearchable) eSource.nextElement();
            if (!target.contains(component)) {
                target.add(component);
            }
        }
    }

    /**
     * This method culls through the enumeration of objects and searches for non-container objects which contain the searchText
     *
     * @param e     The enumeration to search
     * @param searchText    The item to find
     * @param isCaseInsensitive true if the search is to be case insensitive
     *
     * @return          The vector of non-container objects which contain the searchText
     */
    private Vector findMatchingNonContainers(Enumeration e, String searchText, boolean isCaseInsensitive, boolean isPartialMatch, boolean findAndReplace, String replacement) {
        // Sets, bundles, components and billboards count as containers: they are still asked
        // isVariablePresentInInstallPiece and still descended, but are never added, so only the
        // other searchables below them are reported.
        Vector output = new Vector();
        while (e != null && e.hasMoreElements()) {
            VariableSearchable obj = (VariableSearchable) e.nextElement();
            boolean isContainer = false;
            // A Billboard is grouped with the three set types, so it is never reported as an
            // install-phase action.
            if (obj instanceof InstallSet || obj instanceof InstallBundle || obj instanceof InstallComponent || obj instanceof Billboard) {
                isContainer = true;
            }
            boolean isMatch = obj.isVariablePresentInInstallPiece(searchText, isCaseInsensitive, isPartialMatch, findAndReplace, replacement);
            if (isMatch && !isContainer) {
                //Add items for this destination to the output:
                if (!output.contains(obj)) {
                    output.add(obj);
                }
            }
            if (obj instanceof InstallPiece) {
                collectMatchingNonContainers(output, ((InstallPiece) obj).getVisualChildren(), searchText, isCaseInsensitive, isPartialMatch, findAndReplace, replacement);
                collectMatchingNonContainers(output, ((InstallPiece) obj).getInstallChildren(), searchText, isCaseInsensitive, isPartialMatch, findAndReplace, replacement);
            }

        }
        return output;
    }

    /**
     * Scans through a list of all installer items that aren't containers and adds them to the vector passed in
     * if they match the searchText
     *
     * @param results   The vector that matching components will be added to
     * @param e         The enumeration that will be searched
     * @param searchText    The text to match
     * @param isCaseInsensitive     true if the search is to be case insensitive
     *
     */
    private void collectMatchingNonContainers(Vector results, Enumeration e, String searchText, boolean isCaseInsensitive, boolean isPartialMatch, boolean findAndReplace, String replacement) {
        // Recursive worker with the same container rule as findMatchingNonContainers, appending to
        // the caller's vector and adding each searchable at most once.
        while (e != null && e.hasMoreElements()) {
            VariableSearchable obj = (VariableSearchable) e.nextElement();
            boolean isContainer = false;
            if (obj instanceof InstallSet || obj instanceof InstallBundle || obj instanceof InstallComponent || obj instanceof Billboard) {
                isContainer = true;
            }
            boolean isMatch = obj.isVariablePresentInInstallPiece(searchText, isCaseInsensitive, isPartialMatch, findAndReplace, replacement);
            if (isMatch && !isContainer) {
                //Add items for this destination to the output:
                if (!results.contains(obj)) {
                    results.add(obj);
                }
            }
            if (obj instanceof InstallPiece) {
                collectMatchingNonContainers(results, ((InstallPiece) obj).getVisualChildren(), searchText, isCaseInsensitive, isPartialMatch, findAndReplace, replacement);
                collectMatchingNonContainers(results, ((InstallPiece) obj).getInstallChildren(), searchText, isCaseInsensitive, isPartialMatch, findAndReplace, replacement);
            }
        }
    }

    /**
     * Searches all other values that can not be searched via the stand MatchingDesignerOptions found on the tree in the designer.
     *
     * @param searchText The value to find
     *
     * @return The vector of matching destinations.
     */

    private Vector searchAllSources(String searchText, boolean isCaseInsensitive, boolean isPartialMatch, boolean findAndReplace, String replacement) throws Throwable {
        // Label entries are collected anew on every call, so their values are the current field
        // contents even when labelEntries was not rebuilt. The scans run in a fixed order and all
        // append to one vector, so designer text fields come first in the results and replay
        // variables last.
        Vector output = new Vector();
        Vector entries = new Vector();

        collectLabelEntries(entries);
        searchLabelEntries(output, entries, searchText, isCaseInsensitive, isPartialMatch, findAndReplace, replacement);
        searchRules(output, searchText, isCaseInsensitive, isPartialMatch, findAndReplace, replacement);
        searchClasspath(output, searchText, isCaseInsensitive, isPartialMatch, findAndReplace, replacement);
        searchInstallLabels(output, searchText, isCaseInsensitive, isPartialMatch, findAndReplace, replacement);
        searchAdvertisedVariables(output, searchText, isCaseInsensitive, isPartialMatch, findAndReplace, replacement);
        searchReplayVariables(output, searchText, isCaseInsensitive, isPartialMatch, findAndReplace, replacement);
        return output;
    }

    /**
     * Searches all replay variables
     *
     * @param output The Vector to populate
     */

    private void searchReplayVariables(Vector output, String searchText, boolean isCaseInsensitive, boolean isPartialMatch, boolean findAndReplace, String replacement) {
        // Scans the replay variables the installer excludes and, when replacing, swaps each
        // matching one for a new ReplayVariable at the same position. A null or empty list returns
        // before anything is written back.
        Vector rVars = installer.getReplayVariablesExcluded();
        int matchCount = 0;
        if (rVars == null || rVars.isEmpty()) {
            return;
        }
        Enumeration e = rVars.elements();
        while (e != null && e.hasMoreElements()) {
            String varName;
            ReplayVariable var = (ReplayVariable) e.nextElement();
            varName = var.getVariableName();
            // The $ delimiters are stripped before comparing, so $JAVA_HOME$ is compared as
            // JAVA_HOME against the bare search text.
            if (varName.startsWith("$")) {
                varName = varName.substring(1);
            }
            if (varName.endsWith("$")) {
                varName = varName.substring(0, varName.length() - 1);
            }
            // Each variable counts at most one match. In partial case-insensitive mode varName
            // itself is upper-cased, so the result label shows the name in capitals, for example
            // JAVA_HOME for $java_home$.
            matchCount = 0;
            if (isPartialMatch && isCaseInsensitive) {
                varName = varName.toUpperCase();
                if (varName.indexOf(searchText.toUpperCase()) >= 0) {
                    matchCount += 1;
                }
            } else if (isPartialMatch && !isCaseInsensitive) {
                if (varName.indexOf(searchText) >= 0) {
                    matchCount += 1;
                }
            } else if (!isPartialMatch && isCaseInsensitive) {
                if (varName.equalsIgnoreCase(searchText)) {
                    matchCount += 1;
                }
            } else {
                if (varName.equals(searchText)) {
                    matchCount += 1;
                }
            }

            if (matchCount > 0) {
                output.add(new DummyIP(IAResourceBundle.getValue("Designer.Build.BuildInstaller.configuredVariables") + "--" + varName, matchCount));
                // The replacement parameter is wrapped in $ delimiters on the first hit and stays
                // wrapped for later variables, so NEW_DIR becomes $NEW_DIR$.
                if (findAndReplace) {
                    if (!replacement.startsWith("$")) {
                        replacement = "$" + replacement;
                    }
                    if (!replacement.endsWith("$")) {
                        replacement = replacement + "$";
                    }
                    // The new variable keeps the old title and current operation and takes the
                    // wrapped replacement, and it goes into the old one's index. Removing and
                    // adding at one index keeps the vector's size, so the running enumeration
                    // moves on to the next element as usual.
                    ReplayVariable replacementVar = new ReplayVariable(var.getTitle(), replacement, var.getCurrentOperation());
                    // indexOf returns the first equal element; var came from this vector, so it is
                    // found.
                    int x = rVars.indexOf(var);
                    rVars.remove(x);
                    rVars.add(x, replacementVar);
                }
            }
        }
        // Written back even when nothing was replaced.
        installer.setReplayVariablesExcluded(rVars);
    }
    /**
     * Searches all Advertised Variables
     *
     * @param output The Vector to populate
     */
    private void searchAdvertisedVariables(Vector output, String searchText, boolean isCaseInsensitive, boolean isPartialMatch, boolean findAndReplace, String replacement) {
        // Unlike the token scans, matching here is a plain substring search on both the name and
        // the value of each advertised variable, with the search text prepared first.
        SubInstallerVariableAtom atom = null;
        // Text containing $ ends the scan with no hits, repeating the guard in search so this
        // method keeps the rule by itself.
        if (searchText.indexOf("$") > -1) {

            return;
        }
        String search = new String(searchText);
        // For an exact search the text is wrapped as a whole token, so HOME becomes $HOME$ and
        // only a complete $HOME$ token matches: the name $JAVA_HOME$ contains _HOME$ but not
        // $HOME$. A partial search stays bare, so HOME also matches $JAVA_HOME$.
        if (!search.startsWith("$") && (!isPartialMatch)) {
            search = "$" + search;
        }
        if (!search.endsWith("$") && (!isPartialMatch)) {
            search = search + "$";
        }
        // Case is ignored by upper-casing the prepared text once here and the name or value at
        // each comparison; this upper-cased, possibly wrapped text is also what the result label
        // shows.
        if (isCaseInsensitive) {
            search = search.toUpperCase();
        }
        String value = null;
        // The vector may hold SubInstallerVariableAtom or VariablePropertyDataIP entries; the
        // latter are copied into a temporary atom with only name, value and an empty comment, so
        // one matching path serves both.
        Vector vAdds = installer.getAdvertisedVariables();
        for (int i = 0; vAdds != null && i < vAdds.size(); i++) {
            boolean foundValue = false;
            boolean foundName = false;
            String name = null;
            if (!(vAdds.get(i) instanceof SubInstallerVariableAtom)) {
                VariablePropertyDataIP tempAtom = (VariablePropertyDataIP) vAdds.elementAt(i);
                atom = new SubInstallerVariableAtom();
                atom.setComment("");
                atom.setName(tempAtom.getName());
                atom.setValue(tempAtom.getValue());

            } else {
                atom = (SubInstallerVariableAtom) vAdds.get(i);
            }
            name = atom.getName();
            value = atom.getValue();
            int numResults = 0;

            // The partial and exact branches run the same indexOf tests; the two modes differ only
            // in the $ wrapping done above. Name and value each add one, so numResults is 0, 1 or
            // 2.
            if (isPartialMatch) {
                if (isCaseInsensitive) {
                    if (value != null && value.toUpperCase().indexOf(search) >= 0) {
                        numResults += 1;
                        foundValue = true;
                    }
                    if (name != null && name.toUpperCase().indexOf(search) >= 0) {
                        numResults += 1;
                        foundName = true;
                    }
                } else {
                    if (value != null && value.indexOf(search) >= 0) {
                        numResults += 1;
                        foundValue = true;
                    }
                    if (name != null && name.indexOf(search) >= 0) {
                        numResults += 1;
                        foundName = true;
                    }
                }
            } else {
                if (isCaseInsensitive) {
                    if (value != null && value.toUpperCase().indexOf(search) >= 0) {
                        numResults += 1;
                        foundValue = true;
                    }
                    if (name != null && name.toUpperCase().indexOf(search) >= 0) {
                        numResults += 1;
                        foundName = true;
                    }
                } else {
                    if (value != null && value.indexOf(search) >= 0) {
                        numResults += 1;
                        foundValue = true;
                    }
                    if (name != null && name.indexOf(search) >= 0) {
                        numResults += 1;
                        foundName = true;
                    }
                }
            }
            if (numResults > 0) {
                // One entry per matching variable, labelled with the prepared search text rather
                // than with the variable's own name.
                output.add(new DummyIP(IAResourceBundle.getValue("Designer.Build.BuildInstaller.advertisedVariables") + "--" + search, numResults));
                // A new atom replaces the old one at the same index, which also turns a
                // VariablePropertyDataIP entry into a SubInstallerVariableAtom. A matching name is
                // replaced wholesale by the wrapped replacement; a matching value has only the
                // search token rewritten inside it.
                if (findAndReplace && (foundValue || foundName)) {
                    if (!replacement.startsWith("$")) {
                        replacement = "$" + replacement;
                    }
                    if (!replacement.endsWith("$")) {
                        replacement = replacement + "$";
                    }
                    SubInstallerVariableAtom replacementAtom = new SubInstallerVariableAtom();
                    if (foundValue && foundName) {
                        replacementAtom.setName(replacement);
                        // When case is ignored, findOriginalToken recovers the value's own
                        // spelling of the token, because replaceVariableToken matches
                        // case-sensitively: value $Home$/bin with search $HOME$ yields $Home$,
                        // which is then replaced. replaceVariableToken wraps bare partial text, so
                        // only a token equal to it is rewritten, never part of JAVA_HOME.
                        replacementAtom.setValue(replaceVariableToken(atom.getValue(), isCaseInsensitive ? findOriginalToken(atom.getValue(), search) : search, replacement));
                    } else {
                        // When only the name matched the value is copied unchanged; when only the
                        // value matched the name is kept.
                        if (foundName) {
                            replacementAtom.setName(replacement);
                            replacementAtom.setValue(atom.getValue());
                        } else {
                            replacementAtom.setName(atom.getName());
                            replacementAtom.setValue(replaceVariableToken(atom.getValue(), isCaseInsensitive ? findOriginalToken(atom.getValue(), search) : search, replacement));
                        }
                    }
                    // Comment, phase and type come from the matched atom; for a converted
                    // VariablePropertyDataIP these are the temporary atom's values.
                    replacementAtom.setComment(atom.getComment());
                    replacementAtom.setPhase(atom.getPhase());
                    replacementAtom.setType(atom.getType());
                    // Removing and re-adding at one index keeps the size, so the loop index
                    // continues to the next variable.
                    int x = i;
                    vAdds.remove(x);
                    vAdds.add(x, replacementAtom);
                }
            }
        }
    }
    /**
     * Searches the Vector of InstallLabels for a match
     *
     * @param output A Vector to populate with matches
     */
    private void searchInstallLabels(Vector output, String searchText, boolean isCaseInsensitive, boolean isPartialMatch, boolean findAndReplace, String replacement) {
        // Each install label is split into tokens; matching tokens are counted and, when
        // replacing, each matching token is rewritten in the label before the next token is
        // examined.
        boolean shouldReplace = false;;
        Vector ila = installer.getInstallLabels();
        if (ila == null || ila.isEmpty()) {
            return;
        }
        Enumeration i = ila.elements();

        while (i != null && i.hasMoreElements()) {
            // Labels must be Strings; any other element type throws ClassCastException.
            String currLabel = (String) i.nextElement();
            // Tokens come from the label as it was when reached; rewrites made during this loop
            // add no new tokens to it.
            Iterator j = extractVariableNames(currLabel).iterator();

            int matchCount = 0;
            while (j != null && j.hasNext()) {
                String variableName = (String) j.next();
                // Reset for each token, so only tokens that match trigger a rewrite.
                shouldReplace = false;
                if (variableName.startsWith("$")) {
                    variableName = variableName.substring(1);
                }
                if (variableName.endsWith("$")) {
                    variableName = variableName.substring(0, variableName.length() - 1);
                }
                if (isPartialMatch && isCaseInsensitive) {
                    if (variableName.toUpperCase().indexOf(searchText.toUpperCase()) >= 0) {
                        matchCount += 1;
                        shouldReplace = true;
                    }
                } else if (isPartialMatch && !isCaseInsensitive) {
                    if (variableName.indexOf(searchText) >= 0) {
                        matchCount += 1;
                        shouldReplace = true;
                    }
                } else if (!isPartialMatch && isCaseInsensitive) {
                    if (variableName.equalsIgnoreCase(searchText)) {
                        matchCount += 1;
                        shouldReplace = true;
                    }
                } else {
                    if (variableName.equals(searchText)) {
                        matchCount += 1;
                        shouldReplace = true;
                    }
                }
                // The stripped token in its own spelling is what gets replaced, so a partial hit
                // rewrites the whole token: "Install to $USER_INSTALL_DIR$" searched for install
                // with replacement TARGET becomes "Install to $TARGET$"; the word Install lies
                // outside delimiters, is no token and stays.
                if (shouldReplace && findAndReplace) {
                    if (!replacement.startsWith("$")) {
                        replacement = "$" + replacement;
                    }
                    if (!replacement.endsWith("$")) {
                        replacement = replacement + "$";
                    }
                    String labelName = currLabel;
                    labelName = replaceVariableToken(labelName, variableName, replacement);
                    // set keeps the vector size, so the running enumeration is unaffected; indexOf
                    // finds the first equal string, and currLabel then follows the rewritten text
                    // so later tokens apply to it and the result label shows the new text.
                    ila.set(ila.indexOf(currLabel), labelName);
                    currLabel = labelName;
                }
            }
            if (matchCount > 0) {
                output.add(new DummyIP(IAResourceBundle.getValue("Designer.Customizer.TPanelLF.installerPanelAdditions") + "--" + currLabel, matchCount));
            }
        }
        // Written back even when nothing was replaced.
        installer.setInstallLabels(ila);
    }

    /**
     * Searches all classpath installer variables
     *
     * @param output The Vector to populate
     */
    private void searchClasspath(Vector output, String searchText, boolean isCaseInsensitive, boolean isPartialMatch, boolean findAndReplace, String replacement) {
        // Classpath entries are first turned into display strings, then the $ tokens in each
        // string are counted and every string with hits is reported.
        Vector cpVector = installer.getClasspath();
        if (cpVector == null || cpVector.isEmpty()) {
            return;
        }
        Enumeration e = cpVector.elements();
        String cpItem = null;
        // These working variables are shared across entries; each is reassigned before it is read.
        int iFileEntry = -1;
        String cpEntry = "";
        String cpInFiles = "";
        int matchCount = 0;
        Vector vItemsLabels = new Vector();
        while (e != null && e.hasMoreElements()) {
            Object tempItem = (Object) e.nextElement();
            // A string entry is split at its first / or, if there is none, its first backslash:
            // "$LIB$/a.jar" becomes the label "<$LIB$>/a.jar", whose token $LIB$ is then checked.
            // A string with neither separator produces no label and is not searched.
            if (tempItem instanceof String) {
                iFileEntry = ((String) tempItem).indexOf('/');
                // fall back to a backslash separator when there is no forward slash
                if (iFileEntry == -1) {
                    iFileEntry = ((String) tempItem).indexOf('\\');
                }
                if (iFileEntry != -1) {
                    cpItem = ((String) tempItem).substring(0, iFileEntry);
                    cpEntry = ((String) tempItem).substring(iFileEntry + 1);
                    cpInFiles = "<" + cpItem + ">/" + cpEntry;
                    vItemsLabels.add(cpInFiles);
                }
            } else if (tempItem instanceof FileAction) {
                // FileAction entries contribute their own getClasspath text as the label.
                vItemsLabels.add(((FileAction) tempItem).getClasspath());
            } else {
                // Elements of any other type are reported on standard error and skipped, and the
                // scan goes on.
                System.err.println(tempItem + " is not a valid element for the classpath variable");
            }
        }
        // Second pass: count matching tokens in every label built above.
        Enumeration e2 = vItemsLabels.elements();
        while (e2 != null && e2.hasMoreElements()) {
            String str = (String) e2.nextElement();

            Iterator j = extractVariableNames(str).iterator();
            // The count restarts for each label; each matching token adds one, and a label without
            // hits adds no entry.
            matchCount = 0;
            while (j != null && j.hasNext()) {
                String variableName = (String) j.next();
                if (variableName.startsWith("$")) {
                    variableName = variableName.substring(1);
                }
                if (variableName.endsWith("$")) {
                    variableName = variableName.substring(0, variableName.length() - 1);
                }
                if (isPartialMatch && isCaseInsensitive) {
                    if (variableName.toUpperCase().indexOf(searchText.toUpperCase()) >= 0) {
                        matchCount += 1;
                    }
                } else if (isPartialMatch && !isCaseInsensitive) {
                    if (variableName.indexOf(searchText) >= 0) {
                        matchCount += 1;
                    }
                } else if (!isPartialMatch && isCaseInsensitive) {
                    if (variableName.equalsIgnoreCase(searchText)) {
                        matchCount += 1;
                    }
                } else {
                    if (variableName.equals(searchText)) {
                        matchCount += 1;
                    }
                }
            }
            if (matchCount > 0) {
                output.add(new DummyIP(IAResourceBundle.getValue("Designer.Customizer.TOperation.classpathList") + "--" + str, matchCount));
            }
        }
    }
    /**
     * Searches all installer rules
     *
     * @param output The Vector to populate
     */
    private void searchRules(Vector output, String searchText, boolean isCaseInsensitive, boolean isPartialMatch, boolean findAndReplace, String replacement) {
        // The guard reads getRules for null but getRulesVector for emptiness; either condition
        // ends the scan before enumerating.
        if (installer.getRules() == null || installer.getRulesVector().isEmpty()) {
            return;
        }
        Enumeration e = installer.getRules();
        while (e != null && e.hasMoreElements()) {
            VariableSearchable rule = (VariableSearchable) e.nextElement();
            // Rules decide matching themselves through VariableSearchable, and the rule's own
            // match count, read right after this call, becomes the entry's count rather than a
            // fixed one.
            boolean isMatch = rule.isVariablePresentInInstallPiece(searchText, isCaseInsensitive, isPartialMatch, findAndReplace, replacement);
            if (isMatch) {
                output.add(new DummyIP(IAResourceBundle.getValue("Designer.Customizer.rule") + "--" + rule.toString(), rule.getVariableSearchMatchesInInstallPiece()));
            }
        }
    }
    /**
     * Searches the entry variables
     *
     * @param output The Vector to populate
     * @param entries The string[] object created by the class
     */
    private void searchLabelEntries(Vector output, Vector entries, String searchText, boolean isCaseInsensitive, boolean isPartialMatch, boolean findAndReplace, String replacement) throws Throwable {
        // Each entry is a value followed by its breadcrumb; null values yield no tokens and never
        // match. A hit adds an entry labelled with the breadcrumb and, when replacing, pushes the
        // rewritten value back through setValueByPath and replaceBuildPaths.
        if (entries == null) {
            return;
        }
        // The wrapped search text is used only for rewriting; the matching below compares stripped
        // tokens with the raw searchText.
        String search = searchText;

        if (!search.startsWith("$") && (!isPartialMatch)) {
            search = "$" + search;
        }
        if (!search.endsWith("$") && (!isPartialMatch)) {
            search = search + "$";
        }
        Enumeration e = entries.elements();

        while (e != null && e.hasMoreElements()) {
            // Entries must be String arrays with at least two elements, value first and breadcrumb
            // second.
            String strings[] = (String[]) e.nextElement();

            String str = strings[0];
            Iterator j = extractVariableNames(str).iterator();
            int matchCount = 0;
            while (j != null && j.hasNext()) {
                String variableName = (String) j.next();
                if (variableName.startsWith("$")) {
                    variableName = variableName.substring(1);
                }
                if (variableName.endsWith("$")) {
                    variableName = variableName.substring(0, variableName.length() - 1);
                }
                if (isPartialMatch && isCaseInsensitive) {
                    if (variableName.toUpperCase().indexOf(searchText.toUpperCase()) >= 0) {
                        matchCount += 1;
                    }
                } else if (isPartialMatch && !isCaseInsensitive) {
                    if (variableName.indexOf(searchText) >= 0) {
                        matchCount += 1;
                    }
                } else if (!isPartialMatch && isCaseInsensitive) {
                    if (variableName.equalsIgnoreCase(searchText)) {
                        matchCount += 1;
                    }
                } else {
                    if (variableName.equals(searchText)) {
                        matchCount += 1;
                    }
                }
            }
            // The entry's count is the number of matching tokens in that one field's value.
            if (matchCount > 0) {
                output.add(new DummyIP(strings[1], matchCount));
                if (findAndReplace) {
                    if (!replacement.startsWith("$")) {
                        replacement = "$" + replacement;
                    }
                    if (!replacement.endsWith("$")) {
                        replacement = replacement + "$";
                    }
                    // Rewrites only whole tokens equal to the search text, case-sensitively: with
                    // search HOME and replacement NEW, "$HOME$/x" becomes "$NEW$/x".
                    // setValueByPath then updates every reflection path whose recorded value
                    // equals the old string, and replaceBuildPaths covers build and folder fields
                    // that labelEntries does not hold.
                    str = replaceVariableToken(str, search, replacement);
                    setValueByPath(strings[0], str);
                    replaceBuildPaths(strings[0], str);
                }
            }
        }
    }
    /**
     * Returns each $-delimited token in the text, delimiters included, in order of appearance. A $
     * opens a token and the next $ closes it; characters outside tokens are ignored and an
     * unclosed trailing token is dropped, so "a $B$ c $D" yields only $B$, and "$$" yields the
     * empty token $$. Null text gives an empty list.
     */
    private ArrayList extractVariableNames(String label) {
        ArrayList output = new ArrayList();

        if (label == null) {
            return output;
        }
        char[] characters = label.toCharArray();

        StringBuffer tempVar = new StringBuffer();
        int delimiter = '$';
        boolean isTempVar = false;
        // isTempVar is true between an opening and a closing $, and tempVar holds the token built
        // so far.
        for (int k = 0; k < characters.length; k++) {

            if (!isTempVar && characters[k] == delimiter) {
                isTempVar = true;
                tempVar = new StringBuffer("$");
            } else if (isTempVar && characters[k] == delimiter) {
                isTempVar = false;
                output.add(tempVar.toString() + "$");
                tempVar = new StringBuffer();
            } else if (isTempVar) {
                tempVar.append(characters[k]);
            }
        }
        return output;
    }
    /**
     * Collects the searchable label entries of this installer, each as a value and its display location
     *
     * @param output The Vector to add the entries to
     */
    private void collectLabelEntries(Vector output) {
        // Entries are value and breadcrumb pairs built from the installer's current state; the
        // order of these calls sets the order of designer-field hits in the results.
        addProjectInfoEntries(output);
        output.add(new String[]{installer.getRulesFailedMessage(), rulesPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.TRules.messageForInstallerRuleFail")});
        addInstallerInfoEntries(output);
        addMagicFolderEntries(output);
        addLogEntries(output);
        addHelpEntries(output);
        addMaintModeEntries(output);
        // The localized caption may end with a colon, which is trimmed so it reads as a breadcrumb
        // label.
        String uninstallerTitleDisplay = IAResourceBundle.getValue("Designer.Customizer.AExecutableGeneral.uninstallerTitle");
        if (uninstallerTitleDisplay.endsWith(":")) {
            uninstallerTitleDisplay = uninstallerTitleDisplay.substring(0, uninstallerTitleDisplay.length() - 1);
        }
        output.add(new String[]{installer.getInstallFrameConfigurator().getUninstallerTitle(), uninstallerTitleDisplay});
    }
    /**
     * Adds all Help Screen label entries from the installer
     *
     * @param output The Vector to add the entries to
     */
    private void addHelpEntries(Vector output) {
        // The three splash-screen GUI fields share one breadcrumb and the two console fields
        // another, so several hits can show the same label.
        output.add(new String[]{installer.getHelp().getHelpText(), installerUiLabel + " > " + IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.help") + " > " + IAResourceBundle.getValue("Designer.Customizer.InstallPanelActionDashboard.helpText")});
        output.add(new String[]{installer.getHelp().getTitle(), installerUiLabel + " > " + IAResourceBundle.getValue("Designer.Customizer.DesignerGUI.help") + " > " + IAResourceBundle.getValue("Designer.Customizer.title")});
        output.add(new String[]{installer.getSplashScreenGUITitle(), installerUiLabel + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel") + " > " + IAResourceBundle.getValue("Designer.Customizer.TPanelLF.generalUIsettings") + " > " + IAResourceBundle.getValue("Designer.Customizer.TPanelLF.startupSplashScreen")});
        output.add(new String[]{installer.getSplashScreenGUIInstructions(), installerUiLabel + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel") + " > " + IAResourceBundle.getValue("Designer.Customizer.TPanelLF.generalUIsettings") + " > " + IAResourceBundle.getValue("Designer.Customizer.TPanelLF.startupSplashScreen")});
        output.add(new String[]{installer.getSplashScreenGUIConfirm(), installerUiLabel + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel") + " > " + IAResourceBundle.getValue("Designer.Customizer.TPanelLF.generalUIsettings") + " > " + IAResourceBundle.getValue("Designer.Customizer.TPanelLF.startupSplashScreen")});
        output.add(new String[]{installer.getSplashScreenConsoleTitle(), installerUiLabel + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel") + " > " + IAResourceBundle.getValue("Designer.Customizer.TPanelLF.generalUIsettings") + " > " + IAResourceBundle.getValue("Designer.Customizer.TPanelLF.chooseLanguageConsole")});
        output.add(new String[]{installer.getSplashScreenConsolePrompt(), installerUiLabel + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel") + " > " + IAResourceBundle.getValue("Designer.Customizer.TPanelLF.generalUIsettings") + " > " + IAResourceBundle.getValue("Designer.Customizer.TPanelLF.chooseLanguageConsole")});
    }
    /**
     * Adds all MaintMode label entries from the installer
     *
     * @param output The Vector to add the entries to
     */
    private void addMaintModeEntries(Vector output) {
        // Every maintenance-mode label and description is read through getMaintModeConfigs and
        // getRuntimePanelSettings, the same chain addMaintModePaths records for reflection.
        output.add(new String[]{installer.getMaintModeConfigs().getRuntimePanelSettings().getStepTitle(), installerUiLabel + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel") + " > " + IAResourceBundle.getValue("Designer.Customizer.TPanelLF.maintModeLabels") + " > " + IAResourceBundle.getValue("Designer.Customizer.AMaintModeAction.panelTitle")});
        output.add(new String[]{installer.getMaintModeConfigs().getRuntimePanelSettings().getInstructions(), installerUiLabel + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel") + " > " + IAResourceBundle.getValue("Designer.Customizer.TPanelLF.maintModeLabels") + " > " + IAResourceBundle.getValue("Designer.Customizer.AMaintModeAction.pnelInstruction")});
        output.add(new String[]{installer.getMaintModeConfigs().getRuntimePanelSettings().getAddLabel(), installerUiLabel + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel") + " > " + IAResourceBundle.getValue("Designer.Customizer.TPanelLF.maintModeLabels") + " > " + IAResourceBundle.getValue("Designer.Customizer.AMaintModeAction.addFeatures")});
        output.add(new String[]{installer.getMaintModeConfigs().getRuntimePanelSettings().getRemLabel(), installerUiLabel + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel") + " > " + IAResourceBundle.getValue("Designer.Customizer.TPanelLF.maintModeLabels") + " > " + IAResourceBundle.getValue("Designer.Customizer.AMaintModeAction.removeFeature")});
        output.add(new String[]{installer.getMaintModeConfigs().getRuntimePanelSettings().getRepLabel(), installerUiLabel + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel") + " > " + IAResourceBundle.getValue("Designer.Customizer.TPanelLF.maintModeLabels") + " > " + IAResourceBundle.getValue("Designer.Customizer.AMaintModeAction.repairProduct")});
        output.add(new String[]{installer.getMaintModeConfigs().getRuntimePanelSettings().getUninstLabel(), installerUiLabel + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel") + " > " + IAResourceBundle.getValue("Designer.Customizer.TPanelLF.maintModeLabels") + " > " + IAResourceBundle.getValue("Designer.Customizer.AMaintModeAction.uhinstallProduct")});
        // The description caption is trimmed of a trailing colon and appended under each
        // maintenance action's breadcrumb.
        String displayName = IAResourceBundle.getValue("Designer.Customizer.AMaintModeAction.description");
        if (displayName.endsWith(":")) {
            displayName = displayName.substring(0, displayName.length() - 1);

        }
        output.add(new String[]{installer.getMaintModeConfigs().getRuntimePanelSettings().getAddDesc(), installerUiLabel + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel") + " > " + IAResourceBundle.getValue("Designer.Customizer.TPanelLF.maintModeLabels") + " > " + IAResourceBundle.getValue("Designer.Customizer.AMaintModeAction.addFeatures") + " > " + displayName});
        output.add(new String[]{installer.getMaintModeConfigs().getRuntimePanelSettings().getRemDesc(), installerUiLabel + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel") + " > " + IAResourceBundle.getValue("Designer.Customizer.TPanelLF.maintModeLabels") + " > " + IAResourceBundle.getValue("Designer.Customizer.AMaintModeAction.removeFeature") + " > " + displayName});
        output.add(new String[]{installer.getMaintModeConfigs().getRuntimePanelSettings().getRepDesc(), installerUiLabel + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel") + " > " + IAResourceBundle.getValue("Designer.Customizer.TPanelLF.maintModeLabels") + " > " + IAResourceBundle.getValue("Designer.Customizer.AMaintModeAction.repairProduct") + " > " + displayName});
        output.add(new String[]{installer.getMaintModeConfigs().getRuntimePanelSettings().getUninstDesc(), installerUiLabel + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstallerUI.lookAndFeel") + " > " + IAResourceBundle.getValue("Designer.Customizer.TPanelLF.maintModeLabels") + " > " + IAResourceBundle.getValue("Designer.Customizer.AMaintModeAction.uhinstallProduct") + " > " + displayName});
    }
    /**
     * Adds all log directory installer IVs
     *
     * @param output The Vector to add the entries to
     */
    private void addLogEntries(Vector output) {
        // These log paths also appear in labelEntries, so hits here can be rewritten through their
        // installer setters.
        output.add(new String[]{installer.getInstallLogPath(), logsPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstaller.logs.install")});
        // Build settings are cast to BuildSettings; both the stderr and stdout redirects appear
        // under the same debug-output breadcrumb. They are not in labelEntries, so
        // replaceBuildPaths does their rewriting.
        output.add(new String[]{((BuildSettings) installer.getBuildSettings()).getStderrRedirect(), logsPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstaller.logs.debugOutput")});
        output.add(new String[]{((BuildSettings) installer.getBuildSettings()).getStdoutRedirect(), logsPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstaller.logs.debugOutput")});
        output.add(new String[]{installer.getAddLogPath(), logsPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstaller.logs.add")});
        output.add(new String[]{installer.getRepairLogPath(), logsPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstaller.logs.repair")});
        output.add(new String[]{installer.getRemoveLogPath(), logsPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstaller.logs.remove")});
        output.add(new String[]{installer.getUninstallLogPath(), logsPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstaller.logs.uninstall")});

    }
    /**
     * Adds the default installation and alias folders path entries from the Mac, Windows, and Unix based MagicFolders
     *
     * @param output The list of search Vector entries
     */
    private void addMagicFolderEntries(Vector output) {
        // The Mac, Windows, Unix order fixes the order of these six entries.
        addMacMagicFolderEntries(output);
        addWindowsMagicFolderEntries(output);
        addUnixMagicFolderEntries(output);
    }
    /**
     * Adds all Unix default installation and alias folder entries to the list of search Vector entries
     *
     * @param output The Vector of search entries
     */
    private void addUnixMagicFolderEntries(Vector output) {
        // Unix entries read getSolarisMagicFolderPath from the objects MagicFolder.get returns for
        // 158 and 155, cast to ShortcutsMF and InstallDirMF.
        String unixAliasEntry = ((ShortcutsMF) MagicFolder.get(158)).getSolarisMagicFolderPath();
        String unixInstallEntry = ((InstallDirMF) MagicFolder.get(155)).getSolarisMagicFolderPath();
        output.add(new String[]{unixAliasEntry, unixPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.TMac.defaultAliasFolder")});
        output.add(new String[]{unixInstallEntry, unixPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.defaultInstallFolder")});
    }
    /**
     * Adds all Windows default installation and alias folder entries to the list of search Vector entries
     *
     * @param output The Vector of search entries
     */
    private void addWindowsMagicFolderEntries(Vector output) {
        // Windows entries read getWin32MagicFolderPath from the same two magic folders.
        String win32AliasEntry = ((ShortcutsMF) MagicFolder.get(158)).getWin32MagicFolderPath();
        String win32InstallEntry = ((InstallDirMF) MagicFolder.get(155)).getWin32MagicFolderPath();
        output.add(new String[]{win32AliasEntry, windowsPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.TMac.defaultAliasFolder")});
        output.add(new String[]{win32InstallEntry, windowsPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.defaultInstallFolder")});
    }

    /**
     * Adds all Mac default installation and alias folder entries to the list of search Vector entries
     *
     * @param output The Vector of search entries
     */
    private void addMacMagicFolderEntries(Vector output) {
        // Mac entries read getMacXMagicFolderPath from the same two magic folders.
        String macAliasEntry = ((ShortcutsMF) MagicFolder.get(158)).getMacXMagicFolderPath();
        String macInstallEntry = ((InstallDirMF) MagicFolder.get(155)).getMacXMagicFolderPath();
        output.add(new String[]{macAliasEntry, macOSPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.TMac.defaultAliasFolder")});
        output.add(new String[]{macInstallEntry, macOSPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.defaultInstallFolder")});
    }
    /**
     * Adds label entries pertaining to the InstallerInfoData object
     *
     * @param output The Vector of entries
     */
    private void addInstallerInfoEntries(Vector output) {
        // The product name is also listed under project info, so one matching product name yields
        // two entries with different breadcrumbs.
        output.add(new String[]{installer.getInstallerInfoData().getProductName(), descriptionPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstallerInfo.productName")});
        output.add(new String[]{installer.getInstallerInfoData().getProductURL(), descriptionPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstallerInfo.productInfoURL")});
        output.add(new String[]{installer.getInstallerInfoData().getProductDescription(), descriptionPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstallerInfo.productDescription")});
        output.add(new String[]{installer.getInstallerInfoData().getSupportURL(), descriptionPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstallerInfo.supportURL")});
        output.add(new String[]{installer.getInstallerInfoData().getVendorName(), descriptionPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstallerInfo.vendorName")});
        output.add(new String[]{installer.getInstallerInfoData().getVendorURL(), descriptionPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstallerInfo.vendorHomepage")});
        output.add(new String[]{installer.getInstallerInfoData().getEmail(), descriptionPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.TInstallerInfo.vendorEmail")});
    }

    /**
     * Adds the project info label entries, including the save and build locations
     *
     * @param output The Vector of entries
     */
    private void addProjectInfoEntries(Vector output) {
        // Installer name, title and product name also appear in labelEntries, so hits here can be
        // rewritten through setValueByPath.
        output.add(new String[]{installer.getInstallerInfoData().getInstallerName(), projectInfoPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.TProjInfo.installerName")});
        output.add(new String[]{installer.getInstallerInfoData().getInstallerTitle(), projectInfoPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.TProjInfo.installerTitle")});
        output.add(new String[]{installer.getInstallerInfoData().getProductName(), projectInfoPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.TProjInfo.productName")});
        // The save location is the project file's absolute path.
        output.add(new String[]{installer.getProjectFile().getAbsolutePath(), projectInfoPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.TProjInfo.saveLocation")});

        // Without a stored build location a default is derived here; replaceBuildPaths repeats the
        // same derivation and compares against it, so the two must stay identical.
        String buildOutputLocation = ((BuildSettings) installer.getBuildSettings()).getBuildOutputLocation();
        // Without a configured build location, derive the default one next to the project file
        if (buildOutputLocation == null) {
            String theFormattedFileName = DesignerUtil.formatProjectFilename(installer.getProjectFile().getName());
            // Names longer than 37 characters are cut to their first 36, while a name of exactly
            // 37 is kept. A formatted name My Project becomes My_Project_Build_Output in the
            // project file's folder, and that absolute path is then passed through ZGPathManager's
            // createPathBasedOnAccessPath.
            if (theFormattedFileName.length() > 37) {
                theFormattedFileName = theFormattedFileName.substring(0, 36);
            }
            StringBuffer defaultOutputDirNameBuffer = new StringBuffer(theFormattedFileName.replace(' ', '_'));
            defaultOutputDirNameBuffer.append("_Build_Output");
            String tempBuildOutputLocation = new File(installer.getProjectFile().getParent(), defaultOutputDirNameBuffer.toString()).getAbsolutePath();
            String relativePath = ZGPathManager.getInstance().createPathBasedOnAccessPath(tempBuildOutputLocation);
            buildOutputLocation = relativePath;
        }
        output.add(new String[]{buildOutputLocation, projectInfoPrefix + " > " + IAResourceBundle.getValue("Designer.Customizer.TProjInfo.buildLocation")});
    }
    /**
     * This method is used to gather all variables that can be searched (used for the find/replace functionality)
     *
     * @param output The Vector of variables
     */
    public void collectSearchablePaths(Vector output) {
        // Each entry is the current value followed by method names. setValueByPath starts at the
        // installer, calls each get name with no arguments to reach the next object and each set
        // name with the new String. The value is a snapshot taken now, and later matching compares
        // against this snapshot.
        addHelpPaths(output);
        addSplashScreenPaths(output);
        addLogPaths(output);
        addInstallerInfoPaths(output);
        addMaintModePaths(output);
        // The uninstaller title is reached through getInstallFrameConfigurator before its setter
        // is applied.
        output.add(new String[]{installer.getInstallFrameConfigurator().getUninstallerTitle(),
                    "getInstallFrameConfigurator", "setUninstallerTitle"});
    }
    /**
     * Adds paths to Help Screen elements
     *
     * @param output The Vector to add the paths to
     */
    private void addHelpPaths(Vector output) {
        // Help entries reach their setters through getHelp; the splash entries below list a single
        // setter, called on the installer itself.
        output.add(new String[]{installer.getHelp().getHelpText(), "getHelp", "setHelpText"});
        output.add(new String[]{installer.getHelp().getTitle(), "getHelp", "setTitle"});
    }
    /**
     * Adds paths to splash screen elements
     *
     * @param output The Vector to add the paths to
     */
    private void addSplashScreenPaths(Vector output) {
        output.add(new String[]{installer.getSplashScreenGUITitle(), "setSplashScreenGUITitle"});
        output.add(new String[]{installer.getSplashScreenGUIInstructions(), "setSplashScreenGUIInstructions"});
        output.add(new String[]{installer.getSplashScreenGUIConfirm(), "setSplashScreenGUIConfirm"});
        output.add(new String[]{installer.getSplashScreenConsoleTitle(), "setSplashScreenConsoleTitle"});
        output.add(new String[]{installer.getSplashScreenConsolePrompt(), "setSplashScreenConsolePrompt"});
    }
    /**
     * Adds paths to all logs directory elements
     *
     * @param output The Vector to add the paths to
     */
    private void addLogPaths(Vector output) {
        // Only the five log paths with installer setters are listed; the stdout and stderr
        // redirects live in build settings and are rewritten by replaceBuildPaths.
        output.add(new String[]{installer.getInstallLogPath(), "setInstallLogPath"});
        output.add(new String[]{installer.getAddLogPath(), "setAddLogPath"});
        output.add(new String[]{installer.getRepairLogPath(), "setRepairLogPath"});
        output.add(new String[]{installer.getRemoveLogPath(), "setRemoveLogPath"});
        output.add(new String[]{installer.getUninstallLogPath(), "setUninstallLogPath"});

    }
    /**
     * Adds paths to all InstallerInfoData elements
     *
     * @param output The Vector to add the paths to
     */
    private void addInstallerInfoPaths(Vector output) {
        // InstallerInfoData setters are reached through getInstallerInfoData.
        output.add(new String[]{installer.getInstallerInfoData().getInstallerName(),
                    "getInstallerInfoData", "setInstallerName"});
        output.add(new String[]{installer.getInstallerInfoData().getInstallerTitle(),
                    "getInstallerInfoData", "setInstallerTitle"});
        output.add(new String[]{installer.getInstallerInfoData().getProductName(),
                    "getInstallerInfoData", "setProductName"});
        // The project file path and the rules-failed message use setters on the installer
        // directly. The product name is listed twice, so a matching product name is set twice with
        // the same value.
        output.add(new String[]{installer.getProjectFile().getAbsolutePath(),
                    "setProjectFilePath"});
        output.add(new String[]{installer.getRulesFailedMessage(),
                    "setRulesFailedMessage"});
        output.add(new String[]{installer.getInstallerInfoData().getProductName(),
                    "getInstallerInfoData", "setProductName"});
        output.add(new String[]{installer.getInstallerInfoData().getProductURL(),
                    "getInstallerInfoData", "setProductURL"});
        output.add(new String[]{installer.getInstallerInfoData().getProductDescription(),
                    "getInstallerInfoData", "setProductDescription"});
        output.add(new String[]{installer.getInstallerInfoData().getSupportURL(),
                    "getInstallerInfoData", "setSupportURL"});
        output.add(new String[]{installer.getInstallerInfoData().getVendorName(),
                    "getInstallerInfoData", "setVendorName"});
        output.add(new String[]{installer.getInstallerInfoData().getVendorURL(),
                    "getInstallerInfoData", "setVendorURL"});
        output.add(new String[]{installer.getInstallerInfoData().getEmail(),
                    "getInstallerInfoData", "setEmail"});

    }
    /**
     * add all MaintMode paths to the output Vector
     *
     * @param output The Vector to add the paths to
     */

    private void addMaintModePaths(Vector output) {

        // Four-element paths: two getters reach the runtime panel settings before the setter runs.
        output.add(new String[]{installer.getMaintModeConfigs().getRuntimePanelSettings().getStepTitle(),
                    "getMaintModeConfigs", "getRuntimePanelSettings", "setStepTitle"});
        output.add(new String[]{installer.getMaintModeConfigs().getRuntimePanelSettings().getInstructions(), "getMaintModeConfigs", "getRuntimePanelSettings", "setInstructions"});

        output.add(new String[]{installer.getMaintModeConfigs().getRuntimePanelSettings().getAddLabel(),
                    "getMaintModeConfigs", "getRuntimePanelSettings", "setAddLabel"});
        output.add(new String[]{installer.getMaintModeConfigs().getRuntimePanelSettings().getRemLabel(),
                    "getMaintModeConfigs", "getRuntimePanelSettings", "setRemLabel"});
        output.add(new String[]{installer.getMaintModeConfigs().getRuntimePanelSettings().getRepLabel(),
                    "getMaintModeConfigs", "getRuntimePanelSettings", "setRepLabel"});
        output.add(new String[]{installer.getMaintModeConfigs().getRuntimePanelSettings().getUninstLabel(),
                    "getMaintModeConfigs", "getRuntimePanelSettings", "setUninstLabel"});
        output.add(new String[]{installer.getMaintModeConfigs().getRuntimePanelSettings().getAddDesc(),
                    "getMaintModeConfigs", "getRuntimePanelSettings", "setAddDesc"});
        output.add(new String[]{installer.getMaintModeConfigs().getRuntimePanelSettings().getRemDesc(),
                    "getMaintModeConfigs", "getRuntimePanelSettings", "setRemDesc"});
        output.add(new String[]{installer.getMaintModeConfigs().getRuntimePanelSettings().getRepDesc(),
                    "getMaintModeConfigs", "getRuntimePanelSettings", "setRepDesc"});

        output.add(new String[]{installer.getMaintModeConfigs().getRuntimePanelSettings().getUninstDesc(),
                    "getMaintModeConfigs", "getRuntimePanelSettings", "setUninstDesc"});
    }
    /**
     * Sets the new value on every path whose current value equals 'str'
     *
     * @param str The current value of the variable
     * @param newValue The new value to set the object to
     */
    private void setValueByPath(String str, String newValue) throws Throwable {
        // Without a rebuilt labelEntries there is nothing to update. Matching is by exact value,
        // so every field whose recorded value equals str receives newValue, not only the field
        // where the hit was found.
        if (labelEntries == null) {
            return;
        }
        Enumeration e = labelEntries.elements();
        while (e != null && e.hasMoreElements()) {
            // Index 0 holds the recorded value and every later index a method name.
            String strings[] = (String[]) e.nextElement();
            String path = strings[0];
            if (path != null && path.equals(str)) {
                // Each matching path is walked from the installer: getter names move target to
                // their return value, setter names are invoked on the current target, and names
                // with any other prefix are ignored.
                Object target = installer;
                for (int i = 1; i < strings.length; i++) {
                    Method method = null;
                    try {
                        if ((strings[i]).startsWith("get")) {
                            String methodName = (String) strings[i];
                            // getMethod finds public methods only, inherited ones included; a
                            // setter must take exactly one String.
                            method = target.getClass().getMethod((String) methodName, new Class[0]);
                            target = method.invoke(target, new Object[0]);
                        } else if ((strings[i]).startsWith("set")) {
                            method = target.getClass().getMethod((String) strings[i], new Class[]{String.class});
                            method.invoke(target, new Object[]{newValue});
                        }
                    } catch (SecurityException ex) {
                        ex.printStackTrace();
                    } catch (NoSuchMethodException ex) {
                        ex.printStackTrace();
                    } catch (IllegalArgumentException ex) {
                        ex.printStackTrace();
                    } catch (IllegalAccessException ex) {
                        ex.printStackTrace();
                    } catch (InvocationTargetException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * The build paths are populated differently than the other paths. This method is specific to replacing those
     * paths
     *
     * @param oldValue  The old Value
     * @param newValue  The new Value
     */

    private void replaceBuildPaths(String oldValue, String newValue) {
        String theFormattedFileName;
        // Recomputes every build, redirect and magic-folder value the label entries were built
        // from and sets each field whose current value equals oldValue; several fields sharing
        // that value are all changed.
        String buildOutputLocation = ((BuildSettings) installer.getBuildSettings()).getBuildOutputLocation();
        if (buildOutputLocation == null) {
            theFormattedFileName = DesignerUtil.formatProjectFilename(installer.getProjectFile().getName());
            if (theFormattedFileName.length() > 37) {
                theFormattedFileName = theFormattedFileName.substring(0, 36);
            }
            StringBuffer defaultOutputDirNameBuffer = new StringBuffer(theFormattedFileName.replace(' ', '_'));
            defaultOutputDirNameBuffer.append("_Build_Output");
            String tempBuildOutputLocation = new File(installer.getProjectFile().getParent(), defaultOutputDirNameBuffer.toString()).getAbsolutePath();
            String relativePath = ZGPathManager.getInstance().createPathBasedOnAccessPath(tempBuildOutputLocation);
            buildOutputLocation = relativePath;
        }
        // Same MagicFolder lookups and casts as the add magic-folder entry methods, so the
        // compared values match those entries.
        String macOsAliasPath = ((ShortcutsMF) MagicFolder.get(158)).getMacXMagicFolderPath();
        String macOsInstallPath = ((InstallDirMF) MagicFolder.get(155)).getMacXMagicFolderPath();
        String windowsAliasPath = ((ShortcutsMF) MagicFolder.get(158)).getWin32MagicFolderPath();
        String windowsInstallPath = ((InstallDirMF) MagicFolder.get(155)).getWin32MagicFolderPath();
        String unixAliasPath = ((ShortcutsMF) MagicFolder.get(158)).getSolarisMagicFolderPath();
        String unixInstallPath = ((InstallDirMF) MagicFolder.get(155)).getSolarisMagicFolderPath();
        String stderrPath = ((BuildSettings) installer.getBuildSettings()).getStderrRedirect();
        String stdoutPath = ((BuildSettings) installer.getBuildSettings()).getStdoutRedirect();
        // oldValue is compared with equals, so it must not be null; searchLabelEntries reaches
        // this only with a value that held a matching token.
        if (oldValue.equals(buildOutputLocation)) {
            ((BuildSettings) installer.getBuildSettings()).setBuildOutputLocation(newValue);
        }
        if (oldValue.equals(macOsAliasPath)) {
            ((ShortcutsMF) MagicFolder.get(158)).setMacXMagicFolderPath(newValue);
        }
        if (oldValue.equals(macOsInstallPath)) {
            ((InstallDirMF) MagicFolder.get(155)).setMacXMagicFolderPath(newValue);
        }
        if (oldValue.equals(windowsAliasPath)) {
            ((ShortcutsMF) MagicFolder.get(158)).setWin32MagicFolderPath(newValue);
        }
        if (oldValue.equals(windowsInstallPath)) {
            ((InstallDirMF) MagicFolder.get(155)).setWin32MagicFolderPath(newValue);
        }
        if (oldValue.equals(unixAliasPath)) {
            ((ShortcutsMF) MagicFolder.get(158)).setSolarisMagicFolderPath(newValue);
        }
        if (oldValue.equals(unixInstallPath)) {
            ((InstallDirMF) MagicFolder.get(155)).setSolarisMagicFolderPath(newValue);
        }
        if (oldValue.equals(stderrPath)) {
            ((BuildSettings) installer.getBuildSettings()).setStderrRedirect(newValue);
        }
        if (oldValue.equals(stdoutPath)) {
            ((BuildSettings) installer.getBuildSettings()).setStdoutRedirect(newValue);
        }
    }
    /**
     * Ensures both the token and the replacement carry $ delimiters, then replaces every
     * occurrence case-sensitively: "$A$/x/$A$" with A and B gives "$B$/x/$B$". Each pass searches
     * again from the start of the rebuilt string. A bare name such as HOME is wrapped to $HOME$,
     * so it never rewrites part of a longer token like $JAVA_HOME$.
     */
    private String replaceVariableToken(String line, String toReplace, String replacema) {
        if (!toReplace.startsWith("$")) {
            toReplace = "$" + toReplace;
        }
        if (!toReplace.endsWith("$")) {
            toReplace = toReplace + "$";
        }

        if (!replacema.startsWith("$")) {
            replacema = "$" + replacema;
        }
        if (!replacema.endsWith("$")) {
            replacema = replacema + "$";
        }
        int index = line.indexOf(toReplace);
        int legth = toReplace.length();

        String temp = line;
        while (index >= 0) {
            String begin = temp.substring(0, index);
            String end = temp.substring(index + legth, temp.length());
            temp = begin + replacema + end;
            index = temp.indexOf(toReplace);
        }
        return temp;
    }

    /**
     * Returns the first substring of value that equals search ignoring case, in value's own
     * spelling, so a case-sensitive replacement can find it; with no such substring or a null
     * value the search text comes back unchanged. Value "$Home$/bin" and search "$HOME$" give
     * "$Home$".
     */
    private String findOriginalToken(String value, String search) {
        for (int k = 0; value != null && k + search.length() <= value.length(); k++) {
            if (value.regionMatches(true, k, search, 0, search.length())) {
                return value.substring(k, k + search.length());
            }
        }
        return search;
    }

    /**
     * Placeholder install piece for hits that are not install pieces themselves; it carries the
     * display label and match count that the result list reads. As an inner class, each instance
     * holds a reference to its SearchVariables.
     */
    class DummyIP extends InstallPiece {

        /**
         * Label and count are fixed at construction; nothing in this class changes them.
         */
        private int matchCount = 0;
        private String label;

        /**
         * super() runs InstallPiece's no-argument constructor; the label is stored as given, null
         * included.
         */
        public DummyIP(String s, int matchCount) {
            super();
            this.label = s;
            this.matchCount = matchCount;
        }
        /**
         * The visual name and toString both return the label, so views that render either show the
         * same text.
         */
        public String getVisualNameSelf() {
            return label;
        }

        /**
         * Reports the count given at construction instead of a count computed by searching.
         */
        public int getVariableSearchMatchesInInstallPiece() {
            return matchCount;
        }

        public String toString() {
            return label;
        }
    }
}
