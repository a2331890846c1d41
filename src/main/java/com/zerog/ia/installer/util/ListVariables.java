/*
 * Builds, at design time only, the list of variable categories that the designer offers to the
 * user. Fixed tables of standard, Java property, magic folder and user magic folder variables
 * carry localized help text. A custom category is gathered by scanning an installer project.
 * loadVariables assembles the categories and caches the result in static fields keyed by the
 * installer's product ID, and clearCache and refresh reset that cache. The scan walks the
 * installer's action lists and piece trees: edit-variable actions give property or table names,
 * GetUserInput pieces give the variable names of their GUI components, and other pieces give the
 * values of the String bean properties they name. Every name is wrapped in dollar signs,
 * deduplicated and sorted.
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.designer.customizers.TVariables;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.EditMultipleVariables;
import com.zerog.ia.installer.actions.EditVariableTable;
import com.zerog.ia.installer.actions.GetUserInput;
import com.zerog.registry.UUID;
import com.zerog.util.IAResourceBundle;

import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Every member is static, so the cache fields and stringClass are shared by all callers in the
 * JVM.
 */
public class ListVariables {

    /**
     * Last built category list, where null means nothing is cached. Only loadVariables sets it,
     * and only with a non-null installer. clearCache clears it, and so does a change of product
     * ID.
     */
    private static ArrayList cachedVariables = null;
    /**
     * Product ID string of the installer whose variables are held in cachedVariables.
     * loadVariables compares it with the current installer's ID to decide whether the cached list
     * still applies.
     */
    private static String cachedProductId = null;
    /**
     * Last non-null installer passed to loadVariables. clearCache leaves it set, which lets
     * refresh rebuild the list for the same installer.
     */
    private static Installer cachedInstaller = null;

    /**
     * Takes the installer from TVariables rather than from the caller, then delegates to
     * loadVariables, so caching and the design-time rule behave as in a direct call.
     */
    public static ArrayList getVariables() {
        // Checked here as well as in loadVariables, so TVariables.getInstaller is not called
        // outside design time.
        if (!Beans.isDesignTime()) {
            return null;
        }
        Installer installer = TVariables.getInstaller();
        return loadVariables(installer);
    }

    /**
     * Forces the next loadVariables call to rebuild. Clearing the product ID alone would already
     * do that, because a null ID fails the cache check in loadVariables.
     */
    public static void clearCache() {
        cachedVariables = null;
        cachedProductId = null;
    }

    /**
     * Builds the list of variable categories. The installer's own variables are only added,
     * and the result only cached, when the given installer is not null.
     *
     * @param anInstaller the installer to get variables from
     * @return the list of variable categories, or null outside design time
     */
    public static ArrayList loadVariables(Installer anInstaller) {
        // Outside design time nothing is built or cached, and callers get null instead of a list.
        if (!Beans.isDesignTime()) {
            return null;
        }
        // A null installer clears the stored ID, so the next check drops the cached list. Because
        // || short-circuits on the null ID, that check also never calls methods on the null
        // installer.
        if (anInstaller == null) { // Invalidate cache
            cachedProductId = null;
        }
        // A cache hit needs a stored ID equal, by string value, to the current installer's product
        // ID. Example: the list is cached for ID "A", and a call with an installer whose ID is "B"
        // discards it and rebuilds. A later call with ID "B" then returns the rebuilt list.
        if ((cachedProductId == null) ||
                !anInstaller.getInstallerInfoData().getProductID().toString().equals(cachedProductId.toString())) {
            cachedVariables = null; // Invalidate cache
        }
        // The same list object is returned each time, so a change a caller makes to it is seen by
        // later callers until the cache is reset.
        if (cachedVariables != null) { // If already cached, use it
            return cachedVariables;
        }
        // Each category gets a title looked up from the bundle and a short number passed through
        // as given. The user magic folder and custom categories share the number 3.
        ListVariableCategory standard = new ListVariableCategory(IAResourceBundle.getValue("designer.list.variables.category.standard"), (short) 1);
        ListVariableCategory magic = new ListVariableCategory(IAResourceBundle.getValue("designer.list.variables.category.magicfolder"), (short) 4);
        ListVariableCategory user_magic = new ListVariableCategory(IAResourceBundle.getValue("designer.list.variables.category.user.magic"), (short) 3);
        ListVariableCategory lax = new ListVariableCategory(IAResourceBundle.getValue("designer.list.variables.category.lax"), (short) 5);
        ListVariableCategory javaproperty = new ListVariableCategory(IAResourceBundle.getValue("designer.list.variables.category.javaprop"), (short) 2);
        ListVariableCategory installer = new ListVariableCategory(IAResourceBundle.getValue("designer.list.variables.category.custom"), (short) 3);
        // The fixed tables are filled first and the installer scan last. Only the installer scan's
        // cost grows with the size of the project.
        addStandardVariables(standard);
        addJavaPropertyVariables(javaproperty);
        addMagicFolderVariables(magic);
        addUserMagicFolders(user_magic);
        addLaxVariables(lax);
        addInstallerVariables(installer, anInstaller);
        // The returned list holds its categories in this order: standard, Java property, magic
        // folder, user magic folder, then custom.
        ArrayList variableCategories = new ArrayList();
        variableCategories.add(standard);
        variableCategories.add(javaproperty);
        variableCategories.add(magic);
        variableCategories.add(user_magic);
        variableCategories.add(installer);
        // A list built without an installer is returned but not cached. A later call with a real
        // installer therefore cannot get back a list that lacks its custom variables.
        if (anInstaller != null) {
            cachedVariables = variableCategories;
            cachedProductId = anInstaller.getInstallerInfoData().getProductID();
            cachedInstaller = anInstaller;
        }
        return variableCategories;
    }

    /**
     * Adds 25 numbered user magic folder names, each with an empty description. Like every entry,
     * each is a two-element array of name and help text.
     */
    private static void addUserMagicFolders(ListVariableCategory user_magic) {
        user_magic.addVariable(new String[]{"$USER_MAGIC_FOLDER_1$", ""});
        user_magic.addVariable(new String[]{"$USER_MAGIC_FOLDER_2$", ""});
        user_magic.addVariable(new String[]{"$USER_MAGIC_FOLDER_3$", ""});
        user_magic.addVariable(new String[]{"$USER_MAGIC_FOLDER_4$", ""});
        user_magic.addVariable(new String[]{"$USER_MAGIC_FOLDER_5$", ""});
        user_magic.addVariable(new String[]{"$USER_MAGIC_FOLDER_6$", ""});
        user_magic.addVariable(new String[]{"$USER_MAGIC_FOLDER_7$", ""});
        user_magic.addVariable(new String[]{"$USER_MAGIC_FOLDER_8$", ""});
        user_magic.addVariable(new String[]{"$USER_MAGIC_FOLDER_9$", ""});
        user_magic.addVariable(new String[]{"$USER_MAGIC_FOLDER_10$", ""});
        user_magic.addVariable(new String[]{"$USER_MAGIC_FOLDER_11$", ""});
        user_magic.addVariable(new String[]{"$USER_MAGIC_FOLDER_12$", ""});
        user_magic.addVariable(new String[]{"$USER_MAGIC_FOLDER_13$", ""});
        user_magic.addVariable(new String[]{"$USER_MAGIC_FOLDER_14$", ""});
        user_magic.addVariable(new String[]{"$USER_MAGIC_FOLDER_15$", ""});
        user_magic.addVariable(new String[]{"$USER_MAGIC_FOLDER_16$", ""});
        user_magic.addVariable(new String[]{"$USER_MAGIC_FOLDER_17$", ""});
        user_magic.addVariable(new String[]{"$USER_MAGIC_FOLDER_18$", ""});
        user_magic.addVariable(new String[]{"$USER_MAGIC_FOLDER_19$", ""});
        user_magic.addVariable(new String[]{"$USER_MAGIC_FOLDER_20$", ""});
        user_magic.addVariable(new String[]{"$USER_MAGIC_FOLDER_21$", ""});
        user_magic.addVariable(new String[]{"$USER_MAGIC_FOLDER_22$", ""});
        user_magic.addVariable(new String[]{"$USER_MAGIC_FOLDER_23$", ""});
        user_magic.addVariable(new String[]{"$USER_MAGIC_FOLDER_24$", ""});
        user_magic.addVariable(new String[]{"$USER_MAGIC_FOLDER_25$", ""});
    }

    private static void addLaxVariables(ListVariableCategory lax) {
    }

    /**
     * Each entry pairs a dollar-delimited magic folder name with help text looked up by key from
     * IAResourceBundle each time the list is rebuilt.
     */
    private static void addMagicFolderVariables(ListVariableCategory magic) {
        magic.addVariable(new String[]{"$USER_INSTALL_DIR$", IAResourceBundle.getValue("designer.help.variables.magicfolder.uid")});
        magic.addVariable(new String[]{"$PROGRAMS_DIR$", IAResourceBundle.getValue("designer.help.variables.magicfolder.pd")});
        magic.addVariable(new String[]{"$USER_SHORTCUTS$", IAResourceBundle.getValue("designer.help.variables.magicfolder.us")});
        magic.addVariable(new String[]{"$DESKTOP$", IAResourceBundle.getValue("designer.help.variables.magicfolder.desktop")});
        magic.addVariable(new String[]{"$TEMP_DIR$", IAResourceBundle.getValue("designer.help.variables.magicfolder.temp")});
        magic.addVariable(new String[]{"$INSTALLER_TEMP_DIR$", IAResourceBundle.getValue("designer.help.variables.magicfolder.installer.temp")});
        magic.addVariable(new String[]{"$STARTUP$", IAResourceBundle.getValue("designer.help.variables.magicfolder.startup")});
        magic.addVariable(new String[]{"$INSTALL_DRIVE_ROOT$", IAResourceBundle.getValue("designer.help.variables.magicfolder.install.drive.root")});
        magic.addVariable(new String[]{"$USER_HOME$", IAResourceBundle.getValue("designer.help.variables.magicfolder.user.home")});
        magic.addVariable(new String[]{"$PROGRAMS_DIR_64$", IAResourceBundle.getValue("designer.help.variables.magicfolder.programs.dir.64")});
        magic.addVariable(new String[]{"$PROGRAMS_DIR_32$", IAResourceBundle.getValue("designer.help.variables.magicfolder.programs.dir.32")});
        magic.addVariable(new String[]{"$SYSTEM_DRIVE_ROOT$", IAResourceBundle.getValue("designer.help.variables.magicfolder.system.drive.root")});
        magic.addVariable(new String[]{"$JAVA_HOME$", IAResourceBundle.getValue("designer.help.variables.magicfolder.java.home")});
        magic.addVariable(new String[]{"$WIN_WINDOWS$", IAResourceBundle.getValue("designer.help.variables.magicfolder.win.windows")});
        magic.addVariable(new String[]{"$SYSTEM$", IAResourceBundle.getValue("designer.help.variables.magicfolder.system")});
        magic.addVariable(new String[]{"$SYSTEM_64$", IAResourceBundle.getValue("designer.help.variables.magicfolder.system.64")});
        magic.addVariable(new String[]{"$SYSTEM_32$", IAResourceBundle.getValue("designer.help.variables.magicfolder.system.32")});
        magic.addVariable(new String[]{"$WIN_START_MENU$", IAResourceBundle.getValue("designer.help.variables.magicfolder.win.start.menu")});
        magic.addVariable(new String[]{"$WIN_QUICK_LAUNCH_BAR$", IAResourceBundle.getValue("designer.help.variables.magicfolder.win.quick.launch.bar")});
        magic.addVariable(new String[]{"$DO_NOT_INSTALL$", IAResourceBundle.getValue("designer.help.variables.magicfolder.do.not.install")});
        magic.addVariable(new String[]{"$WIN_PROGRAMS_MENU$", IAResourceBundle.getValue("designer.help.variables.magicfolder.win.programs.menu")});
        magic.addVariable(new String[]{"$WIN_COMMON_START_MENU$", IAResourceBundle.getValue("designer.help.variables.magicfolder.win.common.start.menu")});
        magic.addVariable(new String[]{"$WIN_COMMON_PROGRAMS_MENU$", IAResourceBundle.getValue("designer.help.variables.magicfolder.win.common.programs.menu")});
        magic.addVariable(new String[]{"$WIN_COMMON_STARTUP$", IAResourceBundle.getValue("designer.help.variables.magicfolder.win.common.startup")});
        magic.addVariable(new String[]{"$WIN_COMMON_DESKTOP$", IAResourceBundle.getValue("designer.help.variables.magicfolder.win.common.desktop")});
        magic.addVariable(new String[]{"$FONTS$", IAResourceBundle.getValue("designer.help.variables.magicfolder.fonts")});
        magic.addVariable(new String[]{"$MACX_USER_APPLICATIONS$", IAResourceBundle.getValue("designer.help.variables.magicfolder.macx.user.applications")});
        magic.addVariable(new String[]{"$MACX_DOCK$", IAResourceBundle.getValue("designer.help.variables.magicfolder.macx.dock")});
        magic.addVariable(new String[]{"$UNIX_USR_LOCAL_BIN$", IAResourceBundle.getValue("designer.help.variables.magicfolder.user.local.bin")});
        magic.addVariable(new String[]{"$UNIX_OPT$", IAResourceBundle.getValue("designer.help.variables.magicfolder.opt")});
        magic.addVariable(new String[]{"$UNIX_USR_BIN$", IAResourceBundle.getValue("designer.help.variables.magicfolder.user.bin")});
    }

    /**
     * Adds the Installer's variables to the variableListModel.
     */
    private static void addInstallerVariables(ListVariableCategory variableListModel, Installer anInstaller) {
        // Without an installer, the custom category is left as constructed and no variables are
        // added.
        if (anInstaller == null) {
            return;
        }
        // Any existing children are replaced with an empty list, so the scan below starts from
        // nothing. A null child list is not replaced.
        if (variableListModel.getChildren() != null) {
            if (variableListModel.getChildren().size() > 0) {
                variableListModel.setChildren(new ArrayList());
            }
        }
        // Yields every variable name found in the installer, already deduplicated and wrapped in
        // dollar signs.
        ArrayList children = collectActionVariables(anInstaller);
        Object[] itemsArray = children.toArray();
        // Sorts by String natural order, which compares character codes, so uppercase sorts before
        // lowercase: "$Zip$" comes before "$alpha$". Every collected element is a String, so the
        // cast below holds.
        Arrays.sort(itemsArray);
        for (int i = 0; i < itemsArray.length; i++) {
            String var = (String) itemsArray[i];
            // Installer variables carry no help text, so the description slot is left empty.
            variableListModel.addVariable(new String[]{var, ""});
        }
    }

    /**
     * Lazily filled cache of the String class, used by addPieceVariables to pick String-typed bean
     * properties. It is public, so other code can read or set it.
     */
    public static Class stringClass;

    /**
     * Scans in a fixed order. First come the edit-variable actions in the four action lists, then
     * the bean and GUI variables of the install and visual children, then the edit-variable
     * actions in the uninstall categories, and last the bean and GUI variables of the four action
     * lists. Duplicates are removed here and the result is sorted later, so this order does not
     * change the final output.
     */
    private static ArrayList collectActionVariables(Installer anInstaller) {
        ArrayList result = new ArrayList();
        result.addAll(collectEditVariableList(anInstaller.getPreInstallActions()));
        result.addAll(collectEditVariableList(anInstaller.getPostInstallActions()));
        result.addAll(collectEditVariableList(anInstaller.getPreUninstallActions()));
        result.addAll(collectEditVariableList(anInstaller.getPostUninstallActions()));
        result.addAll(collectPieceVariables(anInstaller.getInstallChildrenVector()));
        result.addAll(collectPieceVariables(anInstaller.getVisualChildrenVector()));
        result.addAll(collectEditVariableList(anInstaller.getUninstallCategories()));
        // The action lists are scanned a second time because collectEditVariables reads only the
        // two edit-variable types from top-level pieces. This pass picks up the String properties
        // and GUI variables of those same top-level pieces; their children were already covered
        // there.
        result.addAll(collectPieceVariables(anInstaller.getPreInstallActions()));
        result.addAll(collectPieceVariables(anInstaller.getPostInstallActions()));
        result.addAll(collectPieceVariables(anInstaller.getPreUninstallActions()));
        result.addAll(collectPieceVariables(anInstaller.getPostUninstallActions()));
        // Deduplicating once here covers names found by more than one pass, such as a name
        // produced by pieces in two different lists.
        return removeDuplicates(result);
    }

    /**
     * A null or empty vector yields an empty list rather than null, so callers can pass the result
     * straight to addAll.
     */
    private static ArrayList collectPieceVariables(Vector pieceList) {
        ArrayList result = new ArrayList();
        if ((pieceList == null) || (pieceList.size() <= 0)) {
            return result;
        }
        collectPieceVariablesInto(pieceList, result);
        return result;
    }

    /**
     * Depth-first walk in which each piece's own variables are added before those of its visual
     * children. Recursion follows only visual children, not install children. Every element must
     * be an InstallPiece, or the cast fails with ClassCastException.
     */
    private static void collectPieceVariablesInto(Vector pieceList, ArrayList result) {
        Enumeration e = pieceList.elements();
        while ((e != null) && e.hasMoreElements()) {
            InstallPiece piece = (InstallPiece) e
                    .nextElement();
            addPieceVariables(result, piece);
            // The recursive call appends to the same result list, so nested variables land in the
            // one list the caller passed in.
            if (piece.hasVisualChildren()) {
                collectPieceVariablesInto(piece.getVisualChildrenVector(), result);
            }
        }
    }

    /**
     * Adds the variables contributed by one piece. The piece names the bean properties whose
     * values are variable names. For each such name, introspection finds a String property of that
     * name, and its getter is called to read the value.
     */
    private static void addPieceVariables(ArrayList result, InstallPiece piece) {
        // Holds names of bean properties, not the variable names themselves. It may be null, in
        // which case the loop below adds nothing.
        String[] variablePropertyToTake = piece.getResultsAndOtherStringVariablesThatShouldShowUpInVariableListing();
        // GetUserInput pieces are read only through their GUI groups, so the property names
        // fetched above are not used for them.
        if (piece instanceof GetUserInput) {
            addUserInputVariables(piece, result);
        } else {
            BeanInfo info = null;
            try {
                // An introspection failure is printed and leaves info null, so the piece
                // contributes nothing and the scan carries on.
                info = Introspector.getBeanInfo(piece.getClass());
            } catch (IntrospectionException e) {
                e.printStackTrace();
            }
            if (info != null) {
                PropertyDescriptor[] descriptors = info.getPropertyDescriptors();
                // The outer loop runs over the requested property names and the inner loop over
                // every descriptor, so the cost is names times descriptors. A name requested twice
                // adds its value twice, and removeDuplicates later collapses the copies.
                for (int i = 0; ((variablePropertyToTake) != null) && (i < variablePropertyToTake.length); i++) {

                    String className = piece.getClass().getName();

                    if (descriptors != null) {
                        for (int j = 0; j < descriptors.length; j++) {
                            PropertyDescriptor descriptor = descriptors[j];
                            // Only properties whose declared type is exactly String qualify. The
                            // String class is looked up on first use and kept in stringClass for
                            // later calls.
                            if (descriptor.getPropertyType().equals((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")))) {
                                if (descriptor.getName().equals(variablePropertyToTake[i])) {
                                    // The getter is invoked reflectively on the piece. Any
                                    // reflection exception is printed and leaves result2 null, so
                                    // that property is skipped.
                                    Method method = descriptor.getReadMethod();
                                    Object result2 = null;
                                    try {
                                        result2 = method.invoke(piece);
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    } catch (IllegalAccessException e) {
                                        e.printStackTrace();
                                    } catch (InvocationTargetException e) {
                                        e.printStackTrace();
                                    }
                                    if ((result2 != null) && (result2 instanceof String)) {
                                        String var = (String) result2;
                                        // A value is wrapped only when neither end has a dollar
                                        // sign. "RESULT" becomes "$RESULT$", while "$RESULT$",
                                        // "$RESULT" and "RESULT$" stay unchanged.
                                        // collectEditVariables differs: it adds each missing sign
                                        // on its own.
                                        if ((var != null) && (!(var.startsWith("$"))) && (!(var.endsWith("$")))) {
                                            var = "$" + var + "$";
                                        }
                                        // Each non-null String value is added without further
                                        // filtering, whether or not it was wrapped.
                                        result.add(var);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Assumes the caller has already checked that the piece is a GetUserInput; the cast fails
     * otherwise.
     */
    private static void addUserInputVariables(InstallPiece piece, ArrayList result) {
        GetUserInput pieceUserInput = (GetUserInput) piece;
        Vector guiGroups = pieceUserInput.getGuiGroups();
        addGuiGroupVariables(result, guiGroups);
    }

    /**
     * Recursively adds the variable names bound to GUI components. A null or empty group vector
     * adds nothing, and each element of a group vector is treated as GUIGroupData.
     */
    private static void addGuiGroupVariables(ArrayList result, Vector guiGroups) {
        if ((guiGroups == null) || (guiGroups.size() <= 0)) {
            return;
        }
        Enumeration guiE = guiGroups.elements();
        while ((guiE != null) && guiE.hasMoreElements()) {
            // A group without components is skipped, and the walk goes on with the next group.
            Vector components = ((GUIGroupData) guiE.nextElement())
                    .getComponents();
            if ((components == null) || (components.size() <= 0)) {
                continue;
            }
            Enumeration componentsE = components.elements();
            while ((componentsE != null) && componentsE.hasMoreElements()) {
                GUIComponentData datum = (GUIComponentData) componentsE.nextElement();
                String var = datum.getVariableName();

                if (var != null) {
                    // Trimming comes before the dollar check, so "  NAME " becomes "NAME" and then
                    // "$NAME$".
                    var = var.trim();
                }

                // Uses the same rule as addPieceVariables: both signs are added only when neither
                // end already has one.
                if ((var != null) && (!(var.startsWith("$"))) && (!(var.endsWith("$")))) {
                    var = "$" + var + "$";
                }
                // A name that is blank after trimming becomes "$$" and is dropped here, as is a
                // null name.
                if ((var != null) && !var.equals("$$")) {
                    result.add(var);
                }
                // Subgroups are handled right after their component, depth-first, and append to
                // the same result list.
                Vector subgroups = datum.getSubGroups();
                if ((subgroups != null) && (subgroups.size() > 0)) {
                    addGuiGroupVariables(result, subgroups);
                }
            }
        }
    }

    /**
     * Builds a new list that keeps the first occurrence of each value, in the original order,
     * comparing with equals. For example, ["$A$", "$B$", "$A$"] gives ["$A$", "$B$"]. The contains
     * check makes the cost quadratic in the list size.
     */
    private static ArrayList removeDuplicates(ArrayList variables) {
        ArrayList result = new ArrayList();
        if ((variables == null) || (variables.isEmpty())) {
            return result;
        }
        Iterator e = variables.iterator();
        while (e.hasNext()) {
            Object raw = e.next();
            // Membership is checked against the output list, so equal strings from different
            // sources collapse into one entry.
            if (!(result.contains(raw))) {
                result.add(raw);
            }
        }
        return result;
    }

    // Collects the variables of EditMultipleVariables and
    // EditVariableTable instances.
    private static ArrayList collectEditVariables(Enumeration e) {
        ArrayList result = new ArrayList();
        InstallPiece piece;
        while ((e != null) && e.hasMoreElements()) {
            piece = (InstallPiece) e.nextElement();
            // Only two action types add names directly. EditMultipleVariables adds one name for
            // each PropertyData in its property list, and EditVariableTable adds its own name.
            // Other pieces contribute only through their children, below.
            if (piece instanceof EditMultipleVariables) {
                EditMultipleVariables emvAction = (EditMultipleVariables) piece;
                Vector vec = emvAction.getPropertyList();
                if (vec != null) {
                    Enumeration ePropertyList = vec.elements();
                    while (ePropertyList.hasMoreElements()) {
                        Object o = ePropertyList.nextElement();
                        // Elements of the property list that are not PropertyData are skipped.
                        if (o instanceof PropertyData) {
                            PropertyData data = (PropertyData) o;
                            String nameProp = data.getPropertyName();
                            // Each missing dollar sign is added on its own: "NAME", "$NAME" and
                            // "NAME$" all become "$NAME$".
                            if (!(nameProp.startsWith("$"))) {
                                nameProp = "$" + nameProp;
                            }
                            if (!(nameProp.endsWith("$"))) {
                                nameProp = nameProp + "$";
                            }
                            result.add(nameProp);
                        } else if (o instanceof PropertyData) {
                            PropertyData data = (PropertyData) o;
                            String nameProp = data.getPropertyName();
                            if (!(nameProp.startsWith("$"))) {
                                nameProp = "$" + nameProp;
                            }
                            if (!(nameProp.endsWith("$"))) {
                                nameProp = nameProp + "$";
                            }
                            result.add(nameProp);
                        }
                    }
                }
            } else if (piece instanceof EditVariableTable) {
                // The table's name from getName serves as the variable name and is normalized in
                // the same way as property names.
                EditVariableTable evtAction = (EditVariableTable) piece;
                String tableName = evtAction.getName();
                if (!(tableName.startsWith("$"))) {
                    tableName = "$" + tableName;
                }
                if (!(tableName.endsWith("$"))) {
                    tableName = tableName + "$";
                }
                result.add(tableName);
            }
            // Runs for every piece, whatever its type. Visual and install children go through
            // collectPieceVariables, which reads only bean properties and GUI variables. Nested
            // pieces are therefore not checked here for the two edit-variable types.
            result.addAll(collectPieceVariables(piece.getVisualChildrenVector()));
            result.addAll(collectPieceVariables(piece.getInstallChildrenVector()));
        }
        return result;
    }

    /**
     * A null or empty vector gives an empty list; otherwise the vector's elements are handed to
     * collectEditVariables.
     */
    private static ArrayList collectEditVariableList(Vector pieceList) {
        if ((pieceList == null) || (pieceList.isEmpty())) {
            return new ArrayList();
        }
        Enumeration e = pieceList.elements();
        return collectEditVariables(e);
    }

    /**
     * Adds Java system property variables, each named "$prop." plus the property key plus "$",
     * with help text from the bundle.
     */
    private static void addJavaPropertyVariables(ListVariableCategory variableListModel) {
        variableListModel.addVariable(new String[]{"$prop.file.encoding$", IAResourceBundle.getValue("designer.help.variables.javaprop.file.encoding")});
        variableListModel.addVariable(new String[]{"$prop.file.separator$", IAResourceBundle.getValue("designer.help.variables.javaprop.file.separator")});
        variableListModel.addVariable(new String[]{"$prop.java.awt.graphicsenv$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.awt.graphicsenv")});
        variableListModel.addVariable(new String[]{"$prop.java.awt.printerjob$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.awt.printerjob")});
        variableListModel.addVariable(new String[]{"$prop.java.class.path$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.class.path")});
        variableListModel.addVariable(new String[]{"$prop.java.class.version$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.class.version")});
        variableListModel.addVariable(new String[]{"$prop.java.endorsed.dirs$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.endorsed.dirs")});
        variableListModel.addVariable(new String[]{"$prop.java.ext.dirs$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.ext.dirs")});
        variableListModel.addVariable(new String[]{"$prop.java.home$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.home")});
        variableListModel.addVariable(new String[]{"$prop.java.io.tmpdir$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.io.tmpdir")});
        variableListModel.addVariable(new String[]{"$prop.java.library.path$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.library.path")});
        variableListModel.addVariable(new String[]{"$prop.java.runtime.version$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.runtime.version")});
        variableListModel.addVariable(new String[]{"$prop.java.specification.name$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.specification.name")});
        variableListModel.addVariable(new String[]{"$prop.java.specification.vendor$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.specification.vendor")});
        variableListModel.addVariable(new String[]{"$prop.java.specification.version$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.specification.version")});
        variableListModel.addVariable(new String[]{"$prop.java.vendor$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.vendor")});
        variableListModel.addVariable(new String[]{"$prop.java.vendor.url$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.vendor.url")});
        variableListModel.addVariable(new String[]{"$prop.java.version$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.version")});
        variableListModel.addVariable(new String[]{"$prop.java.vm.info$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.vm.info")});
        variableListModel.addVariable(new String[]{"$prop.java.vm.name$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.vm.name")});
        variableListModel.addVariable(new String[]{"$prop.java.vm.specification.name$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.vm.specification.name")});
        variableListModel.addVariable(new String[]{"$prop.java.vm.specification.vendor$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.vm.specification.vendor")});
        variableListModel.addVariable(new String[]{"$prop.java.vm.specification.version$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.vm.specification.version")});
        variableListModel.addVariable(new String[]{"$prop.java.vm.vendor$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.vm.vendor")});
        variableListModel.addVariable(new String[]{"$prop.java.vm.version$", IAResourceBundle.getValue("designer.help.variables.javaprop.java.vm.version")});
        variableListModel.addVariable(new String[]{"$prop.line.separator$", IAResourceBundle.getValue("designer.help.variables.javaprop.line.separator")});
        variableListModel.addVariable(new String[]{"$prop.os.arch$", IAResourceBundle.getValue("designer.help.variables.javaprop.os.arch")});
        variableListModel.addVariable(new String[]{"$prop.os.name$", IAResourceBundle.getValue("designer.help.variables.javaprop.os.name")});
        variableListModel.addVariable(new String[]{"$prop.os.version$", IAResourceBundle.getValue("designer.help.variables.javaprop.os.version")});
        variableListModel.addVariable(new String[]{"$prop.path.separator$", IAResourceBundle.getValue("designer.help.variables.javaprop.path.separator")});
        variableListModel.addVariable(new String[]{"$prop.user.country$", IAResourceBundle.getValue("designer.help.variables.javaprop.user.country")});
        variableListModel.addVariable(new String[]{"$prop.user.dir$", IAResourceBundle.getValue("designer.help.variables.javaprop.user.dir")});
        variableListModel.addVariable(new String[]{"$prop.user.home$", IAResourceBundle.getValue("designer.help.variables.javaprop.user.home")});
        variableListModel.addVariable(new String[]{"$prop.user.language$", IAResourceBundle.getValue("designer.help.variables.javaprop.user.language")});
        variableListModel.addVariable(new String[]{"$prop.user.name$", IAResourceBundle.getValue("designer.help.variables.javaprop.user.name")});
        variableListModel.addVariable(new String[]{"$prop.user.timezone$", IAResourceBundle.getValue("designer.help.variables.javaprop.user.timezone")});
        variableListModel.addVariable(new String[]{"$prop.user.variant$", IAResourceBundle.getValue("designer.help.variables.javaprop.user.variant")});
    }

    /**
     * Adds the built-in variables with localized help text. Some entries share one help key, so
     * they show the same text.
     */
    private static void addStandardVariables(ListVariableCategory variableListModel) {
        // The semicolon and colon entries both use the "colon" help key.
        variableListModel.addVariable(new String[]{"$;$", IAResourceBundle.getValue("designer.help.variables.standard.colon")});
        variableListModel.addVariable(new String[]{"$:$", IAResourceBundle.getValue("designer.help.variables.standard.colon")});
        variableListModel.addVariable(new String[]{"$/$", IAResourceBundle.getValue("designer.help.variables.standard.slash")});
        // The Java literal "$\\$" is the three-character name $\$, a backslash between two dollar
        // signs. It shares the "slash" help key with the entry above.
        variableListModel.addVariable(new String[]{"$\\$", IAResourceBundle.getValue("designer.help.variables.standard.slash")});
        variableListModel.addVariable(new String[]{"$CHECK_DISK_SPACE$", IAResourceBundle.getValue("designer.help.variables.standard.check_disk_space")});
        variableListModel.addVariable(new String[]{"$CHOSEN_DIALOG_BUTTON$", IAResourceBundle.getValue("designer.help.variables.standard.chosen_dialog_button")});
        variableListModel.addVariable(new String[]{"$CHOSEN_FEATURE_LIST$", IAResourceBundle.getValue("designer.help.variables.standard.chosen_feature_list")});
        variableListModel.addVariable(new String[]{"$CHOSEN_FEATURE_n$", IAResourceBundle.getValue("designer.help.variables.standard.chosen_feature_n")});
        variableListModel.addVariable(new String[]{"$CHOSEN_FEATURE_NUM$", IAResourceBundle.getValue("designer.help.variables.standard.chosen_feature_num")});
        variableListModel.addVariable(new String[]{"$CHOSEN_INSTALL_BUNDLE_LIST$", IAResourceBundle.getValue("designer.help.variables.standard.chosen_install_bundle_list")});
        variableListModel.addVariable(new String[]{"$CHOSEN_INSTALL_BUNDLE_n$", IAResourceBundle.getValue("designer.help.variables.standard.chosen_install_bundle_n")});
        variableListModel.addVariable(new String[]{"$CHOSEN_INSTALL_BUNDLE_NUM$", IAResourceBundle.getValue("designer.help.variables.standard.chosen_install_bundle_num")});
        variableListModel.addVariable(new String[]{"$CHOSEN_FEATURE_n$", IAResourceBundle.getValue("designer.help.variables.standard.chosen_feature_n")});
        variableListModel.addVariable(new String[]{"$CHOSEN_FEATURE_NUM$", IAResourceBundle.getValue("designer.help.variables.standard.chosen_feature_num")});
        variableListModel.addVariable(new String[]{"$CHOSEN_INSTALL_FEATURE_LIST$", IAResourceBundle.getValue("designer.help.variables.standard.chosen_install_feature_list")});
        variableListModel.addVariable(new String[]{"$CHOSEN_INSTALL_FEATURE_n$", IAResourceBundle.getValue("designer.help.variables.standard.chosen_install_feature_n")});
        variableListModel.addVariable(new String[]{"$CHOSEN_INSTALL_FEATURE_NUM$", IAResourceBundle.getValue("designer.help.variables.standard.chosen_install_feature_num")});
        variableListModel.addVariable(new String[]{"$CHOSEN_INSTALL_SET$", IAResourceBundle.getValue("designer.help.variables.standard.chosen_install_set")});
        variableListModel.addVariable(new String[]{"$CMD_LINE_ARGUMENTS$", IAResourceBundle.getValue("designer.help.variables.standard.cmd_line_args")});
        variableListModel.addVariable(new String[]{"$COMMA$", IAResourceBundle.getValue("designer.help.variables.standard.comma")});
        variableListModel.addVariable(new String[]{"$componentname_DEPENDENCY_STATE_VARIABLE$", IAResourceBundle.getValue("designer.help.variables.standard.componentname_dep_state_var")});
        variableListModel.addVariable(new String[]{"$componentname_MATCHED_KEY_FILE$", IAResourceBundle.getValue("designer.help.variables.standard.componentname_matched_keyfile")});
        variableListModel.addVariable(new String[]{"$DEPENDENCY_FAILURES$", IAResourceBundle.getValue("designer.help.variables.standard.dep.fail")});
        variableListModel.addVariable(new String[]{"$DEPENDENCY_REPORT$", IAResourceBundle.getValue("designer.help.variables.standard.dep.report")});
        variableListModel.addVariable(new String[]{"$DEPENDENCY_STATUS$", IAResourceBundle.getValue("designer.help.variables.standard.dep.status")});
        variableListModel.addVariable(new String[]{"$DEPENDENCY_SUCCESSES$", IAResourceBundle.getValue("designer.help.variables.standard.dep.suc")});
        variableListModel.addVariable(new String[]{"$DEVELOPER_DISK_SPACE_ADDITIONAL$", IAResourceBundle.getValue("designer.help.variables.standard.dev.disc.space.add")});
        variableListModel.addVariable(new String[]{"$DOLLAR$", IAResourceBundle.getValue("designer.help.variables.standard.dollar")});
        variableListModel.addVariable(new String[]{"$EMPTY_STRING$", IAResourceBundle.getValue("designer.help.variables.standard.empty.string")});
        variableListModel.addVariable(new String[]{"$EXTRACTOR_DIR$", IAResourceBundle.getValue("designer.help.variables.standard.extractor.dir")});
        variableListModel.addVariable(new String[]{"$EXTRACTOR_EXECUTABLE$", IAResourceBundle.getValue("designer.help.variables.standard.extractor.exe")});
        variableListModel.addVariable(new String[]{"$FEATURE_UNINSTALL_LIST$", IAResourceBundle.getValue("designer.help.variables.standard.feature.uninstall.list")});
        variableListModel.addVariable(new String[]{"$FREE_DISK_SPACE_BYTES$", IAResourceBundle.getValue("designer.help.variables.standard.feature.disk.space.bytes")});
        variableListModel.addVariable(new String[]{"$FREE_DISK_SPACE_KILOBYTES$", IAResourceBundle.getValue("designer.help.variables.standard.feature.disk.space.kilobytes")});
        variableListModel.addVariable(new String[]{"$FREE_DISK_SPACE_MEGABYTES$", IAResourceBundle.getValue("designer.help.variables.standard.feature.disk.space.megabytes")});
        variableListModel.addVariable(new String[]{"$FREE_DISK_SPACE_GIGABYTES$", IAResourceBundle.getValue("designer.help.variables.standard.feature.disk.space.gigabytes")});
        variableListModel.addVariable(new String[]{"$IA_BROWSE_FOLDERS$", IAResourceBundle.getValue("designer.help.variables.standard.ia.browze.folders")});
        variableListModel.addVariable(new String[]{"$IA_CLASSPATH$", IAResourceBundle.getValue("designer.help.variables.standard.ia.classpath")});
        variableListModel.addVariable(new String[]{"$IA_INSTALL_LOG$", IAResourceBundle.getValue("designer.help.variables.standard.ia.install.log")});
        variableListModel.addVariable(new String[]{"$IA_MAINTENANCE_MODE$", IAResourceBundle.getValue("designer.help.variables.standard.ia.maint.mode")});
        variableListModel.addVariable(new String[]{"$IA_MAINTENANCE_OPTION$", IAResourceBundle.getValue("designer.help.variables.standard.ia.maint.option")});
        variableListModel.addVariable(new String[]{"$IA_ROLLBACK$", IAResourceBundle.getValue("designer.help.variables.standard.ia.rollback")});
        variableListModel.addVariable(new String[]{"$INSTALL_LOG_DESTINATION$", IAResourceBundle.getValue("designer.help.variables.standard.ia.installlog.destination")});
        variableListModel.addVariable(new String[]{"$INSTALL_LOG_NAME$", IAResourceBundle.getValue("designer.help.variables.standard.ia.installlog.name")});
        variableListModel.addVariable(new String[]{"$INSTALL_SUCCESS$", IAResourceBundle.getValue("designer.help.variables.standard.ia.install.success")});
        variableListModel.addVariable(new String[]{"$INSTALLER_LAUNCH_DIR$", IAResourceBundle.getValue("designer.help.variables.standard.ia.installer.launch.dir")});
        variableListModel.addVariable(new String[]{"$INSTALLER_LOCALE$", IAResourceBundle.getValue("designer.help.variables.standard.ia.installer.locale")});
        variableListModel.addVariable(new String[]{"$INSTALLER_TITLE$", IAResourceBundle.getValue("designer.help.variables.standard.ia.installer.title")});
        variableListModel.addVariable(new String[]{"$INSTALLER_UI$", IAResourceBundle.getValue("designer.help.variables.standard.ia.installer.ui")});
        variableListModel.addVariable(new String[]{"$IA_INSTANCE_MANAGEMENT_OPTION$", IAResourceBundle.getValue("designer.help.variables.standard.ia.inst.mgmt.option")});
        variableListModel.addVariable(new String[]{"$IA_INSTANCE_MODIFY_PATH$", IAResourceBundle.getValue("designer.help.variables.standard.ia.inst.modify.path")});
        variableListModel.addVariable(new String[]{"$IA_INSTALL_INSTANCE_NUM$", IAResourceBundle.getValue("designer.help.variables.standard.ia.inst.num")});
        variableListModel.addVariable(new String[]{"$JAVA_DOT_HOME$", IAResourceBundle.getValue("designer.help.variables.standard.ia.java.dot.home")});
        variableListModel.addVariable(new String[]{"$JAVA_EXECUTABLE$", IAResourceBundle.getValue("designer.help.variables.standard.ia.chosen.java.exe")});
        variableListModel.addVariable(new String[]{"$JAVA_HOME$", IAResourceBundle.getValue("designer.help.variables.standard.ia.javahome")});
        variableListModel.addVariable(new String[]{"$JDK_HOME$", IAResourceBundle.getValue("designer.help.variables.standard.ia.jdk.home")});
        variableListModel.addVariable(new String[]{"$lax.nl.env.ENVIRONMENT_VARIABLE_NAME$", IAResourceBundle.getValue("designer.help.variables.standard.ia.lax.nl.env")});
        variableListModel.addVariable(new String[]{"$lax.nl.env.exact_case.ENVIRONMENT_VARIABLE_NAME$", IAResourceBundle.getValue("designer.help.variables.standard.ia.lax.nl.env.exactcase")});
        variableListModel.addVariable(new String[]{"$NEVER_UNINSTALLS_VM$", IAResourceBundle.getValue("designer.help.variables.standard.ia.never.uninstall.vm")});
        // Shares its help key with $EMPTY_STRING$, so both show the same text.
        variableListModel.addVariable(new String[]{"$NULL$", IAResourceBundle.getValue("designer.help.variables.standard.empty.string")});
        variableListModel.addVariable(new String[]{"$PRODUCT_ID$", IAResourceBundle.getValue("designer.help.variables.standard.ia.prod.id")});
        variableListModel.addVariable(new String[]{"$PRODUCT_NAME$", IAResourceBundle.getValue("designer.help.variables.standard.ia.prod.name")});
        variableListModel.addVariable(new String[]{"$PRODUCT_VERSION_NUMBER$", IAResourceBundle.getValue("designer.help.variables.standard.ia.prod.ver")});
        variableListModel.addVariable(new String[]{"$PROMPT_USER_CHOSEN_OPTION$", IAResourceBundle.getValue("designer.help.variables.standard.ia.prompt.user.chosen.option")});
        variableListModel.addVariable(new String[]{"$REGISTER_UNINSTALLER_WINDOWS$", IAResourceBundle.getValue("designer.help.variables.standard.ia.register.uninstaller.windows")});
        variableListModel.addVariable(new String[]{"$REQUIRED_DISK_SPACE_BYTES$", IAResourceBundle.getValue("designer.help.variables.standard.ia.reqd.disk.space.bytes")});
        variableListModel.addVariable(new String[]{"$REQUIRED_DISK_SPACE_KILOBYTES$", IAResourceBundle.getValue("designer.help.variables.standard.ia.reqd.disk.space.kilobytes")});
        variableListModel.addVariable(new String[]{"$REQUIRED_DISK_SPACE_MEGABYTES$", IAResourceBundle.getValue("designer.help.variables.standard.ia.reqd.disk.space.megabytes")});
        variableListModel.addVariable(new String[]{"$REQUIRED_DISK_SPACE_GIGABYTES$", IAResourceBundle.getValue("designer.help.variables.standard.ia.reqd.disk.space.gigabytes")});
        variableListModel.addVariable(new String[]{"$RESTART_NEEDED$", IAResourceBundle.getValue("designer.help.variables.standard.ia.restart.needed")});
        variableListModel.addVariable(new String[]{"$SHORTCUT_NAME$", IAResourceBundle.getValue("designer.help.variables.standard.ia.shortcut.name")});
        variableListModel.addVariable(new String[]{"$SKIP_UNINSTALL$", IAResourceBundle.getValue("designer.help.variables.standard.ia.skip.uninstall")});
        variableListModel.addVariable(new String[]{"$UNINSTALL_SUCCESS$", IAResourceBundle.getValue("designer.help.variables.standard.ia.uninstall.suc")});
        variableListModel.addVariable(new String[]{"$UNINSTALLER_TITLE$", IAResourceBundle.getValue("designer.help.variables.standard.ia.uninstaller.title")});
    }

    /**
     * Drops the cache and, if an installer was seen before, rebuilds and caches its list at once.
     * The rebuild's return value is ignored; what remains is the refreshed cache.
     */
    public static void refresh() {
        clearCache();
        // This branch can run because clearCache leaves cachedInstaller set. If no installer was
        // ever passed, the cache stays empty until the next load. Outside design time,
        // loadVariables returns at once and nothing is cached.
        if (cachedInstaller != null) {
            loadVariables(cachedInstaller);
        }
    }

    /**
     * Loads a class by name, turning the checked ClassNotFoundException into an unchecked
     * NoClassDefFoundError, so callers need no try block.
     */
    public static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // initCause keeps the original exception as the cause and returns Throwable, hence the
            // cast back to NoClassDefFoundError.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
