/*
 * An i5/OS install action that restores a saved IFS directory tree into a destination path on the
 * AS400 host and records what it placed there for uninstall. The constructor gets a build service
 * at design time or an i5OSService at run time. The run-time service supplies the AS400
 * connection, path normalisation, temporary IFS files and recursive deletion. installSelf resolves
 * the destination and creates it when missing, or switches to temp-file mode when it already has
 * entries. It then hands the restore to the superclass and walks the restored tree to register
 * directories and files as resources. A static block loads the labels and property keys and
 * registers the action class.
 */
package com.zerog.ia.installer.iseries;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.IFSFile;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.builder.I5BuildService;
import com.zerog.ia.builder.I5BuildServiceFactory;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.iseries.service.i5OSActionServiceImpl;
import com.zerog.ia.installer.iseries.service.i5OSService;
import com.zerog.ia.installer.iseries.service.i5OSServiceFactory;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.resources.ZGBuildOutputStream;
import com.zerog.util.IAResourceBundle;

import java.beans.Beans;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.ActionRegistry;
import unnamed.StringUtil;
import unnamed.SystemUtil;
import unnamed.ArchiveResources;
import unnamed.ZeroGFeatures;
import unnamed.ZeroGUtil;

public class i5OSIFS extends i5OSActionServiceImpl {
    private int statusCode;
    /**
     * When this is set, the generic failure branch of installSelf clears it and runs the install
     * once more instead of returning an error status.
     */
    private boolean retryPending;
    private String ifsDirectory;
    private String subtree;
    private String destination;
    private String additionalSaveParms;
    private String additionalRestoreParms;
    /**
     * Set by installSelf when the destination already has entries. The restored files are then
     * read from tempFile and their paths are rewritten to the destination.
     */
    private boolean usingTempFile;
    private IFSFile tempFile;
    /**
     * The constructor fills only one of these two services, buildService at design time and
     * service at run time. The getters create either one on demand.
     */
    public transient i5OSService service;
    public transient I5BuildService buildService;
    private boolean tempFlag;
    private static final boolean debugEnabled;
    public static final String visualName;
    public static final String visualNameLabel;
    public static VariableFacade variableFacade;
    public static String archivePrefix;
    public static String ifsDirectoryKey;
    public static String subtreeKey;
    public static String destinationKey;
    public static String additionalSaveParmsKey;
    public static String additionalRestoreParmsKey;
    public static Class ownerClass;

    public i5OSIFS() {
        this.statusCode = 98;
        this.retryPending = false;
        this.destination = "$OS400_INSTALL_DIR$";
        this.tempFlag = false;
        this.usingTempFile = false;
        this.tempFile = null;
        try {
            if (Beans.isDesignTime()) {
                this.buildService = this.getBuildService();
            }
            else {
                this.service = this.getService();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // An empty ifsDirectory makes isInInvalidState true until a directory is configured.
        this.ifsDirectory = "";
        this.subtree = "*ALL";
        this.additionalSaveParms = "";
        this.additionalRestoreParms = "SYSTEM(*ALL) ALWOBJDIF(*ALL)";
    }

    public I5BuildService getBuildService() throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        if (this.buildService == null) {
            this.buildService = I5BuildServiceFactory.newInstance();
        }
        return this.buildService;
    }

    private i5OSService getService() throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        if (this.service == null) {
            this.service = i5OSServiceFactory.newInstance();
        }
        return this.service;
    }

    /**
     * Builds RST command strings. The first restores ifsDirectory from the save file into the
     * resolved destination and omits /QSYS.LIB. In temp-file mode a second command restores into
     * the temp file path and has the substituted additional restore parameters appended. Any
     * exception returns null instead of an array.
     */
    public String[] generateRestoreCommand() {
        final String[] array = new String[1];
        final Vector vector = new Vector();
        try {
            final String resolveDestination = this.resolveDestination();
            vector.add("RST DEV('" + i5OSActionServiceImpl.TEMPFILENAMEIFSFORMAT + "') OBJ(('" + this.ifsDirectory + "' *INCLUDE '" + resolveDestination + "') ('/QSYS.LIB' *OMIT))");
            // Creates a new temp file on every call and replaces any cached one, so getTempFile
            // afterwards returns this same file.
            this.tempFile = this.getService().createIFSTempFile();
            if (this.isUsingTempFile()) {
                String s = "RST DEV('" + i5OSActionServiceImpl.TEMPFILENAMEIFSFORMAT + "') OBJ(('" + this.ifsDirectory + "' *INCLUDE '" + this.getTempFile().getAbsolutePath() + "') ('/QSYS.LIB' *OMIT))";
                final String trim = i5OSIFS.variableFacade.substitute(this.getAdditionalRestoreParms()).trim();
                if (!s.equals("")) {
                    s = s + " " + trim;
                }
                vector.add(s);
            }
            debugMsg(array[0]);
            return (String[]) vector.toArray(new String[0]);
        }
        catch (Exception ex) {
            new Throwable(ex.getLocalizedMessage());
            new IAStatus(this, 97);
            return null;
        }
    }

    /**
     * Reads the archive entry named by getArchivedResourceName, so the stream depends on the
     * configured IFS directory.
     */
    public InputStream getResourceInputStream() throws IOException {
        final String s = this.getArchivedResourceName();
        if (i5OSIFS.debugEnabled) {
            System.out.println(" archiveName : " + s);
        }
        return ArchiveResources.getInstance().getResource(s).getInputStream();
    }

    public String getResourceType() {
        return "iseries";
    }

    /**
     * Both the source directory and the destination must be non-empty for the action to be valid.
     */
    public boolean isInInvalidState() {
        return this.getIFSDirectory().equals("") || this.getDestination().equals("");
    }

    /**
     * Lists the property keys persisted for this action; the last key comes from the superclass.
     * i5OSIFSBeanInfo returns this same list as its script properties.
     */
    public static String[] getSerializableProperties() {
        return new String[] { i5OSIFS.ifsDirectoryKey, i5OSIFS.subtreeKey, i5OSIFS.destinationKey, i5OSIFS.additionalSaveParmsKey, i5OSIFS.additionalRestoreParmsKey, i5OSActionServiceImpl.FILE_SIZE_FIELD };
    }

    public String getResourceName() {
        return i5OSIFS.visualName;
    }

    public void executeZipTo(final ZGBuildOutputStream zgBuildOutputStream, final Hashtable hashtable) {
    }

    /**
     * Turns each slash into an underscore after the prefix, for example "/home/app" becomes
     * "i5OSIFS_home_app".
     */
    public String getArchivedResourceName() {
        return i5OSIFS.archivePrefix + this.getIFSDirectory().replaceAll("/", "_");
    }

    public static boolean canBeDisplayed() {
        return ZeroGFeatures.isFeatureEnabled(ZeroGFeatures.I5OS);
    }

    public String getVisualNameSelf() {
        return Beans.isDesignTime() ? this.buildVisualName() : this.getDisplayName();
    }

    /**
     * Shows the resolved destination at run time and falls back to the visual name when the
     * destination resolves to an empty string.
     */
    private String getDisplayName() {
        return this.resolveDestination().equals("") ? i5OSIFS.visualName : this.resolveDestination();
    }

    private String buildVisualName() {
        // In the designer this shows the visual name, followed by ": /home/app" once an IFS
        // directory such as "/home/app" is set.
        return i5OSIFS.visualName + (this.getIFSDirectory().equals("") ? "" : (": " + this.getIFSDirectory()));
    }

    public boolean hasInstallPermissions() {
        return canBeDisplayed();
    }

    public void setInstaller(final Installer installer) {
        super.setInstaller(installer);
    }

    public String getLogDescription() {
        // The label is padded to width 26 so that log lines line up. The destination is
        // variable-substituted here but not normalised.
        return StringUtil.pad(i5OSIFS.visualNameLabel, 26) + i5OSIFS.variableFacade.substitute(this.destination);
    }

    /**
     * Starts from a status object for this action and adds the superclass install result to it. On
     * the generic failure path it returns an error status instead.
     */
    public IAStatus installSelf() throws Exception {
        IAStatus iaStatus = new IAStatus(this, 95);
        Object f = null;
        // Clears the superclass temp file reference before each install.
        super.setifsTempFile(null);
        debugMsg("in install: i5OSIFS");
        try {
            final InstallerProxy installerProxy = new InstallerProxy(super.installer);
            final AS400 i5 = this.getService().geti5();
            // The destination is resolved and normalised before the existence check, so variable
            // references and backslashes are settled first.
            final IFSFile ifsFile = new IFSFile(i5, this.resolveDestination());
            if (!ifsFile.exists()) {
                mkdirs(ifsFile);
            }
            else if (ifsFile.list().length > 0) {
                this.setUsingTempFile(true);
            }
            iaStatus.addStatus(super.install(installerProxy));
            if (this.isUsingTempFile()) {
                this.addDeployedDir(ifsFile.toString()); // it held files before: removed last, only when empty
                this.addFileResources(this.getTempFile(), ifsFile.toString());
                // The temp copy is deleted only after its paths have been recorded under the
                // destination names.
                this.getService().deleteIFSRecursively(this.getTempFile());
            }
            else {
                this.addFileResources(ifsFile);
            }
            this.addDirectoryToResource();
            // In temp-file mode no delete command is recorded, so uninstall does not remove the
            // whole destination, which held other files.
            this.recordUninstallEntry(this.isUsingTempFile() ? null : this.generateDeleteCommand());
            Runtime.getRuntime().gc();
        }
        catch (InstallException ex) {
            debugMsg(ex.getLocalizedMessage());
            final Throwable t = new Throwable(ex.getLocalizedMessage());
            if (iaStatus != null) {
                new IAStatus(this, ex.getLocalizedMessage(), 97);
            }
            // An InstallException is passed on to the caller; every other exception is handled in
            // the next branch.
            throw ex;
        }
        catch (Exception ex2) {
            debugMsg(ex2.getLocalizedMessage());
            // The flag is cleared before the recursive call, so one setting of it causes at most
            // one retry.
            if (this.retryPending) {
                this.retryPending = false;
                this.installSelf();
            }
            else {
                // Replaces the running status with an error status that carries the localized
                // iSeries error text.
                iaStatus = new IAStatus(this, IAResourceBundle.getValue("Installer.iseries.error"), 97);
            }
        }
        return iaStatus;
    }

    private void addFileResources(final IFSFile ifsFile, final String s) throws IOException {
        this.addFileResourcesRelative(ifsFile, ifsFile.toString(), s);
    }

    private void addFileResources(final IFSFile ifsFile) throws IOException {
        this.addFileResourcesRelative(ifsFile, null, null);
    }

    /**
     * Walks the tree recursively. When s and s2 are given, each path has s rewritten to s2. For
     * example, temp "/tmp/t1" and destination "/opt/app" turn "/tmp/t1/a/b.txt" into
     * "/opt/app/a/b.txt".
     */
    private void addFileResourcesRelative(final IFSFile ifsFile, final String s, final String s2) throws IOException {
        for (Enumeration<IFSFile> enumerateFiles = ifsFile.enumerateFiles(); enumerateFiles.hasMoreElements(); ) {
            final IFSFile ifsFile2 = enumerateFiles.nextElement();
            String s3;
            // Only the two-argument overload passes both strings. The one-argument overload
            // records paths exactly as found.
            if (s != null && s2 != null) {
                s3 = StringUtil.replaceAll(ifsFile2.toString(), s, s2);
            }
            else {
                s3 = ifsFile2.toString();
            }
            // Directories are recorded as deployed dirs and then walked; plain files become
            // i5OSFile resources.
            if (ifsFile2.isDirectory()) {
                this.addDeployedDir(s3);
                this.addFileResourcesRelative(ifsFile2, s, s2);
            }
            else {
                final i5OSResource i5OSResource = new i5OSResource();
                i5OSResource.setResourceArguments(new String[] { "i5OSFile", s3 });
                this.addResource(i5OSResource);
            }
        }
    }

    /**
     * Builds the uninstall entry: a delete marker, the resolved destination and the substituted
     * product name. It returns null if resolution throws.
     */
    public String[] generateDeleteCommand() {
        Object f = null;
        String resolveDestination = null;
        try {
            resolveDestination = this.resolveDestination();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return new String[] { "IFS_DELETE_REQUIRED", resolveDestination, i5OSIFS.variableFacade.substitute("$PRODUCT_NAME$") };
    }

    public String[] uninstall(final String s) {
        // The argument must be non-null because it is dereferenced for this debug message.
        debugMsg("in i5OSIFS uninstall :: data " + s.toString() + " <= should be nothing there");
        super.uninstall(s);
        return null;
    }

    /**
     * Creates the destination directories before the superclass restore. Any exception, including
     * one from a null service, is swallowed and the restore still goes ahead.
     */
    public IAStatus performRestore(final InstallerProxy installerProxy) throws InstallException {
        try {
            final AS400 i5 = this.service.geti5();
            final String resolveDestination = this.resolveDestination();
            new IFSFile(i5, resolveDestination).mkdirs();
        }
        catch (Exception ex) {}
        return super.performRestore(installerProxy);
    }

    /**
     * Substitutes installer variables into the destination, normalises the path for i5/OS and
     * converts backslashes to slashes.
     */
    public String resolveDestination() {
        debugMsg("in i5OSIFS: findProdDest : pre ");
        final InstallerProxy installerProxy = new InstallerProxy(super.installer);
        Object f = null;
        String substitute = installerProxy.substitute(this.getDestination());
        try {
            substitute = this.getService().normalizePathToi5(substitute);
        }
        catch (Exception ex) {}
        String s = substitute.replace('\\', '/');
        // The root path "/" skips normalisation and is returned as it is.
        if (!s.equals("/")) {
            s = SystemUtil.normalizePath(s, false);
        }
        debugMsg("in i5OSIFS: findProdDest : theDest " + s);
        return s;
    }

    public String[] getMoreRestoreParms() {
        // Splits the substituted restore parameters on spaces, so the default value gives the two
        // tokens "SYSTEM(*ALL)" and "ALWOBJDIF(*ALL)".
        return ZeroGUtil.split(i5OSIFS.variableFacade.substitute(this.getAdditionalRestoreParms()), " ");
    }

    public String getIFSDirectory() {
        return this.ifsDirectory;
    }

    public void setIFSDirectory(final String ifsDirectory) {
        this.ifsDirectory = ifsDirectory;
    }

    public String getSubtree() {
        return this.subtree;
    }

    public void setSubtree(final String subtree) {
        this.subtree = subtree;
    }

    public String getDestination() {
        return this.destination;
    }

    public void setDestination(final String destination) {
        this.destination = destination;
    }

    public boolean isAddResourceSelf() {
        return false;
    }

    public String getAdditionalRestoreParms() {
        return this.additionalRestoreParms;
    }

    public void setAdditionalRestoreParms(final String additionalRestoreParms) {
        this.additionalRestoreParms = additionalRestoreParms;
    }

    public String getAdditionalSaveParms() {
        return this.additionalSaveParms;
    }

    public void setAdditionalSaveParms(final String additionalSaveParms) {
        this.additionalSaveParms = additionalSaveParms;
    }

    public boolean isUsingTempFile() {
        return this.usingTempFile;
    }

    public void setUsingTempFile(final boolean usingTempFile) {
        this.usingTempFile = usingTempFile;
    }

    /**
     * Creates the temp file on first use and returns the cached one after that.
     */
    public IFSFile getTempFile() throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        if (this.tempFile == null) {
            this.tempFile = this.getService().createIFSTempFile();
        }
        return this.tempFile;
    }

    public static Class loadClass(final String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            // Rethrows a missing class as NoClassDefFoundError, with the original exception kept
            // as the cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

    static {
        visualName = IAResourceBundle.getValue("Installer.iseries.i5OSIFS.visualName");
        visualNameLabel = i5OSIFS.visualName + ": ";
        i5OSIFS.variableFacade = VariableFacade.getInstance();
        i5OSIFS.archivePrefix = "i5OSIFS";
        i5OSIFS.ifsDirectoryKey = "iFSDirectory";
        i5OSIFS.subtreeKey = "subtree";
        i5OSIFS.destinationKey = "destination";
        i5OSIFS.additionalSaveParmsKey = "additionalSaveParms";
        i5OSIFS.additionalRestoreParmsKey = "additionalRestoreParms";
        // Debug output is on whenever the system property debug.i5OSIFS is set, whatever its
        // value.
        debugEnabled = (System.getProperty("debug.i5OSIFS") != null);
        // Loads and caches the class object once, then registers it with its visual name and
        // designer icon.
        ActionRegistry.register((i5OSIFS.ownerClass == null) ? (i5OSIFS.ownerClass = loadClass("com.zerog.ia.installer.iseries.i5OSIFS")) : i5OSIFS.ownerClass, i5OSIFS.visualName, "com/zerog/ia/designer/images/actions/i5OSIFS.png");
    }
}
