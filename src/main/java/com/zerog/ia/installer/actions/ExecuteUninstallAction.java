/*
 * Removes the resources of one uninstall category and records what is left behind. uninstall
 * fetches the Uninstaller singleton and walks each resource of the category through
 * uninstallCategory, which hands each distinct non-null key to processEntry. processEntry either
 * sets the uninstaller's own bundled files aside on macOS or asks the resource to remove the
 * entry, then passes the returned paths to recordItems. recordItems sorts those paths into excused
 * leftovers and incomplete items on the shared Uninstaller lists, and marks the uninstall as
 * incomplete when needed. The category subclasses set resourceType and their display metadata.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.uninstall.Category;
import com.zerog.ia.installer.util.VariableManager;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.DebugLog;
import unnamed.FileUtil;
import unnamed.Platform;
import unnamed.UninstallException;
import unnamed.UninstallItem;
import unnamed.UninstallResource;

public class ExecuteUninstallAction extends Action {
  /**
   * Set by uninstall; processEntry and recordItems read its lists and install directory, so it
   * must be set before either runs.
   */
  public Uninstaller uninstaller = null;
  /**
   * Names of the uninstaller's own files; processEntry matches them against a file's simple name,
   * not its full path.
   */
  private static final String[] uninstallerFileNames =
  { "uninstaller.jar",
    "uninstaller.properties",
    "remove.exe",
    "ia_remove.sh",
    "iawin32.dll",
    "ZGWin32LaunchHelper.exe"
  };
  /**
   * Resource type string that each category subclass assigns in its constructor, such as file or
   * directory.
   */
  public String resourceType = null;
  // Orders items by descending key length
  private static Comparator nameLengthComparator = new Comparator() {
    public int compare(Object first, Object second) {
      UninstallItem firstItem = (UninstallItem) first;
      UninstallItem secondItem = (UninstallItem) second;
      String firstKey = firstItem.getKey();
      int i = firstKey.length();
      String secondKey = secondItem.getKey();
      int j = secondKey.length();
      // Keys of length 4 (first) and 10 (second) give 10 - 4 = 6, so the 4-character key sorts
      // after the 10-character one.
      return j - i;
    }
  };

  public String getResourceType() {
    return resourceType;
  }

  public void setResourceType(String s) {
    resourceType = s;
  }

  public static boolean canBeUninstallAction() {
    return true;
  }

  public static boolean canBeDisplayed() {
    return false;
  }

  public boolean supportsRules() {
    return true;
  }

  public void uninstall(Category category) throws UninstallException {
    uninstaller = Uninstaller.getInstance();
    uninstallCategory(category);
  }

  public String[] processEntry(String key, UninstallResource resource, Category category) {
    Object obj = null;
    String paths[] = null;
    // Directory entries are screened only on macOS; file entries reach the name loop on every
    // platform, though it can match only on macOS.
    if ("file".equals(resource.getType()) || (Platform.isMacOSX && "directory".equals(resource.getType()))) {
      String path = resource.getPath(key);
      File file = new File(path);
      String canonicalPath = FileUtil.resolvePath(file);
      String name = file.getName();
      // The uninstaller's own files inside its .app bundle are only collected here
      for (int k = 0; k < uninstallerFileNames.length; k++) {
        if (Platform.isMacOSX && name.equals(uninstallerFileNames[k]) && uninstaller.getUninstallerDotAppDirectory() != null && canonicalPath.startsWith(uninstaller.getUninstallerDotAppDirectory())) {
          uninstaller.uninstallerFiles.addElement(file.getAbsolutePath());
          // Returns null without calling removeEntry or recordItems, so the entry is neither
          // removed nor reported by this call.
          return paths;
        }
      }

    }
    // Every path the resource returns is treated by recordItems as something still on disk.
    paths = resource.removeEntry(key, uninstaller.getInstaller());
    // A category name set on the resource overrides the passed-in category as the label for
    // recorded paths.
    if (resource.getCategoryName() != null) {
      recordItems(paths, resource.getCategoryName());
    } else {
      recordItems(paths, category.name);
    }
    return paths;
  }

  /** 
   *  Incomplete if outside of install dir
   */

  public void recordItems(String paths[], String label) {
    // A null result from removeEntry records nothing.
    if (paths == null) {
      return;
    }
    for (int k = 0; k < paths.length; k++) {
      boolean flag = false;
      // The prefix test ignores case on both sides; flag true means the leftover path is excused
      // and not counted as incomplete.
      if (paths[k] != null && paths[k].toLowerCase().startsWith(uninstaller.installDir.toLowerCase())) {
        if (!uninstaller.removeInstallDir) {
          flag = true;
        } else {
          // When the install directory is being removed, only Windows .exe paths, macOS paths
          // containing .app and paths ending with the lax.application.name property stay excused.
          if (Platform.isWindows && paths[k].endsWith(".exe")) {
            flag = true;
          } else if (Platform.isMacOSX && paths[k].indexOf(".app") != -1) {
            flag = true;
          } else {
            String applicationName = System.getProperty("lax.application.name", null);
            if (applicationName != null && paths[k].endsWith(applicationName)) {
              flag = true;
            }
          }
        }
      }
      if (!flag) {
        // Also excused when the path is a case-insensitive prefix of a retained path, e.g.
        // C:\App\data against retained C:\App\data\keep.txt.
        for (Enumeration enumeration = uninstaller.retainedPaths.elements(); enumeration.hasMoreElements(); ) {
          String retainedPath = (String) enumeration.nextElement();
          if (retainedPath.toLowerCase().startsWith(paths[k].toLowerCase())) {
            flag = true;
            break;
          }
        }

      }
      if (!flag) {
        uninstaller.incompleteItems.addElement(label + ": " + paths[k]);
        VariableManager.getInstance().setVariable("$UNINSTALL_SUCCESS$", "INCOMPLETE");
      }
      // Each path, excused or not, is added to remainingItems.
      uninstaller.remainingItems.addElement(paths[k]);
    }

  }

  public void uninstallCategory(Category category) throws UninstallException {
    DebugLog.debug("UninstallCategory: " + category);
    DebugLog.debug("================================================");
    DebugLog.debug("category" + category);
    UninstallResource resources[] = category.getResources();
    for (int k = 0; k < resources.length; k++) {
      Vector vector = resources[k].getItems();
      String type = resources[k].getType();
      // Registry entries are sorted longest key first, so any key comes before every shorter key
      // it extends, such as its parent path.
      if ("win_reg_entry".equals(type)) {
        Collections.sort(vector, nameLengthComparator);
      }
      // Duplicate detection is per resource; the same key under two resources is processed twice.
      Vector processedKeys = new Vector();
      for (Enumeration enumeration = vector.elements(); enumeration.hasMoreElements(); ) {
        UninstallItem item = (UninstallItem) enumeration.nextElement();
        // Deferred items are queued before the duplicate and null checks, so an item skipped below
        // can still be queued.
        if (item.isDeferred()) {
          uninstaller.deferredItems.addElement(item);
        }
        String key = item.getKey();
        if (key != null && processedKeys.contains(key)) {
          continue;
        }
        // A null key is stored here but never passed to processEntry.
        processedKeys.add(key);
        if (key != null) {
          String displayText = resources[k].getDisplayText(key);
          // Display text is set before processEntry so the uninstaller holds the current item's
          // text while that item is removed.
          uninstaller.setItemDisplayText(displayText);
          processEntry(key, resources[k], category);
        }
      }

    }

  }

  public String getVisualNameSelf() {
    return null;
  }

  public com.zerog.ia.installer.IAStatus installSelf() throws Exception {
    return null;
  }
}
