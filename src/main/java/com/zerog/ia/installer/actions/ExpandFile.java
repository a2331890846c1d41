/*
 * Expands an archive onto disk as an install action: the archive is either bundled with the
 * installer (source type 0) or an existing file on the target machine (source type 1, a path with
 * variables substituted). updatePieceSelf estimates the archive size ahead of time, and
 * bytesWritten turns expander progress into action progress using that size. installSelf picks an
 * expander from ExpanderFactory, registers this object as its listener, and streams the archive to
 * the destination. When expansion fails, writeBackupArchive copies the raw archive into the
 * install folder instead. zipTo hands build-time packaging to a designer utility through
 * reflection.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.events.EndEvent;
import com.zerog.ia.installer.exceptions.ListenerUnknownException;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.resources.ZGBuildOutputStream;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.expanders.ExpandEvent;
import com.zerog.util.expanders.ExpandListener;
import com.zerog.util.expanders.ExpandToDisk;
import com.zerog.util.expanders.ExpandToDiskInterface;
import com.zerog.util.expanders.ExpandToDiskZip;
import com.zerog.util.expanders.ExpanderFactory;

import java.beans.Beans;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.ActionProgressEvent;
import unnamed.ActionRegistry;
import unnamed.ArchiveResources;
import unnamed.BuildMessages;
import unnamed.InstallerEndListener;
import unnamed.ZeroGFeatures;
import unnamed.Platform;
import unnamed.StringUtil;
import unnamed.SystemUtil;
import unnamed.UninstallFileEntry;

/**
 * Serves both as the action and as the ExpandListener of its own expander, so progress and
 * per-file callbacks come back to this instance.
 */
public class ExpandFile extends FileAction implements ExpandListener {

    public static final String visualName = IAResourceBundle.getValue("Designer.Action.ExpandArchive.visualName");

    public static final String designVisualName = visualName + ": ";

    public static final String archiveLabel = IAResourceBundle.getValue("Designer.Action.ExpandArchive.archive") + " ";

    public static final String noArchiveMessage = IAResourceBundle.getValue("Designer.Action.ExpandArchive.noArchiveSpecified");

    public static final String logDescription = IAResourceBundle.getValue("Installer.installLog.expandFile.description");

    /**
     * Shared by every instance because it is static.
     */
    public static Vector pendingFiles = new Vector();

    /**
     * Transient, so it is not serialized; installSelf creates a fresh event at 0 on each run.
     */
    public transient ActionProgressEvent progress = null;

    /**
     * Stays -1 until updatePieceSelf or setSizeOfArchive sets it; it is also the divisor in
     * bytesWritten.
     */
    private long sizeOfArchive = -1;

    /**
     * Chosen in installSelf, and replaced by a plain ExpandToDisk when writeBackupArchive runs.
     */
    public ExpandToDiskInterface expander;

    private static final VariableFacade variableFacade = VariableFacade.getInstance();

    /**
     * 0 means the bundled archive named by sourceName; 1 means the path in existingFilePath;
     * installSelf leaves the source path null for any other value.
     */
    private int sourceFileType = 0;

    private String existingFilePath = null;

    public static boolean nativeExpandDisabled = false;

    public static Class expandFileClass;

    public static Class installerClass;

    public static Class buildOutputStreamClass;

    public static Class hashtableClass;

    static {
        // Registers the action with its display name and icon; the class object is looked up
        // lazily and cached in expandFileClass.
        ActionRegistry.register(expandFileClass == null ? (expandFileClass = classForName("com.zerog.ia.installer.actions.ExpandFile")) : expandFileClass, visualName, "com/zerog/ia/designer/images/actions/ExpandFile.png");
    }

    public ExpandFile() {
    }

    /**
     * Property names persisted for this action; ExpandFileBeanInfo also reuses them as its script
     * properties.
     */
    public static String[] getSerializableProperties() {
        return new String[] { "sourceName", "sourcePath", "existingFilePath", "sourceFileType", "shouldUninstall", "rollbackEnabledCancel", "rollbackEnabledError", "destinationName", "sizeOfArchive", "ruleExpression" };
    }

    public long getSizeSelf() {
        return getSizeOfArchive();
    }

    public String getVisualNameSelf() {
        // Design time shows the action name as a prefix, while other contexts show the archive
        // label.
        String visualNameString = Beans.isDesignTime() ? designVisualName : archiveLabel;
        String sourceString = null;
        if (getSourceFileType() == 0) {
            sourceString = getSourceName();
        } else if (getSourceFileType() == 1 && getExistingFilePath() != null && !"".equals(getExistingFilePath())) {
            // Variables in the existing path are substituted before the name is trimmed for
            // display.
            sourceString = trimVisualName(variableFacade.substitute(getExistingFilePath()));
        }
        if (sourceString == null || sourceString.trim().equals("")) {
            visualNameString = visualNameString + noArchiveMessage;
        } else {
            visualNameString = visualNameString + sourceString;
        }
        return visualNameString;
    }

    /**
     * Invalid only when the field used by the current source type is null or blank; any other
     * source type is never invalid.
     */
    public boolean isInInvalidState() {
        if (getSourceFileType() == 0) {
            if (getSourceName() == null || getSourceName().trim().equals("")) {
                return true;
            }
        } else if (getSourceFileType() == 1) {
            if (getExistingFilePath() == null || getExistingFilePath().trim().equals("")) {
                return true;
            }
        }
        return false;
    }

    public void updatePieceSelf() {
        if (!shouldUpdatePiece()) {
            return;
        }
        // Lowercasing lets ".ZIP" and ".Jar" match the suffix checks below.
        String sourceNameTemp = getSourceName();
        if (sourceNameTemp == null) {
            sourceNameTemp = "";
        }
        sourceNameTemp = sourceNameTemp.trim().toLowerCase();
        sizeOfArchive = 0;
        // Names without a zip or jar suffix are sized by their file size on disk; zip and jar
        // files are sized by the uncompressed sizes of their entries.
        if (!sourceNameTemp.endsWith(".zip") && !sourceNameTemp.endsWith(".jar")) {
            sizeOfArchive = SystemUtil.getFileSize(makeSourcePath());
        } else {
            try {
                File sourceFile;
                // In merge mode the raw source path is resolved instead of the ordinary one.
                if (InstallPiece.pathManager.isMergeModeActive()) {
                    sourceFile = new File(InstallPiece.pathManager.getSubstitutedFilePath(getRawSourcePath()), getSourceName());
                } else {
                    sourceFile = new File(InstallPiece.pathManager.getSubstitutedFilePath(getSourcePath()), getSourceName());
                }
                // A missing file leaves the size at 0, as set above.
                if (sourceFile.exists()) {
                    ZipFile zipFile = new ZipFile(sourceFile);
                    try {
                        Enumeration entries = zipFile.entries();
                        while (entries.hasMoreElements()) {
                            ZipEntry nextElement = (ZipEntry) entries.nextElement();
                            sizeOfArchive += nextElement.getSize();
                        }
                    } finally {
                        // Closing in finally releases the zip file even when reading the entries
                        // throws.
                        zipFile.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the file size on disk is used, so a partial sum from the loop is
                // discarded.
                sizeOfArchive = SystemUtil.getFileSize(makeSourcePath());
            }
        }
        // StuffIt archives are sized with extra room beyond their archive size
        if (isStuffItArchive()) {
            // Compound assignment casts back to long and truncates: 1000 becomes 1400, and 1001
            // becomes 1401 rather than 1401.4.
            sizeOfArchive *= 1.4;
        }
    }

    public void setSizeOfArchive(long i) {
        sizeOfArchive = i;
    }

    public long getSizeOfArchive() {
        return sizeOfArchive;
    }

    public int getSourceFileType() {
        return sourceFileType;
    }

    public void setSourceFileType(int sourceFileType) {
        this.sourceFileType = sourceFileType;
    }

    public String getExistingFilePath() {
        return existingFilePath;
    }

    public void setExistingFilePath(String existingFilePath) {
        this.existingFilePath = existingFilePath;
    }

    /**
     * Every path returns the same status object; problems are added to it as messages, and only
     * the end-of-block catch absorbs throwables.
     */
    public IAStatus installSelf() throws Exception {
        String archiveSource = getArchiveName();
        IAStatus successStatus = new IAStatus(this, 95);
        // A blank archive name still yields a status, with a placeholder destination name.
        if ((archiveSource != null) && (!archiveSource.trim().equals(""))) {
            successStatus.setDestinationName(archiveSource);
        } else {
            successStatus.setDestinationName("No Target Specified");
        }
        String sourcePath = null;
        if (getSourceFileType() == 0) {
            sourcePath = makeZipArchivePath();
        } else if (getSourceFileType() == 1) {
            String existingPath = getExistingFilePath();
            sourcePath = variableFacade.substitute(existingPath);
            // An existing file must be present before expansion; otherwise the status gets a
            // message and nothing is written.
            if (!(new File(sourcePath).exists())) {
                successStatus.addMessage("Unknown archive type : " + IAResourceBundle.getValue("Designer.Action.ExpandArchive.couldNotFindFile") + ": " + sourcePath, 98);
                return successStatus;
            }
            // The case-insensitive suffix test has no leading dot, so only zip, jar, war and ear
            // endings get through.
            if ((!sourcePath.toLowerCase().endsWith("zip")) && (!sourcePath.toLowerCase().endsWith("jar")) && (!sourcePath.toLowerCase().endsWith("war")) && (!sourcePath.toLowerCase().endsWith("ear"))) {
                successStatus.addMessage("Unknown archive type : " + IAResourceBundle.getValue("Designer.Action.ExpandArchive.couldNotFindFile") + ": " + sourcePath, 98);
                return successStatus;
            }
        }
        boolean rawOutput = false;
        // Outside Mac platforms a StuffIt archive is not expanded; the flag makes the file be
        // copied as it is.
        if (!Platform.isMacClassic && !Platform.isMacOSX) {
            boolean stuffItArchive = isStuffItArchive();
            if (stuffItArchive) {
                successStatus.addMessage("Archive Type (Stuffit File) Not Supported for this Platform: writing original archive to disk untouched", 98);
                rawOutput = true;
            }
        }
        ExpanderFactory expanderFactory = new ExpanderFactory();
        InputStream inputStream = null;
        String destinationName = getDestinationName();
        try {
            try {
                this.progress = new ActionProgressEvent(this, 0.0F);
                if (!rawOutput) {
                    // The factory picks the expander from the source path.
                    this.expander = expanderFactory.expandToDiskFactory(sourcePath);
                    // A plain ExpandToDisk writes the archive unchanged, so a warning is added
                    // when a name was given.
                    if (this.expander instanceof ExpandToDisk) {
                        if ((archiveSource != null) && (!archiveSource.trim().equals(""))) {
                            successStatus.addMessage("Unknown Archive Type: writing original archive file to disk untouched", 98);
                        }
                    } else if (this.expander instanceof ExpandToDiskZip) {
                        ((ExpandToDiskZip) this.expander).setInstaller(getInstaller());
                        ((ExpandToDiskZip) this.expander).setFileModificationTimestampBehavior(getInstaller().getFileModificationTimestampBehavior());
                        // Timestamp behavior 2 is the only one that also passes the installer's
                        // explicit timestamp to the zip expander.
                        if (getInstaller().getFileModificationTimestampBehavior() == 2) {
                            ((ExpandToDiskZip) this.expander).setFileModificationTimestamp(getInstaller().getFileModificationTimestamp());
                        }
                    }
                } else {
                    this.expander = new ExpandToDisk();
                }
                // Registration must happen before expand so bytesWritten receives progress for
                // this run.
                this.expander.addExpandListener(this);
                if (destinationName == null) {
                    destinationName = "";
                }
                if (getSourceFileType() == 0) {
                    // Bundled archives are read from the installer's archive resources; existing
                    // files are opened from their substituted path.
                    inputStream = ArchiveResources.getInstance().getResource(sourcePath).getInputStream();
                } else {
                    try {
                        inputStream = new FileInputStream(variableFacade.substituteValue(getExistingFilePath(), false));
                    } catch (Exception e) {
                        inputStream = null;
                    }
                }
                if (inputStream == null) {
                    throw new RuntimeException("--- unhandled execution path!");
                }
                this.expander.setTargetCheck(createTargetCheck());
                if (inputStream != null) {
                    this.expander.expand(inputStream, getDestinationPath(), destinationName, archiveSource);
                    // The end listener is added only after a successful expand.
                    registerEndListener();
                } else {
                    System.err.println(logDescription + " Archive, " + sourcePath + ", source not available.");
                    successStatus.addMessage("Archive, " + sourcePath + ", source not available.", 97);
                    return successStatus;
                }
            } catch (ClassNotFoundException e2) {
                System.err.println(logDescription + " The format of " + sourcePath + "  is not supported.");
                successStatus.addMessage("The format of " + sourcePath + "  is not supported.", 97);
                writeBackupArchive(sourcePath, inputStream, destinationName);
                return successStatus;
            } catch (FileNotFoundException e3) {
                System.err.println(logDescription + " <" + sourcePath + ">: " + e3.getMessage());
                successStatus.addMessage(sourcePath + ": " + e3.getMessage(), 97);
                writeBackupArchive(sourcePath, inputStream, destinationName);
                return successStatus;
            } catch (IOException e4) {
                System.err.println(logDescription + " Problems occured with the expander of " + sourcePath + "'s type.");
                System.err.println(logDescription + "      It said: " + e4.getMessage());
                successStatus.addMessage("Problems occured with the expander of " + sourcePath + "'s type." + "It said: " + e4.getMessage(), 97);
                // A new stream is opened for the copy, because the failed expansion may already
                // have read part of the first one.
                writeBackupArchive(sourcePath, reopenSourceStream(sourcePath), destinationName);
                return successStatus;
            }
        } catch (Throwable th) {
            System.err.println(logDescription + " Problems occured expanding " + sourcePath + ": " + th.getMessage());
            successStatus.addMessage("Problems occured expanding " + sourcePath + ": " + th.getMessage(), 97);
        }
        return successStatus;
    }

    /**
     * Opens the source the same way installSelf does and returns null on any failure;
     * writeBackupArchive then catches the resulting error itself.
     */
    private InputStream reopenSourceStream(String sourcePath) {
        try {
            if (getSourceFileType() == 0) {
                return ArchiveResources.getInstance().getResource(sourcePath).getInputStream();
            }
            return new FileInputStream(variableFacade.substituteValue(getExistingFilePath(), false));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Matched only by the ".sit" suffix of the archive name, case-insensitive and ignoring
     * surrounding spaces.
     */
    public boolean isStuffItArchive() {
        boolean compressed = false;
        String name = getArchiveName();
        if (name != null) {
            compressed = name.trim().toLowerCase().endsWith(".sit");
        }
        return compressed;
    }

    /**
     * Returns the bundled name for type 0, the substituted existing path for type 1, and null
     * otherwise.
     */
    private String getArchiveName() {
        String archiveSource = null;
        if (getSourceFileType() == 0) {
            archiveSource = getSourceName();
        } else if (getSourceFileType() == 1) {
            String existingPath = getExistingFilePath();
            archiveSource = variableFacade.substitute(existingPath);
        }
        return archiveSource;
    }

    public String getLogDescription() {
        // Pads the description to 26 columns so the destination paths in the log line up.
        return StringUtil.pad(logDescription, 26) + getDestinationPath() + super.logSuffix;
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

    /**
     * Replaces the current expander with an ExpandToDisk that writes the stream unchanged into
     * $USER_INSTALL_DIR$; the third argument is the destination name passed on by installSelf.
     * Failures are logged and never thrown.
     */
    public void writeBackupArchive(String archive, InputStream is, String overwrite) {
        System.err.println(logDescription + "      Writing " + archive + " into Install Folder.");
        expander = new ExpandToDisk();
        try {
            expander.expand(is, variableFacade.substitute("$USER_INSTALL_DIR$"), overwrite, getArchiveName());
        } catch (Exception e) {
            System.err.println(logDescription + "      Failed to backup archive file" + archive + " to " + variableFacade.substitute("$USER_INSTALL_DIR$"));
        }
    }

    /**
     * Adds an installer-end callback only when the expander asks for one; that callback calls
     * cleanUpExpander at the end of the install.
     */
    public void registerEndListener() {
        try {
            if (expander.wantsToKnowAboutInstallerEnding()) {
                super.getInstaller().addListener(new InstallerEndListener() {
                    public void installerEnded(EndEvent endEvent) {
                        ExpandFile.this.cleanUpExpander();
                    }
                });
            }
        } catch (ListenerUnknownException e) {
            System.err.println(logDescription + " Your native expand application may not be quit. Please do so manually.");
        }
    }

    public void bytesWritten(ExpandEvent event) {
        // Example: with 500 of 1000 bytes written, progress is 0.5 / 2.2 ≈ 0.227; any ratio above
        // 1 is capped at 1 / 2.2 ≈ 0.4545.
        float progressFloat = ((float) event.currentByteCount()) / ((float) getSizeOfArchive());
        // Expansion covers less than half of this action's progress
        this.progress.setProgress((progressFloat > 1) ? 0.45454544f : (progressFloat / 2.2f));
        processEvent(this.progress);
    }

    public void cleanUpExpander() {
        expander.cleanUp();
    }

    /**
     * Records each written path for uninstall and rollback; it is removed on uninstall only when
     * the path is relative and uninstall is enabled, and extracted entries also record whether
     * they are directories.
     */
    public void writeFilePathToInstallerLog(String filePath, boolean toExtract, boolean relative, boolean checkExists, boolean prevExists) {
        if (toExtract) {
            addUninstallEntry(new UninstallFileEntry(getInstallComponent(), filePath, relative && getShouldUninstall(), getRollbackEnabledCancel(), getRollbackEnabledError(), new File(filePath).isDirectory()));
        } else {
            addUninstallEntry(new UninstallFileEntry(getInstallComponent(), filePath, relative && getShouldUninstall(), getRollbackEnabledCancel(), getRollbackEnabledError()));
        }
    }

    /**
     * Calls the designer's ZipToUtility.expandFileZipTo through reflection, so this class has no
     * compile-time reference to it; any failure is printed and reported as a build error under
     * this action's name.
     */
    public void zipTo(ZGBuildOutputStream zgos, Hashtable activeConditionalVariables) {
        try {
            java.lang.reflect.Method m = Class.forName("com.zerog.ia.designer.build.ZipToUtility").getMethod("expandFileZipTo", new Class[] { expandFileClass == null ? (expandFileClass = classForName("com.zerog.ia.installer.actions.ExpandFile")) : expandFileClass, installerClass == null ? (installerClass = classForName("com.zerog.ia.installer.Installer")) : installerClass, buildOutputStreamClass == null ? (buildOutputStreamClass = classForName("com.zerog.resources.ZGBuildOutputStream")) : buildOutputStreamClass, hashtableClass == null ? (hashtableClass = classForName("java.util.Hashtable")) : hashtableClass });
            m.invoke(null, new Object[] { this, getInstaller(), zgos, activeConditionalVariables });
        } catch (Throwable t) {
            t.printStackTrace();
            BuildMessages.getInstance().addError(getVisualNameSelf(), null, null, "Zipping of an InstallFile has failed: " + t.getMessage());
        }
    }

    /**
     * Turns a ClassNotFoundException into a NoClassDefFoundError that keeps the original as its
     * cause, so callers need no checked exception.
     */
    public static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
