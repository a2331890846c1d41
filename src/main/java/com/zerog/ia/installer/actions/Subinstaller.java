/*
 * Runs merge modules as separate silent installer processes and passes variables between the
 * parent installer and each child through properties files in the installer temp directory. At
 * design and build time it reads the module archive's advertise.properties to learn its variables
 * and size. It also reads the archive's class list and copies the archive into the build output.
 * At install time installSelf saves the parent's resource bundles, then installSubinstaller finds
 * or unpacks each archive, checks its version and launches it through a platform-specific
 * launcher. After each child process exits, the handle methods read back the files named in
 * outputSubInstallerVariables, copy their values into parent variables and delete them, so
 * outputSubInstallerVariables must run before launching and before any handle method. Uninstall
 * goes through a Subuninstaller built for the recorded module folder.
 */
package com.zerog.ia.installer.actions;

import com.zerog.common.java.util.PropertiesUtil;
import com.zerog.ia.designer.util.MergeServices;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.DynamicMergeModule;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.InstallerMetaData;
import com.zerog.ia.installer.InstallerMetaDataCache;
import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.installer.ResourceUser;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.context.FileActionResource;
import com.zerog.ia.installer.events.MergeModuleProgressListener;
import com.zerog.ia.installer.hosts.OSHostable;
import com.zerog.ia.installer.resources.MergeModuleActionResource;
import com.zerog.ia.installer.rmi.RmiServer;
import com.zerog.ia.installer.uninstall.UninstallService;
import com.zerog.ia.installer.util.ExternalPropertyLoader;
import com.zerog.ia.installer.util.MergeModuleProgressServer;
import com.zerog.ia.installer.util.SaveExternalResourceBundle;
import com.zerog.ia.installer.util.SubInstallerVariableAtom;
import com.zerog.ia.installer.util.SubinstallerPackageCustomizee;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.VariablePropertyDataIP;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.script.NameManager;
import com.zerog.ia.script.AbstractScriptObject;
import com.zerog.resources.ZGBuildOutputStream;
import com.zerog.ui.gui.SubinstallerProgressDialog;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.expanders.ExpandEvent;
import com.zerog.util.expanders.ExpandListener;
import com.zerog.util.expanders.ExpandToDiskJar;
import com.zerog.util.expanders.ExpandToDiskZip;

import java.awt.Dimension;
import java.awt.Frame;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.BindException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.ZeroGFeatures;
import unnamed.VersionInfo;
import unnamed.DebugLog;
import unnamed.SortComparisonObject;
import unnamed.FileWriteTask;
import unnamed.FileWriteTaskFactory;
import unnamed.RegistryManager;
import unnamed.TempDirectory;
import unnamed.PathUtil;
import unnamed.SystemUtil;
import unnamed.ArchiveResources;
import unnamed.Platform;
import unnamed.StringUtil;
import unnamed.ProgressEvent;
import unnamed.UninstallFileEntry;
import unnamed.ActionRegistry;
import unnamed.ScriptReader;
import unnamed.InstallMode;
import unnamed.ProcessRunner;
import unnamed.BuildMessages;
import unnamed.ArchiveReader;
import unnamed.BuildEntry;

public class Subinstaller extends Action implements ResourceUser, MergeModuleProgressListener, SubinstallerPackageCustomizee, OSHostable, ExpandListener, UninstallService
{
    /**
     * Feature flag that canBeDisplayed and hasInstallPermissions check.
     */
    public static long FEATURE_SET = ZeroGFeatures.SUBINSTALLER;
    /**
     * Placeholder text that getVisualNameSelf shows when no module path or name has been set.
     */
    public static final String NONE_YET = IAResourceBundle.getValue("Designer.Action.Subinstaller.noMergeModuleSpecified");
    private static String DESCRIPTION = IAResourceBundle.getValue("Designer.Action.Subinstaller.visualName");
    /**
     * Holds the same name that loadAdvertisedVariables reads from the module archive as a literal.
     */
    public static final String ADVERTISE_FILE_NAME = "advertise.properties";
    /**
     * Holds the same manifest name that readMergeModuleMetaProperties opens as a literal; isOldMM
     * reads the two version keys below from it.
     */
    public static final String MERGE_MODULE_META_FILE_NAME = "MM_manifest.properties";
    public static final String UNIQUE_ID_TAG = "ID";
    public static final String OPTIMIZED_TAG = "Optimized";
    public static final String IA_MAJOR_VERSION = "IAMajorVersion";
    public static final String IA_MINOR_VERSION = "IAMinorVersion";
    /**
     * A key plus one of these three suffixes holds the comment, type or phase of the advertised
     * variable named by that key; isValidAdvertisedVariableName filters such keys out as variable
     * names.
     */
    public static final String VAR_COMMENT_EXTENSION = ".ia_prop_comment";
    public static final String VAR_TYPE_EXTENSION = ".ia_prop_type";
    public static final String VAR_PHASE_EXTENSION = ".ia_prop_phase";
    /**
     * Holds the same name that getClassAdvertisementStream opens as a literal: a list of class
     * names, one per line.
     */
    public static final String IACLASSES_LIST_FILE_NAME = "iaclassesList.txt";
    /**
     * Defaults to true; shouldShowProgressDialog also requires UI mode 1 or 2 before a progress
     * dialog is shown.
     */
    private boolean showIndeterminateDialog;
    /**
     * Created afresh by each installSubinstaller call and stopped after each module and again in
     * installSelf.
     */
    private MergeModuleProgressServer mergeServer;
    /**
     * Last percentage passed on by setPercentDone, so progress events only carry the growth since
     * the previous report.
     */
    private int oldDoneValue;
    /**
     * The temp file fields from here down are named in outputSubInstallerVariables and passed to
     * the child; the matching handle method reads each one after the child exits and deletes it.
     */
    public File outputTempFile;
    public File outputTempFileRb;
    private File variableManagerTempFile;
    private File mergeModuleUninstallTempFile;
    private File tempLogFile;
    private File tempErrorFile;
    private File tempOutFile;
    /**
     * Set only after advertise.properties was read without an IOException; updatePieceSelf uses it
     * to load the advertised variables just once.
     */
    private boolean variablesLoaded;
    private boolean customizedLauncherIcon;
    /**
     * Kept in access-path form by setResourcePath; getResourcePath restores it.
     */
    public String sourcePath;
    public String sourceName;
    /**
     * Disk size in bytes, taken from the advertised size keys or from the module's install script.
     */
    public long sourceSize;
    public boolean inheritsParentInstallDir;
    public boolean usesInstallTimeSubInstaller;
    public String installTimeSubInstallerPath;
    /**
     * Set by saveParentsExternalResourceBundle; its absolute path goes to the child as
     * IA_externalResourceBundle_parent_filePath.
     */
    private File parentExtResFile;
    /**
     * Mix of input and output variable atoms; getOutboundVariables creates it lazily with an
     * INSTALL_SUCCESS entry.
     */
    public Vector outboundVariables;
    public boolean runPreInstall;
    public boolean runPostInstall;
    public boolean uninstallMergeModuleWithParent;
    public boolean addMergeModuleLogWithParent;
    /**
     * Milliseconds timestamp of the last variable merge; a dynamic module merges advertised
     * variables again only when its archive was modified later.
     */
    public long refreshTime;
    /**
     * Static, so one progress dialog is shared by all instances and closed by whichever instance
     * finishes.
     */
    public static SubinstallerProgressDialog dialog = null;
    /**
     * Names that the child receives as control values; handleVariableManager skips them when
     * copying the child's variables back.
     */
    private static final Vector internalVariables;
    /**
     * Absolute path of the last archive unpacked for a build-time module.
     */
    public String lastUnpackPath;
    private static final String DEFUNCT_CLASS = "com.zerog.ia.installer.actions.ProductRegistryLoader";
   
   /**
    * Registers the action with its display name and icon, then fills the list of internal variable
    * names.
    */
   static 
   {
       ActionRegistry.register(Subinstaller.class, DESCRIPTION, "com/zerog/ia/designer/images/actions/SubInstaller.png");
       internalVariables = new Vector();
       Subinstaller.internalVariables.add("MERGE_MODULE");
       Subinstaller.internalVariables.add("ZG_MERGE_PROGRESS_PORT");
       Subinstaller.internalVariables.add("ZG_SUPER_INSTALLER_INSTALLERZIPFILE_DIR");
       Subinstaller.internalVariables.add("ZG_SUPER_INSTALLER_RESOURCE_DIR");
       Subinstaller.internalVariables.add("__subinstaller.output.filename");
       Subinstaller.internalVariables.add("__subinstaller.output.variables");
       Subinstaller.internalVariables.add("__subinstaller.variableManager.filename");
       Subinstaller.internalVariables.add("subinstaller.no_post_install");
       Subinstaller.internalVariables.add("subinstaller.no_pre_install");
   }
   
   /**
    * By default the child runs its pre-install and post-install actions, the module is uninstalled
    * with the parent, and its log is not merged into the parent's log.
    */
   public Subinstaller() {
      super();
      this.showIndeterminateDialog = true;
      this.oldDoneValue = 0;
      this.outputTempFile = null;
      this.outputTempFileRb = null;
      this.variableManagerTempFile = null;
      this.mergeModuleUninstallTempFile = null;
      this.tempLogFile = null;
      this.tempErrorFile = null;
      this.tempOutFile = null;
      this.variablesLoaded = false;
      this.customizedLauncherIcon = false;
      this.inheritsParentInstallDir = false;
      this.usesInstallTimeSubInstaller = false;
      this.installTimeSubInstallerPath = "";
      this.parentExtResFile = null;
      this.outboundVariables = null;
      this.runPreInstall = true;
      this.runPostInstall = true;
      this.uninstallMergeModuleWithParent = true;
      this.addMergeModuleLogWithParent = false;
      this.refreshTime = 0L;
      this.lastUnpackPath = null;
   }
   
   /**
    * Each name matches a getter and setter pair on this class, so resource path and name go
    * through the dynamic-module redirection and outbound variables through the conversion in
    * setOutboundVariables.
    */
   public static String[] getSerializableProperties() {
      return new String[] {
         "resourcePath", 
         "resourceName", 
         "outboundVariables", 
         "usesInstallTimeSubInstaller", 
         "installTimeSubInstallerPath", 
         "sourceSize", 
         "inheritsParentInstallDir", 
         "showIndeterminateDialog", 
         "runPreInstall", 
         "runPostInstall", 
         "refreshTime", 
         "uninstallMergeModuleWithParent", 
         "addMergeModuleLogWithParent", 
         "customizedLauncherIcon"
      };
   }
   
   /**
    * Pads the localized label to 26 characters and appends either the substituted install-time
    * path or the substituted build-time folder, a separator and the archive name.
    */
   public String getLogDescription() {
      String s = null;
      if (this.getUsesInstallTimeSubInstaller()) {
         s = this.getInstallTimeSubInstallerPath();
      }
      else {
         final StringBuffer sb = new StringBuffer();
         sb.append(ZGPathManager.getInstance().getSubstitutedFilePath(this.getResourcePath()));
         sb.append(File.separator);
         sb.append(this.getResourceName());
         s = sb.toString();
      }
      return new StringBuffer().append(StringUtil.pad(IAResourceBundle.getValue("Installer.installLog.subinstaller.description"), 26)).append(s).toString();
   }
   
   /**
    * A module whose project is a DynamicMergeModule keeps its resource path and name on that
    * project instead of in this action's fields.
    */
   public boolean isDynamic() {
      return this.getProject() instanceof DynamicMergeModule;
   }
   
   /**
    * Returns the stored path without restoring it; zipTo substitutes this form to find the archive
    * on disk.
    */
   public String getRawSourcePath() {
      return this.isDynamic() ? ((DynamicMergeModule)this.getProject()).getResourcePath() : this.sourcePath;
   }
   
   /**
    * Restores the stored access-based path, from the project for a dynamic module or from
    * sourcePath otherwise.
    */
   public String getResourcePath() {
      return InstallPiece.pathManager.restorePath(this.isDynamic() ? ((DynamicMergeModule)this.getProject()).getResourcePath() : this.sourcePath);
   }
   
   /**
    * Converts the path to access-path form and, for a dynamic module, stores it on the project as
    * well as in sourcePath so both stay equal.
    */
   public void setResourcePath(final String s) {
      if (this.isDynamic()) {
         ((DynamicMergeModule)this.getProject()).setResourcePath(InstallPiece.pathManager.createPathBasedOnAccessPath(s));
      }
      this.sourcePath = InstallPiece.pathManager.createPathBasedOnAccessPath(s);
   }
   
   /**
    * Reads the name from the dynamic project when there is one, else from sourceName.
    */
   public String getResourceName() {
      return this.isDynamic() ? ((DynamicMergeModule)this.getProject()).getResourceName() : this.sourceName;
   }
   
   /**
    * Writes the name to the dynamic project when there is one and always to sourceName.
    */
   public void setResourceName(final String sourceName) {
      if (this.isDynamic()) {
         ((DynamicMergeModule)this.getProject()).setResourceName(sourceName);
      }
      this.sourceName = sourceName;
   }
   
   /**
    * Lazy creation adds the default INSTALL_SUCCESS output atom, so the first caller always sees
    * at least that entry.
    */
   public Vector getOutboundVariables() {
      if (this.outboundVariables == null) {
         this.outboundVariables = new Vector();
        this.addDefaultOutboundVariables(); 
      }
      return this.outboundVariables;
   }
   
   /**
    * Appends to out every atom in in whose phase is 1 and which out does not already contain by
    * equals, skipping entries that are not atoms; out is changed in place and returned. For
    * example, with in holding atoms A (phase 1), B (phase 0) and A again, out gains A once.
    */
   public Vector filterInstallPhaseRelatedAdvertiseVariables(Vector out, Vector in) {
      Object o = null;
      Vector outboundVars = out;
      for (int i=0; i<in.size(); i++) {
         if (in.get(i) instanceof SubInstallerVariableAtom) {
            SubInstallerVariableAtom sAtom = (SubInstallerVariableAtom)in.get(i);
            if (sAtom.getPhase() == 1 && !outboundVars.contains(sAtom)) {
               outboundVars.add(sAtom);
            }
         }
      }
      return outboundVars;
   }
   
   /**
    * Type 1 marks an output variable; handleOutputVariables only reads type 1 atoms back from the
    * child and turns INSTALL_SUCCESS into a status entry.
    */
   private void addDefaultOutboundVariables() {
      final SubInstallerVariableAtom subInstallerVariableAtom = new SubInstallerVariableAtom();
      subInstallerVariableAtom.setComment("Get Merge Module success.");
      subInstallerVariableAtom.setName("INSTALL_SUCCESS");
      subInstallerVariableAtom.setType(1);
      this.outboundVariables.add(subInstallerVariableAtom);
   }
   
   /**
    * Replaces the list: older VariablePropertyDataIP entries are converted to atoms, atoms are
    * kept as they are, and any other element is logged and dropped.
    */
   public void setOutboundVariables(final Vector vector) {
      this.outboundVariables = new Vector();
      for (int i = 0; i < vector.size(); ++i) {
         if (vector.elementAt(i) instanceof VariablePropertyDataIP) {
            DebugLog.debug("converting old subinstaller variable property");
            this.outboundVariables.addElement(new SubInstallerVariableAtom((VariablePropertyDataIP)vector.elementAt(i)));
         }
         else if (vector.elementAt(i) instanceof SubInstallerVariableAtom) {
            final SubInstallerVariableAtom subInstallerVariableAtom = (SubInstallerVariableAtom)vector.elementAt(i);
            this.outboundVariables.addElement(subInstallerVariableAtom);
         }
         else {
            DebugLog.error(new StringBuffer().append("unsupported class for outbound variables ").append(vector.elementAt(i).getClass()).toString());
         }
      }
   }
   
   /**
    * Rejects the comment, phase and type keys and the two size keys, so only real variable names
    * become atoms; for example "PORT" passes and "PORT.ia_prop_type" does not.
    */
   private static boolean isValidAdvertisedVariableName(final String s) {
      return !s.endsWith(".ia_prop_comment") && !s.endsWith(".ia_prop_phase") && !s.endsWith(".ia_prop_type") && !s.equals("ZG_SUBINSTALLER_SIZE") && !s.equals("DISK_SPACE_REQUIRED");
   }
   
   /**
    * Reads advertise.properties from the build-time archive into a sorted, duplicate-free list of
    * atoms and merges that into outboundVariables. Install-time modules and missing archives are
    * skipped. On an IOException the outbound list is cleared; the merge after the finally block
    * then runs with whatever atoms were collected.
    */
   public void loadAdvertisedVariables() {
      if (!this.isValidBuildTimeMM()) {
         return;
      }
      final ZGPathManager pathManager = ZGPathManager.getInstance();
      final File file = new File(pathManager.getSubstitutedFilePath(this.getResourcePath()), this.getResourceName());
      final Vector vector = new Vector();
      ZipFile zipFile = null;
      try {
         // The list must exist before the try body can fail, because the IOException handler
         // clears it.
         if (this.outboundVariables == null) {
            this.outboundVariables = new Vector();
         }
         zipFile = new ZipFile(file);
         final ZipEntry entry = zipFile.getEntry("advertise.properties");
         final Properties properties = new Properties();
         properties.load(zipFile.getInputStream(entry));
         final Enumeration<String> keys = (Enumeration<String>)(Enumeration)properties.keys();
         Object instance=null;
         while (keys.hasMoreElements()) {
            final String str = keys.nextElement();
            if (isValidAdvertisedVariableName(str)) {
               final String name = str;
               final String property = properties.getProperty(str);
               final String property2 = properties.getProperty(str + ".ia_prop_comment");
               // Type and phase default to 0 when their suffix keys are absent.
               final int type = Integer.parseInt(properties.getProperty(str + ".ia_prop_type", "0"));
               final int phase = Integer.parseInt(properties.getProperty(str + ".ia_prop_phase", "0"));
               instance = new SubInstallerVariableAtom(name, property, type, property2, phase, false);
               // Duplicate detection relies on SubInstallerVariableAtom.equals.
               if (!vector.contains(instance)) {
                  vector.addElement(instance);
               }
            }
         }
         SubInstallerVariableAtom.sort(vector);
         // DISK_SPACE_REQUIRED wins over ZG_SUBINSTALLER_SIZE; with neither key set the source
         // size is left unchanged.
         if (properties.getProperty("DISK_SPACE_REQUIRED") != null) {
            this.setSourceSize(Long.parseLong(properties.getProperty("DISK_SPACE_REQUIRED")));
         }
         else if (properties.getProperty("ZG_SUBINSTALLER_SIZE") != null) {
            this.setSourceSize(Long.parseLong(properties.getProperty("ZG_SUBINSTALLER_SIZE")));
         }
         this.variablesLoaded = true;
      }
      catch (IOException ex) {
         DebugLog.error(new StringBuffer().append("Failed to load advertised properties: ").append(ex.getMessage()).toString());
         ex.printStackTrace();
         this.outboundVariables.clear();
      }
      finally {
         if (zipFile != null) {
            try {
               zipFile.close();
            }
            catch (IOException ex2) {
               DebugLog.error(new StringBuffer().append("Failed to close zip file: ").append(ex2.getMessage()).toString());
            }
         }
      }
      // A dynamic module merges only when the archive's modification time is later than
      // refreshTime, then stamps the current time; any other project merges on every call.
      if (this.getProject() instanceof DynamicMergeModule) {
         if (new File(ZGPathManager.getInstance().getSubstitutedFilePath(this.getResourcePath()), this.getResourceName()).lastModified() > this.refreshTime) {
            DebugLog.debug("Subinstaller::loadAdvertisedVariables()- refreshing variables");
            MergeServices.mergeVariables(this.outboundVariables, vector);
            this.refreshTime = System.currentTimeMillis();
         }
      }
      else {
         MergeServices.mergeVariables(this.outboundVariables, vector);
      }
   }
   
   /**
    * A flag of 0 resets the reference ID of every outbound atom; any other value releases them.
    * The superclass handles the action's own IDs first.
    */
   public void handleDataObjectsReferenceIDs(final int n) {
      super.handleDataObjectsReferenceIDs(n);
      if (this.outboundVariables != null) {
         final Enumeration<AbstractScriptObject> elements = this.outboundVariables.elements();
         while (elements.hasMoreElements()) {
            if (n == 0) {
               elements.nextElement().resetReferenceID();
            }
            else {
               elements.nextElement().releaseReferenceID();
            }
         }
      }
   }
   
   public boolean getUsesInstallTimeSubInstaller() {
      return this.usesInstallTimeSubInstaller;
   }
   
   public void setUsesInstallTimeSubInstaller(final boolean usesInstallTimeSubInstaller) {
      this.usesInstallTimeSubInstaller = usesInstallTimeSubInstaller;
   }
   
   /**
    * Substitutes variables on every read; the setter stores the raw text with any variable
    * references.
    */
   public String getInstallTimeSubInstallerPath() {
      return InstallPiece.variableFacade.substitute(this.installTimeSubInstallerPath);
   }
   
   public void setInstallTimeSubInstallerPath(final String installTimeSubInstallerPath) {
      this.installTimeSubInstallerPath = installTimeSubInstallerPath;
   }
   
   /**
    * Adds the ball.gif image to the build output, with the entry name joined by PathUtil and the
    * source path joined with the file separator; any exception is ignored.
    */
   public void executeZipTo(ZGBuildOutputStream out, Hashtable hash) {
      try {
        String ball = new StringBuffer().append("com/zerog/ia/installer/images/").append(File.separator).append("ball.gif").toString();
        out.addEntry(new BuildEntry(PathUtil.joinPath("com/zerog/ia/installer/images/", "ball.gif"), 0, -1L, ball));
      }
      catch (Exception ex) {
      }
   }
   
   /**
    * Only build-time modules are packaged. A blank name adds a build warning, an archive that is
    * not found is left out with no message, and an IOException from the output stream becomes a
    * build error.
    */
   public void zipTo(ZGBuildOutputStream out, Hashtable hash) {
      try {
        if (!this.getUsesInstallTimeSubInstaller()) {
          if (!(this.getResourceName() == null || this.getResourceName().trim().equals(""))) {
             // Substitutes the raw stored path to locate the archive on disk, while the entry name
             // uses the restored path that unpack later looks up.
             String path = InstallPiece.pathManager.getSubstitutedFilePath(this.getRawSourcePath());
             path = new StringBuffer().append(path).append(File.separator).append(this.getResourceName()).toString();
             if (new File(path).exists()) {
                String entryName = PathUtil.joinPath(this.getResourcePath(), this.getResourceName());
                out.addEntry(new BuildEntry(entryName, 0, -1L, path));
             }
           } else {
             BuildMessages.getInstance().addWarning(new StringBuffer().append(this.getVisualNameSelf()).append(": No Merge Module Specified").toString(), false);
          }
        }
      } catch (IOException exec) {
        exec.printStackTrace();
        BuildMessages.getInstance().addError(this.getVisualNameSelf(), null, null, new StringBuffer().append("Loading of Merge Module (for installation): ").append(this.getResourcePath()).append(this.getResourceName()).append(" has failed: ").append(exec.getMessage()).toString());
      }
   }
   
   /**
    * Copies the archive embedded under the restored path and name into a new SubInstaller<n>.zip
    * in the installer temp directory. Returns that file even when nothing was written, and null
    * when reading or writing throws.
    */
   private File unpack() {
      final String substitute = InstallPiece.variableFacade.substitute("$INSTALLER_TEMP_DIR$");
      // For example, if SubInstaller1.zip already exists in the temp directory, getUniqueName
      // returns SubInstaller2 and the copy goes to SubInstaller2.zip.
      final File file = new File(substitute, new StringBuffer().append(this.getUniqueName(substitute, "SubInstaller", ".zip")).append(".zip").toString());
      byte[] value = null;
      final String resourceEntry = PathUtil.joinPath(this.getResourcePath(), this.getResourceName());
      final ArchiveResources locator = ArchiveResources.getInstance();
      try {
         final FileActionResource resource = locator.getResource(resourceEntry);
         final long length = resource.getSize();
         final InputStream stream = resource.getInputStream();
         // A zero length or a null stream writes nothing; the message is printed only for a
         // positive length with no stream.
         if (length != 0L && stream != null) {
            final FileWriteTask task = FileWriteTaskFactory.getInstance().createTask(file.getAbsolutePath());
            task.setShouldUninstall(false); // a temporary copy: the uninstaller has nothing to remove
            InstallFile.installStream(stream, task, this, length);
         }
         else if (length > 0L) {
            System.err.println("Source file for installation was missing");
         }
      }
      catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
      return file;
   }
   
   /**
    * Starts the child through a copy of the parent's native launcher. On Windows the launcher is
    * the lax.generated.launcher.name variable or, failing that, the first .exe in the working
    * directory. On Mac OS X it is "install" in the working directory along with the mnlmb file.
    * The launcher and a rewritten .lax file are copied into the installer temp directory under a
    * fresh name, so the child gets its own application name and properties file.
    */
   private void launchWinOrMacSubinstaller(final File file) {
      String substitute = "";
      String substitute2 = "";
      File file2 = null;
      findLauncher: {
         if (Platform.isWindows) {
            substitute = ".exe";
            substitute2 = InstallPiece.variableFacade.substitute("$lax.generated.launcher.name$");
            // A non-empty variable skips the directory scan.
            if (substitute2 != null && !substitute2.equals("")) {
               break findLauncher;
            }
            final File parent = new File(System.getProperty("user.dir"));
            final String[] list = parent.list();
         // Takes the first entry ending in .exe, compared in lower case, that is a regular file.
         searchDirectory:
            for (int i = 0; i < list.length; ++i) {
               if (list[i].toLowerCase().endsWith(substitute)) {
                  final File file3 = new File(parent, list[i]);
                  if (file3.exists()) {
                     if (file3.isFile()) {
                        substitute2 = file3.getAbsolutePath();
                        break searchDirectory;
                     }
                  }
               }
            }
         }
         else {
            final File parent = new File(System.getProperty("user.dir"));
            substitute2 = new File(parent, "install").getAbsolutePath();
            file2 = new File(parent, "mnlmb");
         }
      }
      // Without a launcher path nothing is launched and no variables are written, so the handle
      // methods find no files to read.
      if (substitute2 == null || substitute2.equals("")) {
         System.err.println("$lax.generated.launcher.name$ does not exist");
         return;
      }
      final File file4 = new File(substitute2);
      if (file4.exists()) {
         final String parent2 = file4.getParent();
         final String substitute3 = InstallPiece.variableFacade.substitute("$INSTALLER_TEMP_DIR$");
         // Drops the extension and makes a unique name, checked in the launcher's own folder. For
         // example, C:\dist\setup.exe gives setup1 when setup1.exe is absent, so the temp folder
         // gets setup1.exe, setup1.lax and setup1.properties. On Mac OS X the suffix is empty, so
         // the copied launcher has no extension.
         String s = file4.getName();
         if (s.lastIndexOf(".") != -1) {
            s = s.substring(0, s.lastIndexOf("."));
         }
         final String uniqueName = this.getUniqueName(parent2, s, substitute);
         // Reads the .lax file beside the original launcher; its properties form the base of the
         // child's .lax file.
         final File file5 = new File(parent2, new StringBuffer().append(s).append(".lax").toString());
         final File file6 = new File(substitute3, new StringBuffer().append(uniqueName).append(substitute).toString());
         final File file7 = new File(substitute3, new StringBuffer().append(uniqueName).append(".lax").toString());
         try {
            final Properties properties = new Properties();
            final FileInputStream laxIn = new FileInputStream(file5);
            try {
               properties.load(laxIn);
            }
            finally {
               laxIn.close();
            }
            // Gives the copied launcher its own application name in place of the parent's.
            properties.put("lax.application.name", uniqueName);
            this.outputSubInstallerDotLax(file7, parent2, properties, new File(substitute3, new StringBuffer().append(uniqueName).append(".properties").toString()), file);
            CopyFile.copy(file4, file6);
            if (Platform.isMacOSX) {
               CopyFile.copy(file2, new File(substitute3, "mnlmb"));
            }
         }
         catch (Exception ex) {
            ex.printStackTrace();
         }
         // Runs outside the try, so the variables file is written even when the copies fail.
         this.outputSubInstallerVariables(substitute3, new StringBuffer().append(uniqueName).append(".properties").toString());
         // runCommand waits for the launcher to exit before launchSubinstaller reads the results
         // back.
         this.runCommand(new String[] { file6.getAbsolutePath() });
      }
      else {
         System.err.println("original launcher does not exist");
      }
   }
   
   /**
    * Writes a shell script into the installer temp directory that runs LAX with the child's .lax
    * file, then runs it and waits. Names are chained from one counter: if mergeModuleLax1.lax is
    * free, the script becomes mergeModuleLax11.bat and the variables file
    * mergeModuleLax11.properties, when those are free too.
    */
   private void launchUnixSubinstaller(final File file) {
      final String substitute = InstallPiece.variableFacade.substitute("$INSTALLER_TEMP_DIR$");
      final String uniqueName = this.getUniqueName(substitute, "mergeModuleLax", ".lax");
      final String uniqueName2 = this.getUniqueName(substitute, uniqueName, ".bat");
      final String uniqueName3 = this.getUniqueName(substitute, uniqueName, ".properties");
      final File file2 = new File(substitute, new StringBuffer().append(uniqueName).append(".lax").toString());
      final File file3 = new File(substitute, new StringBuffer().append(uniqueName2).append(".bat").toString());
      this.outputSubInstallerDotLax(file2, null, null, new File(substitute, new StringBuffer().append(uniqueName3).append(".properties").toString()), file);
      final StringBuffer sb = new StringBuffer();
      sb.append("#!/bin/sh\n");
      sb.append("echo \"Initiating Merge Module installation...\"\n");
      // Changes to the temp directory first, as the files the script refers to live there.
      sb.append(new StringBuffer().append("cd \"").append(substitute).append("\"\n").toString());
      sb.append("\"");
      sb.append(Platform.getJavaExecutablePath());
      sb.append("\"");
      sb.append(" -cp ");
      // Quoted class path: the module archive followed by the parent's class path entries.
      sb.append(this.parseClasspath(file, true));
      final String substitute2 = InstallPiece.variableFacade.substitute("$lax.nl.java.option.java.heap.size.max$");
      // An empty substitution means the heap variable is unset; the defaults are 50331648 bytes
      // (48 MiB) maximum and 16777216 bytes (16 MiB) initial.
      final String s = "".equals(substitute2) ? "50331648" : substitute2;
      final String substitute3 = InstallPiece.variableFacade.substitute("$lax.nl.java.option.java.heap.size.initial$");
      final String s2 = "".equals(substitute3) ? "16777216" : substitute3;
      sb.append(" -noverify");
      // Older VMs take -ms and -mx; others take the -Xms and -Xmx forms.
      if (Platform.useLegacyHeapOptions) {
         sb.append(new StringBuffer().append(" -ms").append(s2).toString());
         sb.append(new StringBuffer().append(" -mx").append(s).toString());
      }
      else {
         sb.append(new StringBuffer().append(" -Xms").append(s2).toString());
         sb.append(new StringBuffer().append(" -Xmx").append(s).toString());
      }
      sb.append(" com.zerog.lax.LAX");
      sb.append(" \"");
      sb.append(file2.getAbsolutePath());
      sb.append("\"");
      sb.append(" lax_no_temp_file\n");
      sb.append("echo \"...Install Merge Module script complete.\"\n");
      sb.append("##### SCRIPT END ############");
      try {
         final String string = sb.toString();
         // Writes the script through ASCIIFileManipulator; a failure here skips the variables file
         // and the run.
         new ASCIIFileManipulator().writeFile(null, file3.getAbsolutePath(), string, null, false, null, false);
         this.outputSubInstallerVariables(substitute, new StringBuffer().append(uniqueName3).append(".properties").toString());
         // With runScriptsWithSh the script is passed to /bin/sh, otherwise it is executed
         // directly.
         if (Platform.runScriptsWithSh) {
            this.runCommand(new String[] { "/bin/sh", file3.getAbsolutePath() });
         }
         else {
            this.runCommand(new String[] { file3.getAbsolutePath() });
         }
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
   }
   
   /**
    * Starts the child in a new Java VM with the module archive first on the class path and the
    * arguments install -i silent -f <properties> -l <locale>. The properties file is named after
    * the parent installer and placed beside the module archive. The run waits for exit and does
    * not capture output into variables.
    */
   public void launchPureJavaSubinstaller(final File file) {
      final String s = new StringBuffer().append(System.getProperty("java.home")).append(File.separator).append("bin").toString();
      String quotedName = new File(s,"java").getAbsolutePath();
      final String property = System.getProperty("user.dir");
      final String absolutePath = new File(property, new StringBuffer().append(this.getInstaller().getInstallerInfoData().getInstallerName()).append(".jar").toString()).getAbsolutePath();
      final String absolutePath2 = file.getAbsolutePath();
      final String parent = new File(absolutePath2).getParent();
      final String string = new StringBuffer().append(this.getInstaller().getInstallerInfoData().getInstallerName()).append(".properties").toString();
      final File file2 = new File(parent, string);
      this.outputSubInstallerVariables(parent, string);
      // useJavaFromPath switches both the executable, to "java" from the PATH, and the rest of the
      // class path, to this VM's class path instead of the installer jar in the working directory.
      if (Platform.useJavaFromPath) {
         quotedName = "java";
      }
      String s2 ;
      if (Platform.useJavaFromPath) {
         s2 = new StringBuffer().append(absolutePath2).append(File.pathSeparator).append(System.getProperty("java.class.path")).toString();
      }
      else {
         s2 = new StringBuffer().append(absolutePath2).append(File.pathSeparator).append(absolutePath).toString();
      }
      DebugLog.debug(new StringBuffer().append("javaExec is :").append(quotedName).toString());
      DebugLog.debug(new StringBuffer().append("classpath is :").append(s2).toString());
      DebugLog.debug(new StringBuffer().append("propFile.getAbsolutePath :").append(file2.getAbsolutePath()).toString());
      final ProcessRunner runner = new ProcessRunner(quotedName, new String[] { "-classpath", s2, "install", "-i", "silent", "-f", file2.getAbsolutePath(), "-l", ExternalPropertyLoader.getLocale().toString() });
      runner.setWaitFor(true);
      runner.setCaptureOutput(false);
      runner.run();
   }
   
   /**
    * Picks the launch route by platform, then reads back, in order, output variables, rollback
    * state, the child's variable manager and its uninstall folder. Each handler acts only if its
    * file exists and deletes the file afterwards, so a run that wrote nothing leaves the parent's
    * variables as they were.
    */
   public void launchSubinstaller(final File file) {
      if ((Platform.isWindows || Platform.isMacOSX) && !Platform.isJavaOnly()) {
         this.launchWinOrMacSubinstaller(file);
      }
      else if (!Platform.isJavaOnly()) {
         this.launchUnixSubinstaller(file);
      }
      else {
         this.launchPureJavaSubinstaller(file);
      }
      this.handleOutputVariables();
      this.handleRollbackVariables();
      this.handleVariableManager();
      this.handleUninstallMergeModule();
   }
   
   /**
    * Returns the child's install log wrapped in start and end banners, or an empty string when
    * merging is off, the module was rolled back or the log is empty. The child's captured standard
    * error and output are printed to this process's streams under their own banners.
    */
   public String handleMergeModuleLog() {
      // An unset IA_isMergeModule_RolledBack counts as not rolled back.
      final String str = (String)((VariableFacade.getInstance().getVariable("IA_isMergeModule_RolledBack") != null) ? ((String)VariableFacade.getInstance().getVariable("IA_isMergeModule_RolledBack")) : "");
      String string = "";
      if (this.addMergeModuleLogWithParent && !str.equalsIgnoreCase("true")) {
         string = this.readFile(this.tempLogFile);
         final String visualName = this.getVisualName();
         if (string != null && !string.equalsIgnoreCase("")) {
            final StringBuffer sb = new StringBuffer();
            // Windows lines end in CR LF, so the banner is set off with two of those; other
            // systems use two LF.
            final String s = Platform.isWindows ? "\r\n\r\n" : "\n\n";
            final StringBuffer sb2 = sb;
            final String s2 = new StringBuffer().append(sb2.append(s).append(" =============== ").append(visualName).append(" Install Log =============== ").append(s).toString()).append(string).append(" =============== ").append(visualName).append(" Install Log End ===============").append(s).toString();
            string = s2;
         }
         final String s3 = this.readFile(this.tempErrorFile);
         if (s3 != null && !s3.equalsIgnoreCase("")) {
            System.err.println("");
            System.err.println(new StringBuffer().append("=============== Start of ").append(visualName).append(" install-phase Std Error ===============").toString());
            System.err.println("");
            System.err.println(s3);
            System.err.println(new StringBuffer().append("=============== End of ").append(visualName).append(" install-phase Std Error ===============").toString());
         }
         final String s4 = this.readFile(this.tempOutFile);
         if (s4 != null && !s4.equalsIgnoreCase("")) {
            System.out.println("");
            System.out.println(new StringBuffer().append("=============== Start of ").append(visualName).append(" install-phase Std Out ===============").toString());
            System.out.println("");
            System.out.println(s4);
            System.out.println(new StringBuffer().append("=============== End of ").append(visualName).append(" install-phase Std Out ===============").toString());
         }
      }
      return string;
   }
   
   /**
    * Copies the child's installed folder into MERGEMODULE_INSTALL_DIR, which
    * getMergeModuleInstallPath reads when installSelf registers the module for uninstall.
    */
   public void handleUninstallMergeModule() {
      final VariableManager manager = VariableManager.getInstance();
      if (this.mergeModuleUninstallTempFile != null && this.mergeModuleUninstallTempFile.exists()) {
         final Properties properties = new Properties();
         try {
            final FileInputStream in = new FileInputStream(this.mergeModuleUninstallTempFile);
            try {
               properties.load(in);
            }
            finally {
               in.close();
            }
            final String property = properties.getProperty("IA_mergeModule_installed_dir_forUninstallation");
            if (property != null) {
               manager.setVariable("MERGEMODULE_INSTALL_DIR", property);
            }
         }
         catch (FileNotFoundException ex) {
            DebugLog.error(new StringBuffer().append("Subinstaller Uninstall MergeModule Load Failed: ").append(ex.getMessage()).toString());
         }
         catch (IOException ex2) {
            DebugLog.error(new StringBuffer().append("Subinstaller Uninstall MergeModule Load Failed: ").append(ex2.getMessage()).toString());
         }
         finally {
            // Deleting in finally keeps a later module from reading this child's stale file.
            this.mergeModuleUninstallTempFile.delete();
         }
      }
   }
   
   /**
    * Copies the child's rollback flag and records its installed folder under a new key in
    * LifeCycleManager.mergeModuleInstalledDirs. The key suffix is the map's size before the put:
    * with two dirs recorded, the third becomes IA_mergeModule_installed_dir_2.
    */
   public void handleRollbackVariables() {
      final VariableManager manager = VariableManager.getInstance();
      if (this.outputTempFileRb != null && this.outputTempFileRb.exists()) {
         final Properties properties = new Properties();
         try {
            final FileInputStream in = new FileInputStream(this.outputTempFileRb);
            try {
               properties.load(in);
            }
            finally {
               in.close();
            }
            final String property = properties.getProperty("IA_isMergeModule_RolledBack");
            if (property != null) {
               manager.setVariable("IA_isMergeModule_RolledBack", property);
            }
            if (properties.getProperty("IA_mergeModule_installed_dir") != null) {
               final String property2 = properties.getProperty("IA_mergeModule_installed_dir");
               final int size = LifeCycleManager.mergeModuleInstalledDirs.size();
               LifeCycleManager.mergeModuleInstalledDirs.put(new StringBuffer().append("IA_mergeModule_installed_dir_").append(size).toString(), property2);
            }
         }
         catch (FileNotFoundException ex) {
            DebugLog.error(new StringBuffer().append("Subinstaller Rollback Variable Load Failed: ").append(ex.getMessage()).toString());
         }
         catch (IOException ex2) {
            DebugLog.error(new StringBuffer().append("Subinstaller Rollback Variable Load Failed: ").append(ex2.getMessage()).toString());
         }
         finally {
            this.outputTempFileRb.delete();
         }
      }
   }
   
   /**
    * For each output atom (type 1), reads the child's value by normalized name. INSTALL_SUCCESS
    * becomes a status entry instead of a variable, RESTART_NEEDED is overwritten only by a true
    * value, and a missing value sets the variable to the text <null>.
    */
   public void handleOutputVariables() {
      final VariableManager manager = VariableManager.getInstance();
      if (this.outputTempFile != null && this.outputTempFile.exists()) {
         try {
            final Properties properties = new Properties();
            final FileInputStream in = new FileInputStream(this.outputTempFile);
            try {
               properties.load(in);
            }
            finally {
               in.close();
            }
            final Enumeration<SubInstallerVariableAtom> elements = (Enumeration<SubInstallerVariableAtom>)this.outboundVariables.elements();
            while (elements.hasMoreElements()) {
               final SubInstallerVariableAtom subInstallerVariableAtom = elements.nextElement();
               if (1 != subInstallerVariableAtom.getType()) {
                  continue;
               }
               final String variableName = VariableManager.normalizeVariableName(subInstallerVariableAtom.getName());
               if (properties.getProperty(variableName) != null) {
                  if ("INSTALL_SUCCESS".equals(variableName)) {
                     final String property = properties.getProperty(variableName);
                     DebugLog.debug(new StringBuffer().append("setting INSTALL_SUCCESS to ").append(property).toString());
                     // Any value other than the three named ones, including none, maps to level
                     // 99; WARNING gives 98, NONFATAL_ERROR 97 and FATAL_ERROR 96.
                     int n = 99;
                     if ("WARNING".equals(property)) {
                        n = 98;
                     }
                     else if ("NONFATAL_ERROR".equals(property)) {
                        n = 97;
                     }
                     else if ("FATAL_ERROR".equals(property)) {
                        n = 96;
                     }
                     final IAStatus iaStatus = new IAStatus(this, n);
                     IAStatusLog.getInstance().addStatus(iaStatus);
                  }
                  else if ("RESTART_NEEDED".equals(variableName) && !this.stringIsTrue(properties.getProperty("RESTART_NEEDED"))) {
                     DebugLog.debug("Not overwriting RESTART_NEEDED");
                  }
                  else {
                     manager.setVariable(variableName, properties.getProperty(variableName));
                  }
               }
               else {
                  manager.setVariable(variableName, "<null>");
               }
               DebugLog.debug(new StringBuffer().append("SubInstaller Output Variable: ").append(variableName).append("=").append(manager.getVariable(variableName)).toString());
            }
         }
         catch (IOException ex) {
            DebugLog.error(new StringBuffer().append("Subinstaller Output Variable Load Failed: ").append(ex.getMessage()).toString());
         }
         finally {
            this.outputTempFile.delete();
         }
      }
   }
   
   /**
    * Copies every variable the child exported into this action's installer metadata variable
    * manager, skipping the names in internalVariables so control values meant for the child do not
    * land in the parent.
    */
   public void handleVariableManager() {
      if (this.variableManagerTempFile != null && this.variableManagerTempFile.exists()) {
         try {
            final Properties properties = new Properties();
            final InputStream in = new FileInputStream(this.variableManagerTempFile);
            try {
               properties.load(in);
            }
            finally {
               in.close();
            }
            // Writes to the metadata's manager for this action, not to the global VariableManager
            // instance.
            final VariableManager variableManager = InstallerMetaDataCache.instance.getMetaData(this).getVariableManager();
            final Enumeration<String> propertyNames = (Enumeration<String>)properties.propertyNames();
            while (propertyNames.hasMoreElements()) {
               final String str = propertyNames.nextElement();
               final String property = properties.getProperty(str);
               final boolean b = Subinstaller.internalVariables.indexOf(str) == -1;
               if (b) {
                  variableManager.setVariable(str, property);
               }
            }
         }
         catch (IOException ex) {
            ex.printStackTrace();
         }
         finally {
            this.variableManagerTempFile.delete();
         }
      }
   }
   
   /**
    * Accepts yes or true in any case; the English locale keeps lower-casing free of
    * locale-specific rules. Null gives false.
    */
   private boolean stringIsTrue(final String s) {
      if (s == null) {
         return false;
      }
      return "yes".equals(s.toLowerCase(Locale.ENGLISH)) || "true".equals(s.toLowerCase(Locale.ENGLISH));
   }
   
   // Returns the prefix with the first counter for which no file with the suffix exists yet.
   private String getUniqueName(final String pathname, final String str, final String str2) {
      // For example, prefix SubInstaller with suffix .zip and SubInstaller1.zip present returns
      // SubInstaller2; the suffix is not part of the result, so callers append it.
      int n = 1;
      File file = new File(pathname, new StringBuffer().append(str).append(n).append(str2).toString());
      while (file.exists()) {
         ++n;
         file = new File(pathname, new StringBuffer().append(str).append(n).append(str2).toString());
      }
      return new StringBuffer().append(str).append(n).toString();
   }
   
   /**
    * Unquoted form, used for the lax.class.path value.
    */
   private String parseClasspath(final File file) {
      return this.parseClasspath(file, false);
   }
   
   /**
    * Builds a class path with the module archive first, then every entry of Platform.classPath
    * except those ending in Installer.zip, each made absolute. When b is set each entry is quoted,
    * with single quotes if scripts run through sh and double quotes otherwise. For example,
    * /tmp/SubInstaller1.zip plus entries a.jar and Installer.zip gives
    * "/tmp/SubInstaller1.zip":"<abs>/a.jar".
    */
   private String parseClasspath(final File file, final boolean b) {
      String quotedName = "";
      if (b && Platform.runScriptsWithSh) {
         quotedName = "'";
      }
      else if (b) {
         quotedName = "\"";
      }
      final String property = System.getProperty("path.separator");
      final StringTokenizer stringTokenizer = new StringTokenizer(Platform.classPath, property);
      final StringBuffer sb = new StringBuffer(quotedName);
      sb.append(file.getAbsolutePath());
      sb.append(quotedName);
      Object element = null;
      while (stringTokenizer.hasMoreTokens()) {
         element = stringTokenizer.nextToken();
         if (!((String)element).endsWith("Installer.zip")) {
            sb.append(property);
            sb.append(quotedName);
            sb.append(new File((String)element).getAbsolutePath());
            sb.append(quotedName);
         }
      }
      return sb.toString();
   }
   
   /**
    * Writes the child's .lax file: any parent .lax properties, the current VM, debug output
    * redirection, main class, command line and class path, with values escaped by
    * writePropertyValue.
    */
   private void outputSubInstallerDotLax(final File pathname, final String fileNamePrefix, final Properties properties, final File propertyFile, final File jarFile) {
      Properties properties2 = new Properties();
      if (properties != null) {
         // The parent's .lax properties come first so the settings put below replace matching
         // keys.
         properties2 = PropertiesUtil.mergeProps(properties2, properties);
      }
      properties2.put("lax.nl.current.vm", new File(Platform.getJavaExecutablePath()).getAbsolutePath());
      if (DebugLog.isDebugEnabled()) {
         DebugLog.debug("Subinstaller:: configuring debugging for merge module");
         final File file3 = new File(VariableFacade.getInstance().substitute("$USER_INSTALL_DIR$"));
         final String s = this.usesInstallTimeSubInstaller ? new File(this.getInstallTimeSubInstallerPath()).getName() : this.getResourceName();
         File file4 = new File(file3, new StringBuffer().append("sub.").append(s).append(".0.log").toString());
         // Stops at the first index from 0 upward whose sub.<name>.<n>.log is absent in the
         // install folder; both output streams of the child go there.
         for (int n = 0; file4.exists(); file4 = new File(file3, new StringBuffer().append("sub.").append(s).append(".").append(n).append(".log").toString()), ++n) {}
         properties2.put("lax.stderr.redirect", file4.getPath());
         properties2.put("lax.stdout.redirect", file4.getPath());
         properties2.put("lax.nl.java.option.additional", InstallPiece.variableFacade.substitute("$lax.nl.java.option.additional$"));
         // The debug log is added to uninstall, so removing the product also removes it.
         this.addUninstallEntry(new UninstallFileEntry(this.getInstallComponent(), file4.getPath(), true, this.getRollbackEnabledCancel(), this.getRollbackEnabledError()));
      }
      properties2.put("lax.main.class", "com.zerog.ia.installer.Main");
      if (System.getProperty("lax.resource.dir") != null) {
         properties2.put("lax.resource.dir", System.getProperty("lax.resource.dir"));
      }
      else if (!Platform.quietResourceDir) {
         System.err.println("lax.resource.dir was null");
      }
      properties2.put("lax.main.method", "main");
      // Passes the variables file with forward slashes inside quotes, plus the parent's locale.
      properties2.put("lax.command.line.args", new StringBuffer().append("-f \"").append(propertyFile.getAbsolutePath().replace('\\', '/')).append("\"").append(" -l ").append(ExternalPropertyLoader.getLocale().toString()).toString());
      properties2.put("lax.class.path", this.parseClasspath(jarFile));
      // Marks the child for debug output only when the parent logs and has standard error enabled.
      if (installer != null && installer.getLogEnabled() && installer.getStdErrEnabled()) {
         properties2.put("INCLUDE_DEBUG", Boolean.toString(installer.getStdErrEnabled()));
      }
      PrintStream out = null;
      try {
         out = new PrintStream(new BufferedOutputStream(new FileOutputStream(pathname)));
         out.println("# Install Merge Module Properties/Variables File");
         out.println();
         final Enumeration<Object> keys = properties2.keys();
         while (keys.hasMoreElements()) {
            final String str = (String)keys.nextElement();
            out.print(str);
            out.print("=");
            writePropertyValue(out, properties2.getProperty(str));
         }
      }
      catch (Exception cause) {
         cause.printStackTrace();
      }
      finally {
         if (out != null) {
            out.flush();
            out.close();
         }
      }
   }
   
   // Writes the value escaped as in a properties file, followed by a line break.
   public static void writePropertyValue(final PrintStream out, final String s) {
      boolean b = true;
      for (int length = s.length(), i = 0; i < length; ++i) {
         final char ch = s.charAt(i);
         switch (ch) {
            case 9: {
               out.write(92);
               out.write(116);
               break;
            }
            case 10: {
               out.write(92);
               out.write(110);
               break;
            }
            case 13: {
               out.write(92);
               out.write(114);
               break;
            }
            case 92: {
               out.write(92);
               out.write(92);
               break;
            }
            default: {
               if (ch < ' ' || ch >= '\u007f' || (b && ch == ' ')) {
                  out.write(92);
                  out.write(117);
                  out.write(Platform.toHexDigit(ch >> 12));
                  out.write(Platform.toHexDigit(ch >> 8));
                  out.write(Platform.toHexDigit(ch >> 4));
                  out.write(Platform.toHexDigit(ch >> 0));
               }
               else {
                  out.write(ch);
               }
               break;
            }
         }
         b = false;
      }
      out.println("");
   }
   
   /**
    * Writes the variables file the child loads with -f: the parent's exported variables, fixed
    * control values, resource folders, environment options, input atoms and the names of the temp
    * files the child reports into. It also sets the temp file fields that the handle methods read
    * after the child exits.
    */
   private void outputSubInstallerVariables(final String parent, final String child) {
      System.out.println(new StringBuffer().append("Subinstaller variable dir: ").append(parent).toString());
      final Properties properties = new Properties();
      final InstallerMetaData metaData = InstallerMetaDataCache.instance.getMetaData(this);
      if (metaData != null) {
         this.writeVariablesToProperties(metaData, properties);
         try {
            // The child's full variable export comes back in this fixed file name, which
            // handleVariableManager deletes after reading.
            this.variableManagerTempFile = new File(TempDirectory.getInstallerTempDir(), "variableManager.output");
            properties.put("__subinstaller.variableManager.filename", this.variableManagerTempFile.getAbsolutePath());
         }
         catch (IOException ex) {
            ex.printStackTrace();
         }
      }
      // The child always runs silently; its own UI follows the parent's mode number passed as
      // PARENT_INSTALLER_UI.
      properties.put("INSTALLER_UI", "SILENT");
      properties.put("MERGE_MODULE", "true");
      properties.put("PARENT_INSTALLER_UI", Integer.toString(InstallMode.getUIModeNumber()));
      // Inside a nested module this may replace PARENT_INSTALLER_UI with the top-level installer's
      // mode.
      this.changeUImodeIfNestedMergeModule(properties);
      // Values inherited from a super installer take priority over this installer's own resource
      // and zip folders.
      final String property = InstallMode.getSuperInstallerProperties().getProperty("ZG_SUPER_INSTALLER_RESOURCE_DIR", Platform.getResourceDirectory().getAbsolutePath());
      String property2 = "";
      property2 = InstallMode.getSuperInstallerProperties().getProperty("ZG_SUPER_INSTALLER_INSTALLERZIPFILE_DIR", Platform.getInstallerZipDirectory());
      // With no zip folder known and duplicate resources present, the duplicatesMD5s resource path
      // is used instead.
      if (property2 == null && InstallMode.hasDuplicateResources(installer)) {
         final String duplicatesPath = Platform.findResource("duplicatesMD5s");
         if (duplicatesPath != null && new File(duplicatesPath).exists()) {
            property2 = new File(duplicatesPath).getAbsolutePath();
         }
      }
      if (property != null) {
         properties.put("ZG_SUPER_INSTALLER_RESOURCE_DIR", property);
      }
      if (property2 != null) {
         properties.put("ZG_SUPER_INSTALLER_INSTALLERZIPFILE_DIR", property2);
      }
      if (!this.runPostInstall) {
         properties.put("subinstaller.no_post_install", "true");
      }
      if (!this.runPreInstall) {
         properties.put("subinstaller.no_pre_install", "true");
      }
      if (VariableFacade.getInstance().substitute("$ZG_MERGE_PROGRESS_PORT$") != null) {
         properties.put("ZG_MERGE_PROGRESS_PORT", VariableFacade.getInstance().substitute("$ZG_MERGE_PROGRESS_PORT$"));
      }
      // Forwards every lax.nl.env variable with its substituted value.
      final Enumeration variableNames = InstallPiece.variableFacade.getVariableNames();
      while (variableNames.hasMoreElements()) {
         final String s = (String)variableNames.nextElement();
         if (s.startsWith("lax.nl.env")) {
            properties.put(s, InstallPiece.variableFacade.substitute(new StringBuffer().append("$").append(s).append("$").toString()));
         }
      }
      // Only phase 1 atoms are passed: type 0 atoms go in as inputs with their substituted value,
      // type 1 names are collected as outputs, and other types are ignored.
      final Enumeration<SubInstallerVariableAtom> elements = this.getOutboundVariables().elements();
      final Vector vector = new Vector();
      while (elements.hasMoreElements()) {
         final SubInstallerVariableAtom subInstallerVariableAtom = elements.nextElement();
         if (subInstallerVariableAtom.getPhase() != 1) {
            continue;
         }
         final String s2 = VariableManager.normalizeVariableName(subInstallerVariableAtom.getName());
         if (0 == subInstallerVariableAtom.getType()) {
            DebugLog.debug(new StringBuffer().append("Input parameter ").append(s2).append(" = ").append(subInstallerVariableAtom.getValue()).toString());
            properties.put(s2, VariableManager.getInstance().substitute(subInstallerVariableAtom.getValue()));
         }
         else {
            if (1 != subInstallerVariableAtom.getType()) {
               continue;
            }
            vector.addElement(s2);
         }
      }
      try {
         // The output file is named only when at least one output variable exists; the list is
         // written in Vector form, for example [INSTALL_SUCCESS, PORT].
         if (vector.size() > 0) {
            DebugLog.debug(new StringBuffer().append("SubInstaller OUTPUT Variables: ").append(vector.toString()).toString());
            this.outputTempFile = new File(TempDirectory.getInstallerTempDir(), "subinstaller.output");
            properties.put("__subinstaller.output.filename", this.outputTempFile.getAbsolutePath());
            properties.put("__subinstaller.output.variables", vector.toString());
         }
      }
      catch (IOException ex2) {
         ex2.printStackTrace();
      }
      try {
         // The rollback, uninstall, log, error and output files are named for every child, whether
         // or not it has output variables.
         this.outputTempFileRb = new File(TempDirectory.getInstallerTempDir(), "subinstaller.outputRb");
         properties.put("__subinstaller.outputRb.filename", this.outputTempFileRb.getAbsolutePath());
         this.mergeModuleUninstallTempFile = new File(TempDirectory.getInstallerTempDir(), "subinstaller.mergeModuleUninstall");
         properties.put("__subinstaller.mergeModuleUninstall.filename", this.mergeModuleUninstallTempFile.getAbsolutePath());
         this.tempLogFile = new File(TempDirectory.getInstallerTempDir(), "subinstaller.tempLogFile");
         properties.put("__subinstaller.tempLogFile.filename", this.tempLogFile.getAbsolutePath());
         this.tempErrorFile = new File(TempDirectory.getInstallerTempDir(), "subinstaller.tempErrorFile");
         properties.put("__subinstaller.tempErrorFile.filename", this.tempErrorFile.getAbsolutePath());
         this.tempOutFile = new File(TempDirectory.getInstallerTempDir(), "subinstaller.tempOutFile");
         properties.put("__subinstaller.tempOutFile.filename", this.tempOutFile.getAbsolutePath());
      }
      catch (IOException ex3) {
         ex3.printStackTrace();
      }
      // Otherwise the child keeps whatever USER_INSTALL_DIR its own settings give.
      if (this.getInheritsParentInstallDir()) {
         properties.put("USER_INSTALL_DIR", VariableFacade.getInstance().substitute("$USER_INSTALL_DIR$"));
      }
      if (InstallMode.isMaintenanceMode()) {
         properties.put("IA_MAINTENANCE_MODE", "TRUE");
      }
      else {
         properties.put("IA_MAINTENANCE_MODE", "FALSE");
      }
      // Mode 1 is ADD, 2 REMOVE, 3 REPAIR and 4 UNINSTALL; any other mode sets no maintenance
      // option.
      if (InstallMode.getMode() == 1) {
         properties.put("IA_MAINTENANCE_OPTION", "ADD");
      }
      else if (InstallMode.getMode() == 3) {
         properties.put("IA_MAINTENANCE_OPTION", "REPAIR");
      }
      else if (InstallMode.getMode() == 2) {
         properties.put("IA_MAINTENANCE_OPTION", "REMOVE");
      }
      else if (InstallMode.getMode() == 4) {
         properties.put("IA_MAINTENANCE_OPTION", "UNINSTALL");
      }
      // The RMI port is forwarded only in parent installation mode, where installSelf starts the
      // RMI server.
      if (InstallMode.isParentInstallationMode()) {
         final String s3 = (String)VariableFacade.getInstance().getVariable("IA_MergeModule_RMIServer_Port");
         if (s3 != null) {
            properties.put("IA_MergeModule_RMIServer_Port", s3);
         }
      }
      properties.put("IA_parent_installation_mode", Boolean.toString(InstallMode.isParentInstallationMode()));
      // Relies on installSelf having called saveParentsExternalResourceBundle first.
      properties.put("IA_externalResourceBundle_parent_filePath", this.parentExtResFile.getAbsolutePath());
      try {
         // Properties.store escapes keys and values so the child's Properties.load reads them back
         // unchanged.
         final FileOutputStream out = new FileOutputStream(new File(parent, child));
         try {
            properties.store(out, "Install Merge Module Properties/Variables File");
         }
         finally {
            out.close();
         }
      }
      catch (Exception ex4) {
         ex4.printStackTrace();
      }
   }
   
   /**
    * Pushes the metadata so the export runs in that installer's context; the pop in finally keeps
    * the stack balanced even when the export throws.
    */
   private void writeVariablesToProperties(final InstallerMetaData installerMetaData, final Properties properties) {
      LifeCycleManager.pushMetaData(installerMetaData);
      try {
         installerMetaData.getVariableManager().exportTo(properties);
      }
      finally {
         LifeCycleManager.popMetaData();
      }
   }
   
   /**
    * Runs the module install and turns any throwable into a level 97 status. The finally block
    * always stops the progress server and closes the shared dialog. Afterwards the registry is
    * reloaded and a MergeModuleActionResource is added with the install folder reported by the
    * child, so uninstall can find it.
    */
   public IAStatus installSelf() {
      if (InstallMode.isParentInstallationMode()) {
         this.startRmiServer();
      }
      // The registry update setting is the inverse of the installer's not-update option.
      RegistryManager.getInstance().setUpdateGlobalRegistry(!installer.getNotUpdateGlobalRegistry());
      IAStatus installSubinstaller = new IAStatus(this, 95);
      // Must come before installSubinstaller, because outputSubInstallerVariables passes the file
      // written here to the child.
      this.saveParentsExternalResourceBundle(installer);
      try {
         installSubinstaller = this.installSubinstaller();
      }
      catch (Throwable t) {
         installSubinstaller = new IAStatus(this, t.toString(), 97);
         t.printStackTrace();
      }
      finally {
         this.mergeServer.stop();
         if (Subinstaller.dialog != null && Subinstaller.dialog.isVisible()) {
            Subinstaller.dialog.setVisible(false);
            Subinstaller.dialog.dispose();
         }
      }
      // The second argument tells the registry whether this action is one of the pre-install
      // actions.
      RegistryManager.getInstance().reloadFor(installer, installer.getPreInstallActions().contains(this));
      final String s = "mergemodule";
      this.addComponentResource(new MergeModuleActionResource(this, this.getInstallComponent(), this.getMergeModuleInstallPath(), this.isUninstallMergeModuleWithParent(), this.getRollbackEnabledCancel(), this.getRollbackEnabledError()));
      return installSubinstaller;
   }
   
   /**
    * True only when the dialog option is on and the UI mode number is 1 or 2.
    */
   public boolean shouldShowProgressDialog() {
      return this.showIndeterminateDialog && (InstallMode.getUIModeNumber() == 2 || InstallMode.getUIModeNumber() == 1);
   }
   
   /**
    * Starts the progress server, resolves the archives to install and runs each in turn,
    * collecting one message per module at level 94. Problems finding modules add level 98
    * messages, and a version mismatch adds a level 97 message for that archive without stopping
    * the others.
    */
   public IAStatus installSubinstaller() throws Exception {
      String substring = "";
      File[] array = null;
      IAStatus iaStatus = new IAStatus(this, 95);
      this.mergeServer = new MergeModuleProgressServer();
       try {
        this.mergeServer.setPath(InstallPiece.variableFacade.substitute("$INSTALLER_TEMP_DIR$"));
        this.mergeServer.start();
        // Published so outputSubInstallerVariables can pass the port to the child, which reports
        // progress back to setPercentDone.
        VariableFacade.getInstance().setVariable("ZG_MERGE_PROGRESS_PORT", String.valueOf(this.mergeServer.getPort()));
      }
      catch (BindException ex2) {
      }
      this.mergeServer.addListener(this);
      if (this.shouldShowProgressDialog()) {
         String substitute = new StringBuffer().append(IAResourceBundle.getValue("Indeterminate.mergemodule")).append(" ").toString();
         // A blank text of 48 spaces is passed as the dialog's second text.
         substring = "                                                ";
         final String substitute2 = InstallPiece.variableFacade.substitute("$PRODUCT_NAME$");
         Subinstaller.dialog = new SubinstallerProgressDialog((Frame)AAMgr.getInstance().getAAFrame(), InstallPiece.variableFacade.substitute(substitute2), substring);
         this.mergeServer.setDialog(Subinstaller.dialog);
         Subinstaller.dialog.setProgressText(substitute);
         Subinstaller.dialog.setDialogSize(new Dimension(350, 80));
         Subinstaller.dialog.show();
         AAMgr.getInstance().setWaiting(true);
      }
      // An install-time path may name a folder, where every entry ending in .iam.zip is used, or a
      // single file ending in .iam.zip, compared in lower case; anything else gives a level 98
      // message.
      if (this.usesInstallTimeSubInstaller) {
         final String installTimeSubInstallerPath = this.getInstallTimeSubInstallerPath();
         if (installTimeSubInstallerPath == null || installTimeSubInstallerPath.trim().equals("")) {
            iaStatus.addMessage("No path specified for install-time Merge Modules", 98);
         }
         else {
            final File file = new File(installTimeSubInstallerPath);
            if (file.exists()) {
               if (file.isDirectory()) {
                  final String[] list = file.list();
                  final Vector obj = new Vector();
                  // Folder entries are matched case-sensitively, unlike the single-file check
                  // below.
                  for (int i = 0; i < list.length; ++i) {
                     if (list[i].endsWith(".iam.zip")) {
                        obj.addElement(new File(installTimeSubInstallerPath, list[i]));
                     }
                  }
                  final int size = obj.size();
                  if (size > 0) {
                     array = new File[size];
                     obj.copyInto(array);
                  }
                  else {
                     iaStatus.addMessage(new StringBuffer().append("No Merge Modules found at location ").append(installTimeSubInstallerPath).toString(), 98);
                  }
               }
               else if (installTimeSubInstallerPath.toLowerCase().endsWith(".iam.zip")) {
                  (array = new File[1])[0] = file;
               }
               else {
                  iaStatus.addMessage(new StringBuffer().append("No Merge Modules found at location ").append(installTimeSubInstallerPath).toString(), 98);
               }
            }
            else {
               iaStatus.addMessage(new StringBuffer().append("No Merge Modules found at location ").append(installTimeSubInstallerPath).toString(), 98);
            }
         }
      }
      else if (this.getResourceName() == null || this.getResourceName().trim().equals("")) {
         iaStatus.addMessage("No Merge Modules were specified", 98);
      }
      else {
         (array = new File[1])[0] = this.unpack();
         this.lastUnpackPath = array[0].getAbsolutePath();
      }
      // Each archive runs to completion, including reading back its variables, before the next
      // starts, so later modules see variables set by earlier ones.
      if (array != null) {
         for (int i = 0; i < array.length; ++i) {
            if (isOldMM(array[i])) {
               iaStatus.addMessage(new StringBuffer().append("Unable to install ").append(array[i].getName()).append(" built with another version of InstallAnywhere.").toString(), 97);
            }
            else {
               if (this.shouldShowProgressDialog()) {
                  Subinstaller.dialog.setProgressMode(7);
               }
               this.launchSubinstaller(array[i]);
               final String handleMergeModuleLog = this.handleMergeModuleLog();
               if (handleMergeModuleLog == null || handleMergeModuleLog.equalsIgnoreCase("")) {
                  iaStatus.addMessage(new StringBuffer().append("Installing: ").append(array[i].getName()).toString(), 94);
               }
               else {
                  iaStatus.addMessage(handleMergeModuleLog, 94);
               }
               // Stops the server after each module; installSelf stops it again in its finally
               // block.
               this.mergeServer.stop();
            }
         }
      }
      // Polls every 100 ms until the dialog reports visible, then hides and disposes it.
      if (this.shouldShowProgressDialog()) {
         AAMgr.getInstance().setWaiting(false);
         if (Subinstaller.dialog != null) {
            do {
               try {
                  Thread.sleep(100L);
               }
               catch (Exception ex) {}
            } while (!Subinstaller.dialog.isVisible());
            Subinstaller.dialog.setVisible(false);
            Subinstaller.dialog.dispose();
         }
      }
      return iaStatus;
   }
   
   /**
    * Builds the label from the action name, a build-time or install-time tag and the module path
    * or name, or NONE_YET when that is blank.
    */
   public String getVisualNameSelf() {
      final StringBuffer sb = new StringBuffer(Subinstaller.DESCRIPTION);
      Object o = null;
      if (this.usesInstallTimeSubInstaller) {
         sb.append(new StringBuffer().append(IAResourceBundle.getValue("Designer.Action.Subinstaller.installTime")).append(" ").toString());
         o = this.getInstallTimeSubInstallerPath();
         if (o == null || ((String)o).trim().equals("")) {
            o = Subinstaller.NONE_YET;
         }
      }
      else {
         sb.append(new StringBuffer().append(IAResourceBundle.getValue("Designer.Action.Subinstaller.buildTime")).append(" ").toString());
         o = this.getResourceName();
         if (o == null || ((String)o).trim().equals("")) {
            o = Subinstaller.NONE_YET;
         }
      }
      sb.append(o);
      return sb.toString();
   }
   
   /**
    * Invalid when the mode in use has a blank value: the install-time path in install-time mode,
    * the archive name in build-time mode.
    */
   public boolean isInInvalidState() {
      return (this.usesInstallTimeSubInstaller && (this.getInstallTimeSubInstallerPath() == null || this.getInstallTimeSubInstallerPath().trim().equals(""))) || (!this.usesInstallTimeSubInstaller && (this.getResourceName() == null || this.getResourceName().trim().equals("")));
   }
   
   /**
    * True only for a build-time module whose archive exists at the substituted path.
    */
   public boolean isValidBuildTimeMM() {
      return !this.getUsesInstallTimeSubInstaller() && this.getResourcePath() != null && this.getResourceName() != null && new File(InstallPiece.pathManager.getSubstitutedFilePath(this.getResourcePath()), this.getResourceName()).exists();
   }
   
   /**
    * Loads advertised variables once, then reads InstallScript.iap_xml from the archive and takes
    * the source size from the parsed install piece, replacing any advertised size. Reference IDs
    * of the whole installer are reset after the parse.
    */
   public void updatePieceSelf() {
      if (!this.isValidBuildTimeMM()) {
         return;
      }
      if (!this.variablesLoaded) {
         this.loadAdvertisedVariables();
      }
      try {
         InstallPiece installPiece = null;
         final File file = new File(InstallPiece.pathManager.getSubstitutedFilePath(this.getResourcePath()), this.getResourceName());
         final ZipFile zipFile = new ZipFile(file);
         try {
            installPiece = ScriptReader.readInstallPiece(zipFile.getInputStream(zipFile.getEntry("InstallScript.iap_xml")));
         }
         finally {
            zipFile.close();
         }
         NameManager.getInstance().resetAllReferenceIDs(this.getInstaller());
         this.setSourceSize(installPiece.getSize());
      }
      catch (IOException ex) {
         ex.printStackTrace();
      }
   }
   
   /**
    * Display and install permission both follow the subinstaller feature flag.
    */
   public static boolean canBeDisplayed() {
      return ZeroGFeatures.isFeatureEnabled(Subinstaller.FEATURE_SET);
   }
   
   /**
    * This action can be neither a pre-install nor a post-install action.
    */
   public static boolean canBePreAction() {
      return false;
   }
   
   public static boolean canBePostAction() {
      return false;
   }
   
   public boolean hasInstallPermissions() {
      return ZeroGFeatures.isFeatureEnabled(Subinstaller.FEATURE_SET);
   }
   
   /**
    * Returns a reader over the archive's iaclassesList.txt, or null when it cannot be found. When
    * the archive exists on disk, the reader's close also closes the zip file, so callers must
    * close it. Otherwise the archive is looked for inside the installer's own archives and
    * extracted to a temporary folder before its list is opened.
    */
   private BufferedReader getClassAdvertisementStream() throws Exception {
      if (this.getResourcePath() == null || "".equals(this.getResourcePath())) {
         return null;
      }
      final String substitutedFilePath = ZGPathManager.getInstance().getSubstitutedFilePath(this.getResourcePath());
      final File file = new File(substitutedFilePath, this.getResourceName());
      if (file != null && file.exists()) {
         final ZipFile zipFile = new ZipFile(file);
         final ZipEntry entry = zipFile.getEntry("iaclassesList.txt");
         return new BufferedReader(new InputStreamReader(zipFile.getInputStream(entry))) {
            public void close() throws IOException {
               try {
                  super.close();
               }
               finally {
                  zipFile.close();
               }
            }
         };
      }
      // Reached only when the archive is not on disk at the substituted path.
      if (!file.exists()) {
         String classPath = System.getProperty("java.class.path");
         final StringTokenizer stringTokenizer = new StringTokenizer(classPath, File.pathSeparator);
         while (stringTokenizer.hasMoreTokens()) {
            final String nextToken = stringTokenizer.nextToken();
            if (nextToken.endsWith("IAClasses.zip")) {
               // For a class path entry /x/IAClasses.zip this checks /x/ followed by
               // Disk1/InstData/Resource1.zip and, if present, appends it to java.class.path so
               // findArchiveContaining can search it.
               final String s = new StringBuffer().append(nextToken.substring(0, nextToken.indexOf("IAClasses.zip"))).append(File.separator).append("Disk").append("1").append(File.separator).append("InstData").append(File.separator).append("Resource1.zip").toString();
               if (new File(s).exists()) {
                  classPath = new StringBuffer().append(classPath).append(File.pathSeparator).append(s).append(File.pathSeparator).toString();
                  System.setProperty("java.class.path", classPath);
               }
            }
         }
        String fullPath = Platform.findArchiveContaining(new StringBuffer().append(substitutedFilePath).append(File.separator).append(this.getResourceName()).toString());
        if (fullPath == null || fullPath.trim().equals("")) {
            return null; 
        }
        File jarFile = new File(fullPath);
        if (jarFile != null && jarFile.exists()) {
            try {
                ZipFile zipFile = new ZipFile(jarFile);
                // Zip entry names use forward slashes, so backslashes in the path are replaced.
                ZipEntry zipEntry = zipFile.getEntry(new StringBuffer().append(substitutedFilePath).append(File.separator).append(this.getResourceName()).toString().replaceAll("\\\\", "/"));
                final ExpandToDiskZip expandToDiskZip = new ExpandToDiskJar();
                expandToDiskZip.addExpandListener(this);
                if (zipEntry == null) {
                   return null;
                }
                InputStream in = zipFile.getInputStream(zipEntry);
                // The name up to ".iam" plus a random int names the extraction folder under
                // java.io.tmpdir; for example, tools.iam.zip extracts into tools<random>.
                String resourceName = this.getResourceName().substring(0, this.getResourceName().indexOf(".iam"));
                resourceName = new StringBuffer().append(System.getProperty("java.io.tmpdir")).append(File.separator).append(resourceName).append(new Random().nextInt()).toString();
                File destDir = new File(resourceName);
                destDir.mkdirs();
                expandToDiskZip.expandEntry(in, zipEntry, new StringBuffer().append(destDir.getAbsolutePath()).append(File.separator).toString(), null);
                // The extracted archive keeps its full entry path beneath the extraction folder.
                zipFile = new ZipFile(new StringBuffer().append(destDir.getAbsolutePath()).append(File.separator).append(substitutedFilePath).append(File.separator).append(this.getResourceName()).toString());
                zipEntry = zipFile.getEntry("iaclassesList.txt");
                return new BufferedReader(new InputStreamReader(zipFile.getInputStream(zipEntry)));
            }
            catch (Exception cause2) {
                return null;
             }
         }
      }
      return null;
   }
   
   private boolean isDefunctClass(final String s) {
      return s.equals("com.zerog.ia.installer.actions.ProductRegistryLoader");
   }
   
   /**
    * Returns the advertised class names as strings without loading them; install-time modules and
    * an unreadable list give an empty vector.
    */
   public Vector getNeededClassesForMergeModuleInMaintenancePhase() {
      final Vector vector = new Vector();
      if (this.getUsesInstallTimeSubInstaller()) {
         return vector;
      }
      Object o = null;
      try {
         final BufferedReader classAdvertisementStream = this.getClassAdvertisementStream();
         if (classAdvertisementStream != null) {
            String nextLine = classAdvertisementStream.readLine();
            while (nextLine != null) {
               try {
                  vector.addElement(nextLine);
               }
               catch (Throwable t) {}
               nextLine = classAdvertisementStream.readLine();
            }
            classAdvertisementStream.close();
         }
      }
      catch (Exception cause) {
         System.err.println("Error reading merge module classes needed list.");
         cause.printStackTrace();
      }
      return vector;
   }
   
   /**
    * Loads each advertised class by name; a class that cannot be found is reported unless it is
    * the defunct registry loader, and the rest are still returned.
    */
   public Vector getNeededClasses() {
      final Vector vector = new Vector();
      if (this.getUsesInstallTimeSubInstaller()) {
         return vector;
      }
      Object o = null;
      try {
         final BufferedReader classAdvertisementStream = this.getClassAdvertisementStream();
         if (classAdvertisementStream != null) {
            String nextLine = classAdvertisementStream.readLine();
            while (nextLine != null) {
               try {
                  vector.addElement(Class.forName(nextLine));
               }
               catch (ClassNotFoundException ex) {
                  if (!this.isDefunctClass(nextLine)) {
                     System.err.println(new StringBuffer().append("Advertised classes not found ").append(ex).toString());
                     ex.printStackTrace();
                  }
               }
               nextLine = classAdvertisementStream.readLine();
            }
            classAdvertisementStream.close();
         }
      }
      catch (Exception cause) {
         System.err.println("Error reading merge module classes needed list.");
         cause.printStackTrace();
      }
      return vector;
   }
   
   public void setInstallsBefore(final boolean b) {
   }
   
   public void setSourceSize(final long sourceSize) {
      this.sourceSize = sourceSize;
   }
   
   public long getSourceSize() {
      return this.sourceSize;
   }
   
   /**
    * The action's size is the module's source size.
    */
   public long getSizeSelf() {
      return this.getSourceSize();
   }
   
   public boolean getInheritsParentInstallDir() {
      return this.inheritsParentInstallDir;
   }
   
   public void setInheritsParentInstallDir(final boolean inheritsParentInstallDir) {
      this.inheritsParentInstallDir = inheritsParentInstallDir;
   }
   
   public void setShowIndeterminateDialog(final boolean showIndeterminateDialog) {
      this.showIndeterminateDialog = showIndeterminateDialog;
   }
   
   public boolean getShowIndeterminateDialog() {
      return this.showIndeterminateDialog;
   }
   
   /**
    * Converts a new percentage into the fraction gained since the last report; for example, 30
    * after 0 sends 0.30 and 50 afterwards sends 0.20. Values not above the last one are ignored.
    */
   public void setPercentDone(final int n) {
      if (n > this.oldDoneValue) {
         final float increment = ((float) n - this.oldDoneValue) / 100.0f;
         final ProgressEvent event = new ProgressEvent(this, increment, null, null, null);
         this.oldDoneValue = n;
         this.processEvent(event);
      }
   }
   
   public void disconnected() {
   }
   
   /**
    * Uses the name of the first type 2 atom, else MERGEMODULE_STDERR; it reads the field directly,
    * not through the lazy getter.
    */
   public String getStderrVariable() {
      String name = "MERGEMODULE_STDERR";
      final Enumeration<SubInstallerVariableAtom> elements = this.outboundVariables.elements();
      while (elements.hasMoreElements()) {
         final SubInstallerVariableAtom subInstallerVariableAtom = elements.nextElement();
         if (subInstallerVariableAtom.getType() == 2) {
            name = subInstallerVariableAtom.getName();
            break;
         }
      }
      return name;
   }
   
   /**
    * Uses the name of the first type 3 atom, else MERGEMODULE_STDOUT.
    */
   public String getStdoutVariable() {
      String name = "MERGEMODULE_STDOUT";
      final Enumeration<SubInstallerVariableAtom> elements = this.outboundVariables.elements();
      while (elements.hasMoreElements()) {
         final SubInstallerVariableAtom subInstallerVariableAtom = elements.nextElement();
         if (subInstallerVariableAtom.getType() == 3) {
            name = subInstallerVariableAtom.getName();
            break;
         }
      }
      return name;
   }
   
   /**
    * Runs the command with its first element as the program and waits for it. Output is captured
    * when either target variable name is non-blank, and each non-blank name receives its stream's
    * text.
    */
   private void runCommand(final String[] array) {
      final String s = array[0];
      final String[] array2 = new String[array.length - 1];
      for (int i = 1; i < array.length; ++i) {
         array2[i - 1] = array[i];
      }
      final ProcessRunner runner = new ProcessRunner(s, array2);
      final String stdoutVariable = this.getStdoutVariable();
      final String stderrVariable = this.getStderrVariable();
      DebugLog.debug(new StringBuffer().append("stdout: ").append(stdoutVariable).toString());
      DebugLog.debug(new StringBuffer().append("stderr: ").append(stderrVariable).toString());
      runner.setWaitFor(true);
      runner.setShowOutput(false);
      runner.setCaptureOutput(stdoutVariable.trim().length() > 0 || stderrVariable.trim().length() > 0);
      runner.run();
      final VariableManager manager = VariableManager.getInstance();
      if (stdoutVariable.trim().length() > 0) {
         manager.setVariable(stdoutVariable, runner.getStdout().toString());
      }
      if (stderrVariable.trim().length() > 0) {
         manager.setVariable(stderrVariable, runner.getStderr().toString());
      }
   }
   
   public boolean getRunPostInstall() {
      return this.runPostInstall;
   }
   
   public void setRunPostInstall(final boolean runPostInstall) {
      this.runPostInstall = runPostInstall;
   }
   
   public boolean getRunPreInstall() {
      return this.runPreInstall;
   }
   
   public void setRunPreInstall(final boolean runPreInstall) {
      this.runPreInstall = runPreInstall;
   }
   
   public boolean isUninstallMergeModuleWithParent() {
      return this.uninstallMergeModuleWithParent;
   }
   
   public void setUninstallMergeModuleWithParent(final boolean uninstallMergeModuleWithParent) {
      this.uninstallMergeModuleWithParent = uninstallMergeModuleWithParent;
   }
   
   public long getRefreshTime() {
      return this.refreshTime;
   }
   
   public void setRefreshTime(final long refreshTime) {
      this.refreshTime = refreshTime;
   }
   
   /**
    * Returns the manifest properties, or null when reading fails for any reason.
    */
   public static Properties readMergeModuleMetaProperties(final File file) {
      try {
         return new ArchiveReader(file).readProperties(new File("MM_manifest.properties"));
      }
      catch (Exception ex) {
         System.err.println(ex);
         return null;
      }
   }
   
   /**
    * A missing file counts as not old, so it is still launched. A missing manifest or a blank
    * version key counts as old, and so does any difference in major or minor version, e.g. a
    * module built with 17.0 under 17.1.
    */
   public static boolean isOldMM(final File file) {
      if (!file.exists()) {
         return false;
      }
      final Properties mergeModuleMetaProperties = readMergeModuleMetaProperties(file);
      if (mergeModuleMetaProperties != null) {
         final String property = mergeModuleMetaProperties.getProperty("IAMajorVersion");
         final String property2 = mergeModuleMetaProperties.getProperty("IAMinorVersion");
         if (property == null || "".equals(property) || property2 == null || "".equals(property2)) {
            return true;
         }
         final int int1 = Integer.parseInt(property);
         final int int2 = Integer.parseInt(property2);
         return int1 != VersionInfo.getMajorVersion() || int2 != VersionInfo.getMinorVersion();
      }
      else {
         return true;
      }
   }
   
   /**
    * Applies maintenance-mode normalization to this piece and the pieces below it.
    */
   public void ensureAllActionsForMergeAreMaintModeNormalized() {
      this.normalizeIPForMergeOfMaintModeRecursively();
   }
   
   public void writeFilePathToInstallerLog(final String s, final boolean b, final boolean b2, final boolean b3, final boolean b4) {
   }
   
   public void bytesWritten(final ExpandEvent expandEvent) {
   }
   
   /**
    * Any IOException is printed and the install continues.
    */
   private void startRmiServer() {
      try {
         new RmiServer(this);
      }
      catch (IOException ex) {
         System.err.println(new StringBuffer().append("IOException : While starting the RMI server").append(ex.getMessage()).toString());
      }
   }
   
   public SortComparisonObject createSortComparisonObject() {
      return null;
   }
   
   /**
    * Every module is estimated at one unit of uninstall time.
    */
   public long getEstimatedTimeToUninstall(final String s) {
      return 1L;
   }
   
   public String getUninstallDisplayName(final String s) {
      return s;
   }
   
   /**
    * Normalizes separators to this platform's and truncates the text at '@' through SystemUtil.
    */
   public String getUninstallFilePath(final String s) {
      return SystemUtil.truncateAt(SystemUtil.normalizeSeparators(s, File.separatorChar), '@');
   }
   
   /**
    * Fixed place of merge module removal in the uninstall ordering.
    */
   public int getUninstallSequenceNum() {
      return 12500;
   }
   
   public int getUninstallSortType() {
      return 0;
   }
   
   /**
    * Uninstalls a recorded module by running a Subuninstaller with the full recorded text as its
    * command line, while the status description shows the truncated path. Success returns an empty
    * array; an exception records level 97 and returns the text as not removed.
    */
   public String[] uninstall(final String s) {
      DebugLog.debug(new StringBuffer().append(Subinstaller.DESCRIPTION).append(" UNINSTALL: ").append(s).toString());
      final String uninstallFilePath = this.getUninstallFilePath(s);
      final File file = new File(uninstallFilePath);
      final IAStatus iaStatus = new IAStatus(this, 95);
      iaStatus.setActionDescription(new StringBuffer().append(StringUtil.pad(IAResourceBundle.getValue("Installer.installLog.uninstallMergemodule.description"), 26)).append(uninstallFilePath).toString());
      final Subuninstaller subuninstaller = new Subuninstaller();
      subuninstaller.setInstaller(Uninstaller.getInstance().getInstaller());
      subuninstaller.setCommandLineArgs(s);
      try {
         iaStatus.setSuccessLevel(subuninstaller.installSelf().getSuccessLevel());
      }
      catch (Exception ex) {
         System.err.println(new StringBuffer().append("Could not uninstall merge module in the folder ").append(s).toString());
         iaStatus.setSuccessLevel(97);
         IAStatusLog.getInstance().addStatus(iaStatus);
         return new String[] { s };
      }
      IAStatusLog.getInstance().addStatus(iaStatus);
      return new String[0];
   }
   
   /**
    * Reads the folder that handleUninstallMergeModule copied from the child's report.
    */
   public String getMergeModuleInstallPath() {
      String s = "";
      return VariableManager.getInstance().getVariableString("MERGEMODULE_INSTALL_DIR");
   }
  
   /**
    * Serializes the parent's external resource bundles to a fixed file in the installer temp
    * directory; a failure is only printed.
    */
   private void saveParentsExternalResourceBundle(final Installer installer) {
      final SaveExternalResourceBundle obj = new SaveExternalResourceBundle();
      obj.setExternalResourceBundle(installer.getExternalResourceBundles());
      try {
         this.parentExtResFile = new File(TempDirectory.getInstallerTempDir(), "externalResourceBundle.parent");
         final ObjectOutput objectOutput = new ObjectOutputStream(new FileOutputStream(this.parentExtResFile));
         objectOutput.writeObject(obj);
         objectOutput.close();
         objectOutput.flush();
      }
      catch (IOException ex) {
         System.err.println(new StringBuffer().append("Unable to serialize External Resource bundle of parent..! ").append(ex.getMessage()).toString());
      }
   }
   
   /**
    * Returns the file's lines, each followed by the platform line separator, or an empty string
    * when the file is missing or unreadable.
    */
   private String readFile(final File file) {
      final StringBuffer sb = new StringBuffer();
      BufferedReader bufferedReader = null;
      try {
         if (file.exists()) {
            bufferedReader = new BufferedReader(new FileReader(file));
            Object line = null;
            while ((line = bufferedReader.readLine()) != null) {
               sb.append(line).append(System.getProperty("line.separator"));
            }
         }
      }
      catch (FileNotFoundException cause) {
         cause.printStackTrace();
      }
      catch (IOException cause2) {
         cause2.printStackTrace();
      }
      finally {
         try {
            if (bufferedReader != null) {
               bufferedReader.close();
            }
         }
         catch (IOException cause3) {
            cause3.printStackTrace();
         }
      }
      return sb.toString();
   }
   
   public boolean isAddMergeModuleLogWithParent() {
      return this.addMergeModuleLogWithParent;
   }
   
   public void setAddMergeModuleLogWithParent(final boolean addMergeModuleLogWithParent) {
      this.addMergeModuleLogWithParent = addMergeModuleLogWithParent;
   }
   
   public boolean isCustomizedLauncherIcon() {
      return this.customizedLauncherIcon;
   }
   
   public void setCustomizedLauncherIcon(final boolean customizedLauncherIcon) {
      this.customizedLauncherIcon = customizedLauncherIcon;
   }
   
   /**
    * Keeps the top-level installer's UI mode through nested modules. A top-level installer records
    * its mode in temp_subinstaller.properties in the shared folder. A module that is itself a
    * merge module reads it back and overwrites PARENT_INSTALLER_UI, so a grandchild sees the
    * top-level mode and not its silent parent's. Either way the file is marked for deletion at
    * exit.
    */
   private void changeUImodeIfNestedMergeModule(final Properties properties) {
      final Properties properties2 = new Properties();
      File file = null;
      try {
         if (LifeCycleManager.isMergeModule()) {
            if (TempDirectory.getSharedDirectory() != null && new File(TempDirectory.getSharedDirectory(), "temp_subinstaller.properties").exists()) {
               file = new File(TempDirectory.getSharedDirectory(), "temp_subinstaller.properties");
               final FileInputStream inStream = new FileInputStream(file);
               properties2.load(inStream);
               if (properties2.get("PARENT_INSTALLER_UI") != null) {
                  properties.put("PARENT_INSTALLER_UI", properties2.get("PARENT_INSTALLER_UI").toString());
               }
               inStream.close();
            }
         }
         else {
            properties2.put("PARENT_INSTALLER_UI", Integer.toString(InstallMode.getUIModeNumber()));
            if (TempDirectory.getSharedDirectory() != null) {
               file = new File(TempDirectory.getSharedDirectory(), "temp_subinstaller.properties");
               final FileOutputStream outStream = new FileOutputStream(file);
               try {
                  properties2.store(outStream, null);
               }
               finally {
                  outStream.close();
               }
            }
         }
      }
      catch (FileNotFoundException ex) {
         System.err.println("Could not able to set the UI mode of parent for nested merge module");
      }
      catch (IOException ex2) {
         System.err.println("Could not able to set the UI mode of parent for nested merge module");
      }
      catch (Exception ex3) {
         System.err.println("Could not able to set the UI mode of parent for nested merge module");
      }
      finally {
         if (file != null) {
            file.deleteOnExit();
         }
      }
   }
}
