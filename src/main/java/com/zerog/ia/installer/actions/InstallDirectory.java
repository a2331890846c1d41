/*
 * An install action that creates one destination folder at install time, registers it with its
 * active components, and then installs the actions nested under it. At build time zipTo either
 * writes a folder entry and passes the work to a build utility found by reflection, or leaves it
 * to the parent zipper when contents are unchanged. At uninstall, uninstall parses an entry of the
 * form "<flag> <path>" and deletes that folder, recursively when the flag is "true", skipping
 * installer-wide excluded folders. Adding or removing visual children re-runs
 * ActionContainerParentOrganizer so that install parents match the tree. Static Class fields cache
 * lookups made through loadClass.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.HierarchicalScriptObject;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installable;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.events.EndEvent;
import com.zerog.ia.installer.uninstall.UninstallService;
import com.zerog.ia.installer.util.BOMEntry;
import com.zerog.resources.ZGBuildOutputStream;
import com.zerog.util.IAResourceBundle;

import java.awt.Image;
import java.beans.Beans;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.ZipEntry;

import unnamed.ZeroGFeatures;
import unnamed.DebugLog;
import unnamed.SortComparisonObject;
import unnamed.FileOperation;
import unnamed.FileOperationFactory;
import unnamed.ClasspathElement;
import unnamed.StartEvent;
import unnamed.BuildEntry;
import unnamed.Platform;
import unnamed.FilePermissions;
import unnamed.LocalFile;
import unnamed.StringUtil;
import unnamed.ComponentResource;
import unnamed.FileUtil;
import unnamed.ActionRegistry;
import unnamed.ProjectState;
import unnamed.InstallMode;
import unnamed.BuildMessages;
import unnamed.FileOperationException;
import unnamed.SequenceNumberComparator;

public class InstallDirectory extends PatternMatchingZipper implements UninstallService, ClasspathElement, ActionContainer {

  /**
   * Bean property names written when this action is serialized.
   */
  public static String[] getSerializableProperties() {
    return new String[]{"unixPermissions",
			"sourceName",
			"overrideUnixPermissions",
			"sourcePath",
			"shouldUninstall",
			"destinationName",
			"removeRecursively",
			"totalSize",
			"macBinary"};
  }

  /**
   * Set by restoreContents; once true, installSelf() uses the parent's behaviour instead of
   * creating the folder itself.
   */
  private boolean restored = false;
  public static final String noNameLabel = IAResourceBundle.getValue("Designer.Customizer.noNameSpecified");
  public static final String sourceFolderLabel = IAResourceBundle.getValue("Designer.Action.InstallDirectory.visualName_1");
  public static final String emptyFolderLabel = IAResourceBundle.getValue("Designer.Action.InstallDirectory.visualName_2");
  public static final String installLogDescription = IAResourceBundle.getValue("Installer.installLog.installDirectory.description");
  public static Image icon = null;
  /**
   * Passed to folder creation and to each ComponentResource, and returned as text by
   * getResourceArguments.
   */
  public boolean removeRecursively;
  public boolean processed = false;
  // Used when uninstalling files.  Mirrors InstallSoftware
  private String uninstallPath;
  private String uninstallName;

  static {
    // Register the designer icon for this action
    ActionRegistry.register(com.zerog.ia.installer.actions.InstallDirectory.class, emptyFolderLabel, Platform.isMacOSX?
                                              "com/zerog/ia/designer/images/folderX.png":
                                              "com/zerog/ia/designer/images/folder.png");
  }

  /**
   * Adds a child and organizes it under each of its install parents.
   *
   * @param object Object to add
   * @param index Position of the new child
   * @exception ArrayIndexOutOfBoundsException
   */
  public void addVisualChild(HierarchicalScriptObject object, int index) throws ArrayIndexOutOfBoundsException {
    // After the parent adds the child, each install parent of the child is organized under this
    // container. The visual parent is refreshed only if it is also a container.
    super.addVisualChild(object, index);
    Enumeration e = ((InstallPiece)object).getInstallParents();
    // A child with no install parents triggers no organizing and no refresh of the visual parent.
    if (e!=null && e.hasMoreElements()) {
      while (e.hasMoreElements()) {
	InstallPiece installPiece = (InstallPiece)e.nextElement();
	ActionContainerParentOrganizer.organizeParent(this, installPiece);
      }
      if (this.visualParent instanceof ActionContainer) {
	((ActionContainer)this.visualParent).refreshActionOrganizer();
      }
    }
  }
  
  public void removeVisualChild(HierarchicalScriptObject oldKid) {
    super.removeVisualChild(oldKid);
    // Re-organize after removal so that install parents no longer reflect the removed child.
    refreshActionOrganizer();
  }

  public void removeVisualChildAt(int i) throws ArrayIndexOutOfBoundsException {
    super.removeVisualChildAt(i);
    refreshActionOrganizer();
  }

  public void refreshActionOrganizer() {
    ActionContainerParentOrganizer.organize(this);
  }

  /**
   * While a project is loading, the piece is placed by the organizer instead of being linked
   * through the parent. In that case the first flag is not used.
   */
  public void addInstallParent(InstallPiece piece, boolean first) {
    if (!ProjectState.loading) {
      super.addInstallParent(piece, first);
    } else {
      ActionContainerParentOrganizer.organizeParent(this, piece);
    }
  }

  public int getUninstallSequenceNum() {
    // Fixed ordering value for directory entries, compared by the comparator that
    // createSortComparisonObject returns.
    return 8600;
  }

  public int getUninstallSortType() {
    return 2;
  }

  public SortComparisonObject createSortComparisonObject() {
    return new SequenceNumberComparator();
  }

  /**
   ** Given a raw uninstall entry, returns the filename
   **/
  public String getUninstallFilePath(String uninstallEntry) {
    long l=-1;
    boolean success=false;
    // Splits at the first space. For "true /opt/app/lib", p is 4 and the result is "/opt/app/lib".
    // With no space p is -1, and the whole entry is returned.
    int p = uninstallEntry.indexOf(" ");
    String successStr = uninstallEntry.substring(0,Math.max(p,0));
    return uninstallEntry.substring(p+1);
  }

  /**
   ** Given a raw uninstall entry, returns the filename for viewing purposes
   **/
  public String getUninstallDisplayName(String uninstallEntry) {
    // Shows only the last path element, so "true /opt/app/lib" displays as "lib".
    String raw = getUninstallFilePath(uninstallEntry);
    if (raw != null) {
      LocalFile f = new LocalFile(raw);
      return f.getName();
    } else {
      return "";
    }
  }

  public String getUninstallPath() {
    return uninstallPath;
  }
    
  public void setUninstallPath(String uninstallPath) {
    this.uninstallPath = uninstallPath;
  }

  public void setUninstallName(String uninstallName) {
    this.uninstallName = uninstallName;
  }

  public String getUninstallName() {
    return uninstallName;
  }

  /**
   * Returns the paths that still need removal. The array is empty when deletion finished or the
   * folder was already gone, and holds the folder path when deleteTarget reports failure.
   */
  public String[] uninstall(String uninstallEntry) {
    DebugLog.debug(installLogDescription + " UNINSTALL: " + uninstallEntry);
    setUninstallPath(getUninstallFilePath(uninstallEntry));
    int p=-1;
    boolean success=false;
    p = uninstallEntry.indexOf(" ");
    String successStr = uninstallEntry.substring(0,Math.max(p,0));
    // Only the exact text "true" before the space selects recursive deletion. "false /opt/app" and
    // an entry with no space both use a plain delete.
    success = successStr.equals("true");
    String name = uninstallEntry.substring(p+1);
    File f = new File(name);
    
    // The label is padded to 26 characters, the same width getLogPrefix uses, so log columns line
    // up.
    IAStatus statusObject = new IAStatus(this, StringUtil.pad(IAResourceBundle.getValue("Installer.installLog.uninstallFolder.description"), 26) + name, 95);

    if (f.exists()) {
      if (deleteTarget(f, success, statusObject)) {
	IAStatusLog.getInstance().addStatus(statusObject);
	return new String[0];
      } else {
	// Add to uninstall list, as at least some of the files couldn't be deleted
	IAStatusLog.getInstance().addStatus(statusObject);
	// Returning the name keeps this folder in the list of entries left to remove.
	return new String[]{name};
      }
    } else {
      // A folder that no longer exists is logged and reported as fully handled.
      statusObject.addMessage(IAResourceBundle.getValue("LogSettingsEntry.pathExists"), 98);
      IAStatusLog.getInstance().addStatus(statusObject);
      return new String[0];
    }
  }

  /**
   * Returns true when deletion finished or when the leftover paths were accepted. Returns false
   * only for a failure with no protected files outside force-remove mode.
   */
  private boolean deleteTarget(File f, boolean success, IAStatus statusObject) {
    FileOperationFactory fileActions = FileOperationFactory.getInstance();
    FileOperation fileActionsOp = fileActions.create(f.getAbsolutePath());
    fileActionsOp.setForce(true);
    
    // Excluded folders come from the installer with variables in them. They are substituted first
    // so the operation compares them with resolved paths.
    Vector doNotRemoveFoldersRecursively = getInstaller().getDoNotRemoveFoldersRecursively();
    if(doNotRemoveFoldersRecursively != null) {
      Vector completeDoNotRemoveFoldersRecursively = new Vector();
      
      Iterator it = doNotRemoveFoldersRecursively.iterator();
      while(it.hasNext()) {
	String next = (String)it.next();
	next = InstallPiece.variableFacade.substitute(next);
	completeDoNotRemoveFoldersRecursively.add(next);
      }
      fileActionsOp.setExcludedFolders(completeDoNotRemoveFoldersRecursively);
    }
      
    try {
      if (success) {
	fileActionsOp.deleteRecursively();
      } else {
	fileActionsOp.delete();
      }
      return true;
    } catch (FileOperationException foe) {
      // Protected files are handed to the Uninstaller as remaining paths, and a note is added to
      // the status. The entry still counts as done.
      if (foe.hasProtectedFiles()) {
	
	// Some files are delete-protected; the rest were removed
	Uninstaller.getInstance().addRemainingPaths(fileActionsOp.getRemainingPaths());
	statusObject.addMessage(IAResourceBundle.getValue("Installer.installLog.containsDeleteProtectedFiles") + " ", 98);
	return true;
      } else if (InstallMode.isForceRemove()) {
	// Errors are tolerated in this mode; record what is left
	Uninstaller.getInstance().addRemainingPaths(fileActionsOp.getRemainingPaths());
	return true;
      } else {
	DebugLog.debug("FIle Operation Exception caught" + foe);
	// false makes uninstall return the path so that it stays listed.
	return false;
      }
    }
  }

  public boolean getRemoveRecursively() {
    return removeRecursively;
  }

  public void setRemoveRecursively(boolean b) {
    removeRecursively = b;
  }

  /**
   * A new folder starts collapsed, non-recursive and marked unchanged, with the default "new
   * folder" name from the resource bundle.
   */
  public InstallDirectory() {
    super();
    setDestinationName(IAResourceBundle.getValue("Designer.Customizer.InstallDirectory.newFolder"));
    setNodeExpanded(false);
    removeRecursively = false;
    contentsChanged = false;
  }

  /**
   * When contents have changed, a "<archivePath>/" entry is written and fileActionZipTo is then
   * called with this action, the installer, the stream and the cache. Failures become build errors
   * and are not thrown. When contents are unchanged, the parent zipper handles it.
   */
  public void zipTo(ZGBuildOutputStream buildOutputStream, Hashtable jarEntryCache) {
    if (this.haveContentsChanged()) {
      // Add a directory entry for the archive path
                String pathName = makeZipArchivePath();
                // A null or empty archive path skips the folder entry, but the reflective call
                // below still runs.
                if (pathName != null && !pathName.equals("")) {
                    ZipEntry entry = new ZipEntry(pathName + "/");
                    entry.setSize(0);
                    String u = getDestinationName();
                    // A null destination name produces a build warning in place of the folder
                    // entry.
                    if (u == null) {
                        String errorMsg = getVisualNameSelf() + ": No source directory selected";
                        BuildMessages.getInstance().addWarning(errorMsg, false);
                    } else {
                        long fileSize = -1;
                        try {
                            BuildEntry zipEntry = new BuildEntry(pathName + "/");
                            buildOutputStream.putNextEntry(zipEntry);
                        } catch (Throwable t) {
                            t.printStackTrace();
                
                          BuildMessages.getInstance().addError(getVisualNameSelf(), null, null, "Zipping of a " + "InstallDirectory" + " has failed: " + t.getMessage());
                        }
                    } 
                }
      try {
                
                // The utility is looked up by name when this runs. The four parameter classes are
                // resolved once and kept in the static fields below.
                Class zipToUtilityClass = Class.forName("com.zerog.ia.designer.build.ZipToUtility");
                Method fileActionZipToMethod = zipToUtilityClass.getMethod("fileActionZipTo", 
                        new Class[]{(fileActionClass == null) ? (fileActionClass = loadClass("com.zerog.ia.installer.FileAction")) : fileActionClass,
                          (installerClass == null) ? (installerClass = loadClass("com.zerog.ia.installer.Installer")) : installerClass,
                          (outputStreamClass == null) ? (outputStreamClass = loadClass("com.zerog.resources.ZGBuildOutputStream")) : outputStreamClass,
                          (hashtableClass == null) ? (hashtableClass = loadClass("java.util.Hashtable")) : hashtableClass});
                fileActionZipToMethod.invoke(null, new Object[]{this, this.getInstaller(), buildOutputStream, jarEntryCache});
            } catch (Throwable t) {
                t.printStackTrace();
                
              BuildMessages.getInstance().addError(getVisualNameSelf(), null, null, "Zipping of a FileAction" + " has failed: " + t.getMessage());
            }
        } else {
          super.zipTo(buildOutputStream, jarEntryCache);
        }
  }

  /**
   * Lazily filled by loadClass in zipTo and reused across calls.
   */
  public static Class fileActionClass;
  public static Class installerClass;
  public static Class outputStreamClass;
  public static Class hashtableClass;

  public void updatePieceSelf() {
    // The parent computes the size only when the source exists and contents are unchanged.
    // Otherwise the size is fixed at 1.
    if (isSourceAvailable() && !haveContentsChanged()) {
        super.updatePieceSelf();
    } else {
      setTotalSize(1);
    }
  }

  /**
   * Used when building the BOM
   */
  public Vector getBomEntries(Installer installer) {
    // One bill-of-materials entry for the raw source path, using the permissions from
    // getUnixPermissions.
    Vector v = new Vector();
    v.addElement(new BOMEntry(getRawSourcePath(), "", true, getUnixPermissions()));
    return v;
  }

  /**
   * The action runs if either the install rules or checkRules pass, but the folder is created only
   * when the install rules pass. The start and end events and the children run in either case,
   * unless installSelf throws.
   */
  public void install() throws Exception {
    boolean expectedToHappen = evalInstallRules(null);
    boolean isValid = checkRules();
    if (expectedToHappen || isValid) {
      processEvent(new StartEvent(this));
      if (expectedToHappen) {
	try {
	  IAStatus statusObject = installSelf();
	  IAStatusLog.getInstance().addStatus(statusObject);
	}
	catch (Exception e) {
	  IAStatus statusObject = new IAStatus(this.getLogDescription());
	  statusObject.setDestinationPath(this.getDestinationPath());
	  statusObject.setDestinationName(this.getDestinationName());

	  Enumeration childPieces = this.getVisualChildren();
	  if (childPieces != null) {
	    // With children present, a detailed failure is logged, followed by one line for each child
	    // action whose install rules pass, marking it as not installed because this folder failed.
	    statusObject.addDetailedMessage(e.getMessage(), 96, "All Install Actions Beneath this Directory have not been installed.");
	    IAStatusLog.getInstance().addStatus(statusObject);
	    while (childPieces.hasMoreElements()) {
	      InstallPiece childPiece = (InstallPiece)childPieces.nextElement();
	      if (childPiece instanceof Action && childPiece.evalInstallRules(null)) {
		statusObject = new IAStatus(childPiece, "Install Parent Directory '" + this.getVisualNameSelf() + "' failed!", 97);
		IAStatusLog.getInstance().addStatus(statusObject);
	      }
	    }
	  }
	  else {
	    statusObject.addMessage(e.getMessage(), 97);
	    IAStatusLog.getInstance().addStatus(statusObject);
	  }
	  // Rethrowing skips the EndEvent and the child installs below.
	  throw(e);
	}
      }
      processEvent(new EndEvent(this));

      // Install all children
      Enumeration children = getVisualChildren();
      if (children != null) {
	while (children.hasMoreElements()) {
	  InstallPiece piece = (InstallPiece) children.nextElement();
	  if (piece != null && piece instanceof Installable) {
	    try {
	      ((Installable)piece).install();
	    } catch (Exception e) {
	      // A failing child is only printed, so its siblings are still installed.
	      System.err.println(installLogDescription + " exception while executing: " + piece);
	      e.printStackTrace();
	    }
	  }
	}
      }
    }
  }
  
  public String getLogDescription() {
    // In uninstaller modes other than 1 and 3, the description uses the path parsed from the
    // uninstall entry. Otherwise it is prefix, path, name and separator; path "/opt/" and name
    // "app" give "/opt/app/".
    if (InstallMode.isUninstaller() && (InstallMode.getMode() != 1) && (InstallMode.getMode() != 3)) {      
      return getLogPrefix() + getUninstallPath();
    } else {
      return (getLogPrefix() + 
	      getDestinationPath() +
	      getDestinationName() + 
	      File.separator);
    }
  }

  public String getLogPrefix() {
      // Both prefixes are padded to 26 characters so that descriptions line up in the log.
      if (InstallMode.isUninstaller() && (InstallMode.getMode() != 1) && (InstallMode.getMode() != 3)) {      
          String prefix = IAResourceBundle.getValue("Installer.installLog.uninstallFolder.description");
          return StringUtil.pad(prefix, 26);
	} else {
          return StringUtil.pad(installLogDescription, 26);
	}
  }

  /**
   * Returns the first install parent that is an InstallComponent whose checkRules pass, or null if
   * there is none.
   */
  public InstallComponent getInstallComponent() {
    if (this.installParents!=null) {
      Enumeration e = this.installParents.elements();
      while (e.hasMoreElements()) {
	Object parent = (Object) e.nextElement();
	if (parent instanceof InstallComponent) {
	  InstallComponent comp = (InstallComponent) parent;
	  if (comp.checkRules()) {
	    return comp;
	  }
	}
      }
    }
    return null;
  }

  public void restoreContents() {
    restored = true;
    super.restoreContents();
  }

  public IAStatus installSelf() throws Exception {
    // After restoreContents, creation follows the parent's behaviour and no component resources
    // are added here.
    if (restored) {
      return super.installSelf();
    } else {
      return installSelf(true);
    }
  }

  public IAStatus installSelf(boolean addComponentsIfNecessary) throws Exception {
    IAStatus statusObject = new IAStatus(this, 95);
    
    String p = getDestinationPath();
    // A missing destination path is reported in the status rather than thrown, and nothing is
    // created.
    if (p == null || p.equals("")) {
      statusObject.addMessage("Destination path was null", 97);
      return statusObject;
    }
    
    // Path and name are joined directly, with no separator added between them.
    p += getDestinationName();
    // On drive-letter platforms a name ending in ":" such as "C:" becomes "C:\", so it names the
    // drive root.
    if (Platform.hasDriveLetters && p.endsWith(":")) {
      p += File.separator;
    }
    
    File d = new LocalFile(p);

    // Only a folder that does not exist yet is created and given permissions. An existing folder
    // gets a status note, and an existing file throws.
    if (!d.exists()) {
      InstallComponent ic = getInstallComponent();
      // Creation is tied to the active component and carries the uninstall, rollback and
      // recursive-removal flags of this action.
      FileUtil.createDirectories(d, ic, true, removeRecursively, false, getShouldUninstall(), getRollbackEnabledCancel(), getRollbackEnabledError(), true, -1);
     
      if (Platform.isUnix) {
	// Permission choice comes in this order: this action's override; then the installer's Unix
	// permissions on non-macOS systems; then the installer's macOS permissions on macOS; then a
	// fallback. On macOS, when ownership can be set, the owner is also set to the current user.
	if (getOverrideUnixPermissions()) {
            if (Platform.isMacOSX && Platform.canSetOwner()) {
                FilePermissions.getInstance().setAttributes(p, new int[]{0, 
                    1}, new String[]{getUnixPermissions(),
                    Platform.getUserName()});
            } else {
                FilePermissions.getInstance().setMode(p, getUnixPermissions());
	    }
      } else if (getInstaller()!=null && 
	    (getInstaller().getUnixPermissions()!=null) && 
	      (!"".equals(getInstaller().getUnixPermissions())) &&
	      !Platform.isMacOSX) {
                    FilePermissions.getInstance().setModeWithFlags(p, getInstaller().getUnixPermissions(), false, true);
            } else if (getInstaller() != null && (getInstaller().getMacOSXPermissions() != null) && (!"".equals(getInstaller().getMacOSXPermissions())) && Platform.isMacOSX) {
                if (Platform.canSetOwner()) {
                    FilePermissions.getInstance().setAttributes(p, new int[]{0, 1}, new String[]{getInstaller().getMacOSXPermissions(), Platform.getUserName()});
                } else {
                    FilePermissions.getInstance().setMode(p, getInstaller().getMacOSXPermissions());
                }
	} else {
	  // No installer default applied. The fallback still uses the installer's macOS value when
	  // ownership can be set, and otherwise passes null permissions.
	  System.err.println(installLogDescription + " Could not get default permissions from installer");
	  if (Platform.isMacOSX && Platform.canSetOwner()) {
	      FilePermissions.getInstance().setAttributes(p, new int[]{0, 1}, new String[]{getInstaller().getMacOSXPermissions(), Platform.getUserName()});
	  } else {
	      FilePermissions.getInstance().setModeWithFlags(p, null, false, true);
	  }
	}
      }
    } else {
      if (d.isDirectory()) {
	statusObject.addMessage(IAResourceBundle.getValue("Message.dir.already.existed"), 94);
      } else {
	throw new Exception("Cannot replace existing file with a directory");
      }
    }
    // The no-argument installSelf passes true here, so the folder is recorded as a resource of
    // each active component.
    if (addComponentsIfNecessary) {
      addComponentActions();
    }
    // The status carries the full created path, after the drive-root adjustment.
    statusObject.setDestinationPath(p);
    return statusObject;
  }

  /**
   * Adds one ComponentResource for each install parent that is a component whose checkRules pass.
   * It records the folder path and the uninstall, rollback and recursive flags.
   */
  private void addComponentActions() {
    if (installParents != null) {
      Enumeration e = this.installParents.elements();
      while (e.hasMoreElements()) {
	Object parent = (Object) e.nextElement();
	if (parent instanceof InstallComponent) {
	  InstallComponent comp = (InstallComponent) parent;
	  if (comp.checkRules()) {
	    ComponentResource resource = new ComponentResource(comp, getResourcePath(), getShouldUninstall(), getRollbackEnabledCancel(), getRollbackEnabledError(), removeRecursively);
	    addComponentResource(resource);
	  }
	}
      }
    }
  }

  /** The folder installed, which its components keep as their resource. */
  public String getResourcePath() {
    return getDestinationPath() + getDestinationName();
  }

  public void setSingleItem(boolean isSingleItem){}

  public boolean haveContentsChanged() {
    // True when explicitly marked, when the folder has more than one install parent, or when there
    // is no source path. Any of these sends zipTo down the utility branch.
    return (contentsChanged ||
	    (installParents!=null && installParents.size()>1) ||
	    (getSourcePath() == null)
	    );
  }
 
  public void declone(InstallPiece e) {
    super.declone(e);
    // A decloned copy is always marked changed, so it is zipped through the utility branch.
    this.contentsHaveChanged();
  }

  public boolean canBeInClasspath() {
    return true;
  }

  public static boolean canBeDisplayed() {
    return ZeroGFeatures.isFeatureEnabled(Action.installPermission);
  }
  
  public boolean hasInstallPermissions() {
    return ZeroGFeatures.isFeatureEnabled(Action.installPermission);
  }
  
  public static boolean canBePreAction() {
    return false;
  }

  public static boolean canBePostAction() {
    return false;
  }
    
  public String getUnixPermissions() {
    // Defaults to "775" on first read and stores that value in the field.
    if (unixPermissions==null) {
      unixPermissions = "775";
    }
    return unixPermissions;
  }

  public String getDestinationName() {
    String directoryName = destinationName;
    
    // At design time the raw name is returned so that variables stay visible. At run time
    // variables are substituted.
    if (!Beans.isDesignTime() && destinationName != null) {
       directoryName = InstallPiece.variableFacade.substituteValue(destinationName, false);
    }
    return directoryName;
  }

  public String getVisualNameSelf() {
    String visualNameSelf = super.getVisualNameSelf();
    
    // With no name of its own, the label shows whether a source folder is set or the folder is
    // empty.
    if (visualNameSelf != null && !visualNameSelf.trim().equals("")) {
      return visualNameSelf;
    } else {
      
      String sourcePath = getSourcePath();
      if(sourcePath == null || sourcePath.trim().equals("")) {
	visualNameSelf = emptyFolderLabel + ": " + noNameLabel;
      } else {
	visualNameSelf = sourceFolderLabel + ": " + noNameLabel;
      }
    }
    
    return visualNameSelf;
  }

  public String getSourcePath() {
    // The stored path goes through the path manager's substitution before it is returned.
    String restoredPath = InstallPiece.pathManager.getSubstitutedFilePath(sourcePath);
    return restoredPath;

  }
   
  public String getResourceType() {
    return "directory";
  }
  
  public String getResourceArguments() {
    // Gives "true" or "false", matching removeRecursively.
    Boolean b = new Boolean(getRemoveRecursively());
    return b.toString();
  }
  public boolean isInClasspath() {
    Installer i = getInstaller();
    FileAction f = rootOfClasspath();
    // Membership is checked against the installer's classpath vector, using rootOfClasspath, which
    // is this action.
    Vector v = i.getClasspath();
    return v.contains(f);
  }
  
  public FileAction rootOfClasspath(){
    return this;
  }

  /**
   * A missing class becomes a NoClassDefFoundError with the original cause. It is rethrown through
   * the generic helper so that callers need no throws clause.
   */
  public static Class loadClass(String className) {
     try {
          try {
               return Class.forName(className);
          } catch (ClassNotFoundException ex) {
               throw new NoClassDefFoundError().initCause(ex);
          }
     } catch (Throwable thrown) {
          throw rethrowUnchecked(thrown);
     }
  }
  /**
   * The cast is erased at run time, so any Throwable passes through unchecked. The
   * RuntimeException return type lets callers write throw.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable checked) throws T {
          throw (T) checked;
  }

}
