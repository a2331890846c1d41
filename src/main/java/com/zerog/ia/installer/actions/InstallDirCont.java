/*
 * Packages and installs the contents of a source directory as one install action, building on the
 * pattern-matching zipper it extends. The source path is stored in converted form through the
 * shared path manager and restored when read. At design time, a pending source name is folded into
 * the source path and the directory name. During a build, zipTo records whether the output is the
 * custom build stream, and writeZipEntry then writes already registered sources as empty entries.
 * Classpath entries relative to another action are found by walking destination actions up to a
 * GhostDirectory.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.PatternAtom;
import com.zerog.ia.installer.SimplePatternMatcher;
import com.zerog.ia.installer.util.BOMEntry;
import com.zerog.resources.ZGBuildOutputStream;
import com.zerog.util.IAResourceBundle;

import java.awt.Image;
import java.beans.Beans;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.ZeroGFeatures;
import unnamed.ZeroGEnvironment;
import unnamed.ZeroGCustomBuildStream;
import unnamed.ZeroGDuplicateRegistry;
import unnamed.ZeroGSystem;
import unnamed.StringUtil;
import unnamed.ProjectState;
import unnamed.ActionRegistry;
import unnamed.InstallerProject;

public class InstallDirCont extends PatternMatchingZipper {
	/**
	 * Feature timestamp checked by both canBeDisplayed and hasInstallPermissions.
	 */
	public static long baseTimestamp = ZeroGFeatures.INSTALL_DIR_CONT;
	public static final String visualName = IAResourceBundle.getValue("Designer.Actions.InstallDirCont.visualName");
	/**
	 * For a visual name "X" this yields "X: ", which is prefixed to names only at design time.
	 */
	public static final String visualNameLabel = new StringBuffer().append(visualName).append(": ").toString();
	public static final String noFolderMessage = IAResourceBundle.getValue("Designer.Customizer.noFolderSpecified");
	private static boolean enabledFlag = ZeroGEnvironment.isEnabled();
    /**
     * Defaults to true, so shouldUninstall returns true until this is cleared.
     */
    private boolean recursivelyUninstall = true;
	public boolean directoryChosen = false;

	public static Image icon = null;
	public transient ProjectState designState = null;

	static {
		// The icon is chosen and registered with ActionRegistry once, when the class loads; the
		// alternate look swaps in the X variant.
		String iconName = "com/zerog/ia/designer/images/actions/SpeedFolder.png";
		if (ZeroGSystem.useAlternateLook) {
			iconName = "com/zerog/ia/designer/images/actions/SpeedFolderX.png";
		}
		ActionRegistry.register(InstallDirCont.class, visualName, iconName);
	}

	public static boolean canBeDisplayed() {
		return ZeroGFeatures.isFeatureEnabled(baseTimestamp);
	}
	public boolean hasInstallPermissions() {
		return ZeroGFeatures.isFeatureEnabled(baseTimestamp);
	}
	public static boolean canBePreAction() {
		return false;
	}
	public static boolean canBePostAction() {
		return false;
	}

	/**
	 * Property names saved with the action; most are fields inherited from the superclasses.
	 */
	public static String[] getSerializableProperties() {
		return new String[]{"useFilterExtensions", "totalSize", "unixPermissions", "sourceName", "overrideUnixPermissions", "directoryChosen", "sourcePath", "shouldUninstall", "rollbackEnabledCancel", "rollbackEnabledError", "destinationName", "createDirectory", "directoryName", "patternMatcher", "macBinary", "targetCheckKind", "recursivelyUninstall", "ruleExpression"};
	}

	public boolean getDirectoryChosen() {
		return directoryChosen;
	}

	public void setDirectoryChosen(boolean flag) {
		directoryChosen = flag;
	}

	public boolean canBeInClasspath() {
		return true;
	}

	public boolean isInClasspath() {
		// Membership is tested with rootOfClasspath, which is this action itself.
		return (getInstaller().getClasspath()).contains(rootOfClasspath());
	}

	public FileAction rootOfClasspath() {
		return this;
	}

	public String getLogDescription() {
		// The label is padded to 26 columns before the directory name is appended.
		return new StringBuffer().append(StringUtil.pad(IAResourceBundle.getValue("Installer.installLog.installDirCont.description"), 26)).append(getDirectoryName()).toString();
	}

	/**
	 * Precedence is the directory name, then the last element of the source path, then
	 * noFolderMessage. At design time this may first rewrite the source path and directory name
	 * through syncSourcePathWithName.
	 */
	public String getVisualNameSelf() {
		if (hasSourceNameInDesign()) {
			syncSourcePathWithName();
		}
		String directoryName = getDirectoryName();
		String sourceName = "";
		String sourcePath = getSourcePath();
		StringTokenizer tokenizer = null;
		// With "/" as separator, "a/b/c" leaves sourceName "c"; a null path leaves it empty so the
		// next choice applies.
		if (sourcePath != null) {
			// keep only the last path element
			for (tokenizer = new StringTokenizer(sourcePath, ZeroGSystem.fileSeparator); tokenizer.hasMoreTokens(); sourceName = tokenizer.nextToken()) {
			}
		}
		String designStuff = Beans.isDesignTime() ? visualNameLabel : "";
		if (directoryName != null && !directoryName.trim().equals("")) {
			return new StringBuffer().append(designStuff).append(directoryName).toString();
		}
		if (sourceName != null && !sourceName.trim().equals("")) {
			return new StringBuffer().append(designStuff).append(sourceName).toString();
		}
		return new StringBuffer().append(designStuff).append(noFolderMessage).toString();
	}

	/**
	 * A blank or whitespace-only directory name is invalid whatever the source path holds.
	 */
	public boolean isInInvalidState() {
		return getDirectoryName() == null || getDirectoryName().trim().equals("");
	}

	/**
	 * Each string becomes an "Ends With" include pattern, replacing any earlier include list; a
	 * SimplePatternMatcher is created if none is set.
	 */
	public void setFilterV(Vector pattern) {
		Vector searchV = new Vector();
		for (Enumeration ext = pattern.elements(); ext.hasMoreElements(); ) {
			String p = (String)(String)ext.nextElement();
			PatternAtom searchString = new PatternAtom();
			searchString.setMatchString(p);
			searchString.setSearchDescription("Ends With");
			searchV.addElement(searchString);
		}
		if (getPatternMatcher() == null) {
			setPatternMatcher(new SimplePatternMatcher());
		}
		((SimplePatternMatcher)getPatternMatcher()).setIncludePatterns(searchV);
	}

	public String getSourcePath() {
		return InstallPiece.pathManager.restorePath(sourcePath);
	}

	public String getRawSourcePath() {
		return sourcePath;
	}

	public void setSourcePath(String path) {
		// The path is rewritten by the path manager and then normalized; getRawSourcePath returns
		// this stored form, while getSourcePath restores it.
		sourcePath = ZeroGSystem.normalizePath(InstallPiece.pathManager.createPathBasedOnAccessPath(path));
	}

	public String getSourceName() {
		if (hasSourceNameInDesign()) {
			syncSourcePathWithName();
		}
		return sourceName;
	}

	private boolean hasSourceNameInDesign() {
		return Beans.isDesignTime() && sourceName != null && !"".equals(sourceName);
	}

	/**
	 * Joins the raw stored path and the name, for example "p" and "d" give "p" + separator + "d",
	 * sets the directory name to "d", and clears the name so this runs once.
	 */
	private void syncSourcePathWithName() {
		setSourcePath(new StringBuffer().append(sourcePath).append(ZeroGSystem.fileSeparator).append(sourceName).toString());
		setDirectoryName(sourceName);
		sourceName = null;
	}

	/**
	 * The expected file count is ignored; only the expected size is kept, as the total size.
	 */
	public void setExpArchFiles(long expArchFiles) {
	}

	public void setExpArchSize(long expArchSize) {
		setTotalSize(expArchSize);
	}

	public void updatePieceSelf() {
		// The inherited update runs only when needsUpdate reports a change.
		if (needsUpdate()) {
			super.updatePieceSelf();
		}
	}

	/**
	 * Set by zipTo before zipping and read by writeZipEntry.
	 */
	private boolean usesCustomStream;

	public void zipTo(ZGBuildOutputStream zgbos, Hashtable workarounds) {
		// If the substituted source does not exist, nothing is zipped and usesCustomStream keeps
		// its previous value.
		String source = InstallPiece.pathManager.getSubstitutedFilePath(getRawSourcePath());
		File sourceFile = new File(source);
		if (sourceFile.exists()) {
			usesCustomStream = zgbos instanceof ZeroGCustomBuildStream;
			super.zipTo(zgbos, workarounds);
		}
	}

	public Vector getBomEntries(Installer installer) {
		Vector bom = new Vector();
		// One entry covers the whole raw source path, with the effective Unix permissions.
		bom.addElement(new BOMEntry(getRawSourcePath(), "", true, getUnixPermissions()));
		return bom;
	}

	public String getResourceType() {
		return "directory";
	}

	public String getResourceArguments() {
		// Yields "true" or "false" from the create-directory flag.
		return new StringBuffer().append("").append(getCreateDirectory()).toString();
	}

	public String getClasspathRelativeTo(FileAction rootAction) {
		StringBuffer cp = null;
		StringBuffer subPath = null;
		InstallPiece ip = null;
		// Destination folders are compared by reference; if they differ, the plain classpath is
		// used.
		if (!(rootAction.getDestinationFolder() == getDestinationFolder())) {
			return getClasspath();
		}
		cp = new StringBuffer();
		if (!(rootAction instanceof GhostDirectory)) {
			ip = rootAction.getDestinationAction();
			// Adds one "../" per level above the root action. Example: root in folder A under the
			// ghost gives "../"; this action as directory B under the ghost gives subPath "/B", so
			// the result is "../B".
			while (!(ip instanceof GhostDirectory)) {
				cp.append("../");
				ip = ip.getDestinationAction();
			}
		}
		subPath = new StringBuffer();
		ip = this;
		while (!(ip instanceof GhostDirectory)) {
			if (ip instanceof InstallDirCont) {
				subPath.insert(0, new StringBuffer().append("/").append(((InstallDirCont)ip).getDirectoryName()).toString());
			} else {
				subPath.insert(0, new StringBuffer().append("/").append(((FileAction)ip).getDestinationName()).toString());
			}
			ip = ip.getDestinationAction();
		}
		if (subPath.length() > 0) {
			// substring(1) drops the leading slash of the collected path.
			return new StringBuffer().append(cp.toString()).append(subPath.toString().substring(1)).toString();
		} else if (cp.length() > 0) {
			return cp.toString();
		} else {
			return ".";
		}
	}

	public String getUnixPermissions() {
		// Unless the override is set and a value exists, the field is reset to "775" and returned.
		if (!overrideUnixPermissions || unixPermissions == null) {
			unixPermissions = "775";
		}
		return unixPermissions;
	}

	public boolean getRecursivelyUninstall() {
		return recursivelyUninstall;
	}

	public void setRecursivelyUninstall(boolean recursivelyUninstall) {
		this.recursivelyUninstall = recursivelyUninstall;
	}

	public boolean shouldUninstall() {
		// Uninstall happens when removal is recursive or when this action does not create the
		// directory.
		return getRecursivelyUninstall() || !getCreateDirectory();
	}

	public boolean canRemoveDirectory() {
		// The directory is removed only if this action created it and either removal is recursive
		// or the target did not exist before.
		return getCreateDirectory() && (getRecursivelyUninstall() || !targetExisted);
	}

	private String getZipEntryString(ZipEntry zipEntry) throws IOException {
		return (String)PatternMatchingZipper.getEntryProperties(zipEntry).get(PatternMatchingZipper.SOURCE_KEY);
	}

	public void writeZipEntry(ZipOutputStream zos, InputStream is, ZipEntry zipEntry) throws IOException {
		// Duplicate handling applies only when zipTo saw a ZeroGCustomBuildStream.
		if(usesCustomStream){
			ZeroGDuplicateRegistry archiveDouble = ZeroGDuplicateRegistry.getInstance();
			String source = getZipEntryString(zipEntry);
			// an already stored source is written again as an empty entry
			if (archiveDouble.isRegistered(source)) {
				// The new entry keeps the name and extra data, but size and CRC are zero and the
				// content stream is empty.
				byte[] savedExtra = zipEntry.getExtra();
				zipEntry = new ZipEntry(zipEntry.getName());
				zipEntry.setSize(0);
				zipEntry.setCrc(0);
				zipEntry.setExtra(savedExtra);
				is = new ByteArrayInputStream(new byte[]{});
			}
			super.writeZipEntry(zos, is, zipEntry);
			// Registration follows the write, so the first occurrence of a source is stored in
			// full and later ones are stored empty.
			archiveDouble.register(source,zipEntry.getSize(),getArchiveReference());
		}else{
			super.writeZipEntry(zos, is, zipEntry);
		}
	}

	public Hashtable getWorkarounds(InstallerProject zfh) throws IOException {
		Hashtable workarounds =  super.getWorkarounds(zfh);
		// Adds a DUP_CONTAINER flag set to true to the inherited workarounds.
		workarounds.put("DUP_CONTAINER",new Boolean(true));
		return workarounds;
	}

	public static class DirectoryIterator {
	}
}
