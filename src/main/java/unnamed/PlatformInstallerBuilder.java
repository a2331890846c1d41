/*
 * Works out where one platform's installers go, builds them in web and CD form with or without a
 * bundled VM, and reports the results. The constructor derives the staging, data-archive, VM and
 * work directories from the project and target. prepareInstallers later fills the two OutputPaths
 * holders, and the build, check and report methods read their locations back. Each step is gated
 * by the target's with-VM and no-VM flags and by the web, CD, VM, debug and verbose switches, and
 * progress goes to listeners, the log and the project's exit code. The empty hook methods do
 * nothing here, while the static helpers rewrite a zip archive so that its jvmspecs folder holds a
 * new copy of a specs directory.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.designer.util.ChooseBundledVMs;
import com.zerog.ia.installer.actions.CopyFile;
import com.zerog.ia.installer.jvmresolution.JVMResolutionSpecParserImpl;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.ia.script.NameManager;
import com.zerog.util.IAResourceBundle;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class PlatformInstallerBuilder implements InstallerBuildTask
{
   private boolean skipped;
   /**
    * Set by ensureNoVmBuild once preBuildHook has run, so later calls skip the hook until
    * resetBuildFlags clears it along with vmDone.
    */
   private boolean noVmDone;
   private boolean vmDone;
   /**
    * Guards recordBuildComplete so the data archives are written at most once, unless
    * setFinalized(false) is called.
    */
   private boolean finalized;
   public static final String buildCdLabel;
   public static final String buildWebLabel;
   /**
    * workDir, resourceDir and vmSpecsDir are all derived from sourceDir in initPaths, and all
    * three are null when sourceDir is null.
    */
   private BuildFile workDir;
   private BuildFile resourceDir;
   /**
    * Each stage is the project's web or CD build directory plus outputName, and the matching
    * InstallerData field points at InstallerData/Execute.zip under that stage.
    */
   private BuildFile webStage;
   private BuildFile webInstallerData;
   private BuildFile cdStage;
   private BuildFile cdInstallerData;
   /**
    * vmSpecsDir is workDir/jvmspecs, while vmSpecDir is the project's VM spec root plus the
    * platform id; the two names differ by one letter and are easy to confuse.
    */
   private BuildFile vmSpecsDir;
   private BuildFile webVmDir;
   private BuildFile cdVmDir;
   private BuildFile vmSpecDir;
   /**
    * Used as the staging folder name, the status label and the target name; validateOutputDir
    * limits it to word characters, hyphens and dots.
    */
   private String outputName;
   private String platformId;
   public InstallerProject installerProject;
   private boolean cdEnabled;
   private boolean webEnabled;
   private boolean vmEnabled;
   private boolean debugEnabled;
   private boolean finished;
   private BuildFile execFile;
   /**
    * Holds the files registered through addUserFile, which warnUserFiles later tries to delete;
    * entries are never removed from the vector.
    */
   private Vector userFiles;
   private BuildLog logger;
   private BuildTarget buildTarget;
   private BuildFile vmSourceDir;
   private BuildFile webSourceDir;
   private static final String couldNotDeleteMessage;
   /**
    * Both holders are filled by prepareInstallers and emptied by clearOutputs; the getCd* and
    * getWeb* output getters read through to them and return null before prepareInstallers has run.
    */
   public OutputPaths webOutputs;
   public OutputPaths cdOutputs;
   private String installName;
   private boolean verbose;
   private Vector listeners;
   private String displayName;
   private BuildFile sourceDir;
   private String outputNameCopy;
   private PlatformInstallerBuilder parent;
   
   static {
      // The labels are looked up once when the class is loaded, so later changes to the resource
      // bundle do not reach them.
      buildCdLabel = IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD");
      buildWebLabel = IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb");
      couldNotDeleteMessage = IAResourceBundle.getValue("Designer.Build.BuildInstaller.couldNotDelete");
   }
   
   /**
    * Every field initPaths reads (outputName, platformId, installerProject) is assigned before the
    * call at the end. Both OutputPaths take the target's canBundleVM flag, so web and CD outputs
    * get the same VM/NoVM layout.
    */
   public PlatformInstallerBuilder(final BuildTarget buildTarget, final String outputName, final InstallerProject installerProject, final BuildFile sourceDir) {
      this.skipped = false;
      this.noVmDone = false;
      this.vmDone = false;
      this.finalized = false;
      this.userFiles = new Vector();
      this.displayName = "GUI";
      this.outputNameCopy = "";
      this.outputName = outputName;
      this.outputNameCopy = outputName;
      this.platformId = buildTarget.getPlatformType().getDirName();
      this.installerProject = installerProject;
      this.buildTarget = buildTarget;
      this.logger = BuildLog.getInstance();
      this.webOutputs = new OutputPaths(buildTarget.canBundleVM(), true);
      this.cdOutputs = new OutputPaths(buildTarget.canBundleVM(), true);
      this.initPaths(this.resolveSource(sourceDir));
   }
   
   /**
    * Called from the constructor before initPaths, so an override runs before any subclass field
    * initialisers have executed; here the directory is returned as given.
    */
   public BuildFile resolveSource(final BuildFile buildFile) {
      return buildFile;
   }
   
   public String getOutputName() {
      return this.outputName;
   }
   
   /**
    * With a web build dir of /b/web and outputName Windows, webStage becomes /b/web/Windows and
    * webInstallerData becomes /b/web/Windows/InstallerData/Execute.zip. The CD paths follow the
    * same pattern under the CD build dir.
    */
   public void initPaths(final BuildFile sourceDir) {
      this.sourceDir = sourceDir;
      this.setWebStage(new BuildFile(this.installerProject.getWebBuildDir().getPath(), this.getOutputName()));
      this.setCdStage(new BuildFile(this.installerProject.getCdBuildDir().getPath(), this.getOutputName()));
      this.setWebInstallerData(new BuildFile(new StringBuffer().append(this.webStage.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip"));
      this.setCdInstallerData(new BuildFile(new StringBuffer().append(this.cdStage.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip"));
      // A target without a platform directory name gets no VM directories, so callers must handle
      // null from getWebVmDir, getCdVmDir and getVmSpecDir.
      if (this.getPlatformId() != null) {
         this.setWebVmDir(new BuildFile(this.installerProject.getWebVmRoot(), this.getPlatformId()));
         this.setCdVmDir(new BuildFile(this.installerProject.getCdVmRoot(), this.getPlatformId()));
         this.setVmSpecDir(new BuildFile(this.installerProject.getVmSpecRoot(), this.getPlatformId()));
      }
      else {
         this.setWebVmDir(null);
         this.setCdVmDir(null);
         this.setVmSpecDir(null);
      }
      // With sourceDir /src, workDir is /src/<outputName> and vmSpecsDir is
      // /src/<outputName>/jvmspecs.
      if (sourceDir != null) {
         this.setWorkDir(new BuildFile(sourceDir.getPath(), this.getOutputName()));
         this.setResourceDir(new BuildFile(this.getWorkDir(), "resource"));
         this.vmSpecsDir = new BuildFile(this.getWorkDir(), "jvmspecs");
      }
      else {
         this.setWorkDir(null);
         this.setResourceDir(null);
         this.vmSpecsDir = null;
      }
   }
   
   public void addUserFile(final BuildFile buildFile) {
      // Null is ignored, so callers can pass getters that may not be set yet.
      if (buildFile != null) {
         this.userFiles.add(buildFile);
      }
   }
   
   /**
    * Tries to delete each registered path; successful deletions are silent. Each failure is
    * logged, when a logger exists, with the file-or-directory token filled in and an extra caution
    * note for files.
    */
   public void warnUserFiles() {
      final Enumeration<BuildFile> elements = (Enumeration<BuildFile>)this.userFiles.elements();
      if (elements != null) {
         BuildFile buildFile = null;
         while (elements.hasMoreElements()) {
            buildFile = elements.nextElement();
            if (BuildFile.deleteFileOrFolder(buildFile)) {
               continue;
            }
            if (this.logger == null) {
               continue;
            }
            final IAStatement iaStatement = new IAStatement(PlatformInstallerBuilder.couldNotDeleteMessage);
            String value = "";
            // isFile is checked after the failed delete, so a path that no longer exists or is a
            // folder gets the directory wording and no caution note.
            if (buildFile.isFile()) {
               iaStatement.replaceToken("#FILE_OR_FOLDER#", IAResourceBundle.getValue("Designer.Customizer.AGetUserInput.file"));
               value = IAResourceBundle.getValue("Designer.Build.BuildInstaller.useFileWithCaution");
            }
            else {
               iaStatement.replaceToken("#FILE_OR_FOLDER#", IAResourceBundle.getValue("Designer.Customizer.AGetUserInput.directory"));
            }
            this.logger.log(new StringBuffer().append(iaStatement.toString()).append(" ").append(value).toString(), false);
         }
      }
   }
   
   public BuildFile getCdStage() {
      return this.cdStage;
   }
   
   public void setCdStage(final BuildFile cdStage) {
      this.cdStage = cdStage;
   }
   
   public BuildFile getCdInstallerData() {
      return this.cdInstallerData;
   }
   
   public void setCdInstallerData(final BuildFile cdInstallerData) {
      this.cdInstallerData = cdInstallerData;
   }
   
   public BuildFile getWorkDir() {
      return this.workDir;
   }
   
   public void setWorkDir(final BuildFile workDir) {
      this.workDir = workDir;
   }
   
   public BuildFile getResourceDir() {
      return this.resourceDir;
   }
   
   public void setResourceDir(final BuildFile resourceDir) {
      this.resourceDir = resourceDir;
   }
   
   public BuildFile getWebStage() {
      return this.webStage;
   }
   
   public void setWebStage(final BuildFile webStage) {
      this.webStage = webStage;
   }
   
   public BuildFile getWebInstallerData() {
      return this.webInstallerData;
   }
   
   public void setWebInstallerData(final BuildFile webInstallerData) {
      this.webInstallerData = webInstallerData;
   }
   
   public BuildFile getWebVmDir() {
      return this.webVmDir;
   }
   
   public void setWebVmDir(final BuildFile webVmDir) {
      this.webVmDir = webVmDir;
   }
   
   public BuildFile getVmSpecDir() {
      return this.vmSpecDir;
   }
   
   public void setVmSpecDir(final BuildFile vmSpecDir) {
      this.vmSpecDir = vmSpecDir;
   }
   
   public BuildFile getCdVmDir() {
      return this.cdVmDir;
   }
   
   public void setCdVmDir(final BuildFile cdVmDir) {
      this.cdVmDir = cdVmDir;
   }
   
   public BuildFile getVmSpecsDir() {
      return this.vmSpecsDir;
   }
   
   public String getPlatformId() {
      return this.platformId;
   }
   
   public String getWebInstallerFileName() {
      // The install name is munged again, even though setInstallName already munged it, before the
      // target's web extension is appended after a dot; if munge returns install and the extension
      // is exe, the result is install.exe.
      return new StringBuffer().append(NameManager.munge(this.getInstallName(), false, false, false)).append(".").append(this.getBuildTarget().getWebInstallerExtension()).toString();
   }
   
   public String getCdInstallerFileName() {
      return new StringBuffer().append(NameManager.munge(this.getInstallName(), false, false, false)).append(".").append(this.getBuildTarget().getCdInstallerExtension()).toString();
   }
   
   public String getTargetName() {
      return this.getOutputName();
   }
   
   private String buildTempPath() {
      // Yields separator + target name + separator + a fresh unique name, for example
      // /Windows/<unique>, which prepareInstallers appends to the VM source path; the nested
      // valueOf calls only chain the concatenation.
      return String.valueOf(String.valueOf(String.valueOf(String.valueOf(String.valueOf(File.separator).concat(String.valueOf(this.getTargetName()))).concat(String.valueOf(File.separator))).concat(String.valueOf(UniqueNames.next(1L))))).toString();
   }
   
   /**
    * Both Execute.zip paths are registered first so warnUserFiles can delete them later. With
    * neither build flag set the OutputPaths stay empty. vmSourceDir and webSourceDir must be set
    * before this call when CD or web output is enabled.
    */
   public void prepareInstallers() {
      this.addUserFile(this.getWebInstallerData());
      this.addUserFile(this.getCdInstallerData());
      if (this.getBuildTarget().getBuildWithVM() || this.getBuildTarget().getBuildNoVM()) {
         if (this.getCdEnabled()) {
            if (this.getVmEnabled()) {
               // With VM, the CD root is <vmSourceDir>/<target>/<unique>; without VM it is
               // <vmSourceDir>/<unique>/<target>, so in both cases each run gets its own folder.
               final BuildFile buildFile = new BuildFile(this.getVmSourceDir().getPath(), this.buildTempPath());
               this.cdOutputs.populatePaths(buildFile, this.getCdInstallerFileName());
            }
            else {
               final File file = new BuildFile(this.getVmSourceDir().getPath(), UniqueNames.next(1L));
               this.cdOutputs.populatePaths(new BuildFile(file.getPath(), this.getTargetName()), this.getCdInstallerFileName());
            }
         }
         if (this.getWebEnabled()) {
            // The web root is <webSourceDir>/<target> with no unique part, so repeated runs share
            // the same web folder.
            this.webOutputs.populatePaths(new BuildFile(this.getWebSourceDir().getPath(), this.getTargetName()), this.getWebInstallerFileName());
         }
      }
   }
   
   public BuildTarget getBuildTarget() {
      return this.buildTarget;
   }
   
   public boolean getCdEnabled() {
      return this.cdEnabled;
   }
   
   public void setCdEnabled(final boolean cdEnabled) {
      this.cdEnabled = cdEnabled;
   }
   
   public boolean getVmEnabled() {
      return this.vmEnabled;
   }
   
   public void setVmEnabled(final boolean vmEnabled) {
      this.vmEnabled = vmEnabled;
   }
   
   public boolean getWebEnabled() {
      return this.webEnabled;
   }
   
   public void setWebEnabled(final boolean webEnabled) {
      this.webEnabled = webEnabled;
   }
   
   public BuildFile getVmSourceDir() {
      return this.vmSourceDir;
   }
   
   public void setVmSourceDir(final BuildFile vmSourceDir) {
      this.vmSourceDir = vmSourceDir;
   }
   
   public BuildFile getWebSourceDir() {
      return this.webSourceDir;
   }
   
   public void setWebSourceDir(final BuildFile webSourceDir) {
      this.webSourceDir = webSourceDir;
   }
   
   public void clearOutputs() {
      this.cdOutputs.clearPaths();
      this.webOutputs.clearPaths();
   }
   
   public BuildFile getCdRootDir() {
      return this.cdOutputs.getRootDir();
   }
   
   public BuildFile getCdNoVmDir() {
      return this.cdOutputs.getNoVmDir();
   }
   
   public BuildFile getCdDataDir() {
      return this.cdOutputs.getDataDir();
   }
   
   public BuildFile getCdVmOutputDir() {
      return this.cdOutputs.getVmDir();
   }
   
   public BuildFile getCdInstallerFile() {
      return this.cdOutputs.getInstallerFile();
   }
   
   public BuildFile getWebRootDir() {
      return this.webOutputs.getRootDir();
   }
   
   public BuildFile getWebNoVmDir() {
      return this.webOutputs.getNoVmDir();
   }
   
   public BuildFile getWebDataDir() {
      return this.webOutputs.getDataDir();
   }
   
   public BuildFile getWebVmOutputDir() {
      return this.webOutputs.getVmDir();
   }
   
   public BuildFile getWebInstallerFile() {
      return this.webOutputs.getInstallerFile();
   }
   
   public String getInstallName() {
      // A null or blank name is replaced by install and stored. Variable substitution then runs on
      // every call, so the result can change when variable values change.
      if (this.installName == null || this.installName.trim().equals("")) {
         this.installName = "install";
      }
      return VariableFacade.getInstance().substitute(this.installName);
   }
   
   public void setInstallName(final String installName) {
      this.installName = NameManager.munge(installName, false, false, false);
   }
   
   public void setDebugEnabled(final boolean debugEnabled) {
      this.debugEnabled = debugEnabled;
   }
   
   public boolean getDebugEnabled() {
      return this.debugEnabled;
   }
   
   public void setVerbose(final boolean verbose) {
      this.verbose = verbose;
   }
   
   public boolean getVerbose() {
      return this.verbose;
   }
   
   /**
    * Keeps the caller's vector, not a copy, so listeners the caller adds later are notified too.
    */
   public void setListeners(final Vector listeners) {
      this.listeners = listeners;
   }
   
   /**
    * Each element must be a BuildListener or the cast fails; listeners are called in vector order,
    * and a null vector makes this a no-op.
    */
   public void notifyMessage(final String s) {
      if (this.listeners != null) {
         final Enumeration elements = this.listeners.elements();
         while (elements.hasMoreElements()) {
            final BuildListener buildListener = (BuildListener)elements.nextElement();
            buildListener.onMessage(s);
         }
      }
   }
   
   public void notifyError(final Exception ex) {
      if (this.listeners != null) {
         final Enumeration elements = this.listeners.elements();
         while (elements.hasMoreElements()) {
            final BuildListener buildListener = (BuildListener)elements.nextElement();
            buildListener.onError(ex);
         }
      }
   }
   
   public void ensureNoVmBuild() throws IOException, BuildException {
      // Runs preBuildHook only when the target builds a no-VM installer and it has not already run
      // since the last resetBuildFlags.
      if (this.getBuildTarget().getBuildNoVM() && !this.getNoVmDone()) {
         this.preBuildHook();
         this.setNoVmDone(true);
      }
   }
   
   public void runPostBuild() throws IOException {
      if (this.getBuildTarget().getBuildWithVM() || this.getBuildTarget().getBuildNoVM()) {
         this.postBuildHook();
      }
   }
   
   public void postBuildHook() throws IOException {
   }
   
   public void ensureVmBuild() throws IOException, BuildException {
      // Unlike ensureNoVmBuild, this does not read vmDone before calling prepareVmBuild.
      if (this.getBuildTarget().getBuildWithVM()) {
         this.prepareVmBuild();
         this.setVmDone(true);
      }
   }
   
   public void preBuildHook() throws IOException, BuildException {
   }
   
   public BuildFile getExecFile() {
      return this.execFile;
   }
   
   public void setExecFile(final BuildFile execFile) {
      this.execFile = execFile;
   }
   
   public boolean getFinished() {
      return this.finished;
   }
   
   public void setFinished(final boolean finished) {
      this.finished = finished;
   }
   
   public void setDisplayName(final String displayName) {
      this.displayName = displayName;
   }
   
   public String getDisplayName() {
      return this.displayName;
   }
   
   public BuildFile getSourceDir() {
      return this.sourceDir;
   }
   
   public void prepareVmBuild() throws IOException {
   }
   
   public void reportStatus(final String s, final String s2, final String s3, final String s4) {
      // Only the exact status string FAILURE changes the exit code; any other status is just
      // logged.
      if ("FAILURE".equals(s3)) {
         this.getInstallerProject().setExitCode(1); // this target has failed, and so has the build; the other targets go on
      }
      if (this.logger != null) {
         this.logger.logResult(s, s2, s3, s4);
      }
   }
   
   public void logMessage(final String s, final boolean b) {
      if (this.logger != null) {
         this.logger.log(s, b);
      }
   }
   
   public void resetBuildFlags() {
      this.setNoVmDone(false);
      this.setVmDone(false);
   }
   
   public InstallerProject getInstallerProject() {
      return this.installerProject;
   }
   
   public boolean getSkipped() {
      return this.skipped;
   }
   
   public void setSkipped(final boolean skipped) {
      this.skipped = skipped;
   }
   
   public void logBuildResult(final boolean b, final Calendar calendar, final String s, final String s2) {
      // With s = "Windows      " and b true, the timing entry label is "Windows      +VM: <type>",
      // and the elapsed time is measured from the calendar the caller captured.
      String s3 = "-VM";
      if (b) {
         s3 = "+VM";
      }
      this.getInstallerProject().logElapsedTime(BuildTiming.installerBuilt(String.valueOf(s).concat(String.valueOf(s3)).concat(": ").concat(String.valueOf(s2))), calendar);
   }
   
   public String getPlatformLabel() {
      return this.getOutputName();
   }
   
   public void setParent(final PlatformInstallerBuilder parent) {
      this.parent = parent;
   }
   
   public PlatformInstallerBuilder getParent() {
      return this.parent;
   }
   
   public String findVmExePath(final String s, final int n) {
      return ChooseBundledVMs.getInstance().getVMExePathFromNamedProperty(s, n);
   }
   
   /**
    * b selects the with-VM or the no-VM output folder and the message wording. The debug flag
    * picks prepareWebBuild over checkWebVmSpecs. prepareInstallers must have run first, because
    * the output folders come from webOutputs.
    */
   public void buildWebInstaller(final boolean b) throws IOException, BuildException {
      if (this.getWebEnabled()) {
         if (this.getDebugEnabled()) {
            this.prepareWebBuild();
         }
         else {
            this.checkWebVmSpecs();
         }
         // Captured before the status message and directory preparation, so the logged time covers
         // both and also finishWebBuild.
         final Calendar instance = GregorianCalendar.getInstance();
         final IAStatement iaStatement = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildingCurInstaller"));
         iaStatement.replaceToken("#OS#", this.getPlatformLabel());
         iaStatement.replaceToken("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb"));
         String s = null;
         if (b) {
            s = IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWithVM");
         }
         else {
            s = IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWithoutVM");
         }
         iaStatement.replaceToken("#VMStatus#", s);
         this.getInstallerProject().showStatus(String.valueOf(String.valueOf(iaStatement.toString())).concat("..."));
         this.notifyMessage(String.valueOf(String.valueOf(iaStatement.toString())).concat("..."));
         if (b) {
            this.getInstallerProject().prepareDirectory(this.getWebVmOutputDir());
         }
         else {
            this.getInstallerProject().prepareDirectory(this.getWebNoVmDir());
         }
         this.finishWebBuild(b);
         // The platform label is padded to 13 characters so the logged result lines form columns.
         this.logBuildResult(b, instance, StringUtil.pad(this.getPlatformLabel(), 13), IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb"));
      }
   }
   
   public void prepareWebBuild() throws IOException {
   }
   
   /**
    * When the web archive is missing it is written from scratch with this target's VM code and
    * specs directory. When it exists and the target uses VM specs, it is rewritten only for the
    * listed kind values. In that case the same archive is given as both destination and source
    * path, so it is extracted beside itself, its jvmspecs replaced, and zipped back over itself.
    */
   public void checkWebVmSpecs() throws IOException, BuildException {
      if (!this.installerProject.getWebArchive().exists()) {
         this.installerProject.writeArchive(this.installerProject.getWebArchive(), 15, null, new ArchiveSpec(true, false, this.getBuildTarget().getPlatformType().getVmCode(), this.getVmSpecsDir()));
      }
      else if (this.getBuildTarget().isVMSpecsApplicable()) {
         final int kind = new ArchiveSpec(false, false, this.getBuildTarget().getPlatformType().getVmCode(), this.getVmSpecsDir()).getKind();
         final File archive = this.installerProject.getWebArchive();
         if (kind == 4 || kind == 9 || kind == 7 || kind == 11 || kind == 10 || kind == 15) {
            unzipInstaller(archive, archive.getAbsolutePath(), this.getVmSpecsDir());
         }
      }
   }
   
   public void finishWebBuild(final boolean b) throws IOException, BuildException {
   }
   
   /**
    * Same sequence as buildWebInstaller, but the VM switch rather than the debug switch picks
    * prepareCdBuild over checkCdVmSpecs, and the final hook is onBuildFinished(b, false).
    */
   public void buildCdInstaller(final boolean b) throws IOException, BuildException {
      if (this.getCdEnabled()) {
         if (this.getVmEnabled()) {
            this.prepareCdBuild();
         }
         else {
            this.checkCdVmSpecs();
         }
         final Calendar instance = GregorianCalendar.getInstance();
         final IAStatement iaStatement = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildingCurInstaller"));
         iaStatement.replaceToken("#OS#", this.getPlatformLabel());
         iaStatement.replaceToken("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD"));
         String s = null;
         if (b) {
            s = IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWithVM");
         }
         else {
            s = IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWithoutVM");
         }
         iaStatement.replaceToken("#VMStatus#", s);
         this.getInstallerProject().showStatus(String.valueOf(String.valueOf(iaStatement.toString())).concat("..."));
         this.notifyMessage(String.valueOf(String.valueOf(iaStatement.toString())).concat("..."));
         if (b) {
            this.installerProject.prepareDirectory(this.getCdVmOutputDir());
         }
         else {
            this.installerProject.prepareDirectory(this.getCdNoVmDir());
         }
         this.onBuildFinished(b, false);
         this.logBuildResult(b, instance, StringUtil.pad(this.getPlatformLabel(), 13), IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD"));
      }
   }
   
   public void checkCdVmSpecs() throws IOException, BuildException {
      // A missing CD archive is written with false as the first ArchiveSpec flag, while the web
      // path passes true.
      if (!this.installerProject.getCdArchive().exists()) {
         this.installerProject.writeArchive(this.installerProject.getCdArchive(), 15, null, new ArchiveSpec(false, false, this.getBuildTarget().getPlatformType().getVmCode(), this.getVmSpecsDir()));
      }
      else if (this.getBuildTarget().isVMSpecsApplicable()) {
         final int kind = new ArchiveSpec(false, false, this.getBuildTarget().getPlatformType().getVmCode(), this.getVmSpecsDir()).getKind();
         final File archive = this.installerProject.getCdArchive();
         if (kind == 4 || kind == 9 || kind == 7 || kind == 11 || kind == 10 || kind == 15) {
            unzipInstaller(archive, archive.getAbsolutePath(), this.getVmSpecsDir());
         }
      }
   }
   
   public void prepareCdBuild() throws IOException {
   }
   
   public void onBuildFinished(final boolean b, final boolean b2) throws IOException {
   }
   
   public CopyResult copyFile(final File file, final File file2) throws BuildException {
      return CopyFile.copy(file, file2);
   }
   
   public boolean getNoVmDone() {
      return this.noVmDone;
   }
   
   public void setNoVmDone(final boolean noVmDone) {
      this.noVmDone = noVmDone;
   }
   
   public boolean getVmDone() {
      return this.vmDone;
   }
   
   public void setVmDone(final boolean vmDone) {
      this.vmDone = vmDone;
   }
   
   /**
    * Does anything only if debug, VM or verbose mode is on and the platform is not yet finalized.
    * The VM switch writes the CD data archive with the specs directory, and debug or verbose
    * writes the web data archive. Both cases set finalized and log elapsed time from the start of
    * this call.
    */
   public void recordBuildComplete() {
      final Calendar instance = GregorianCalendar.getInstance();
      if ((this.getDebugEnabled() || this.getVmEnabled() || this.getVerbose()) && !this.getFinalized()) {
         if (this.getVmEnabled()) {
            this.installerProject.writeArchive(this.getCdInstallerData(), this.getBuildTarget().getPlatformType().getVmCode(), null, new ArchiveSpec(false, true, this.getOutputName(), this.getBuildTarget().getPlatformType().getVmCode(), this.getVmSpecsDir()));
         }
         if (this.getDebugEnabled() || this.getVerbose()) {
            this.installerProject.writeArchive(this.getWebInstallerData(), this.getBuildTarget().getPlatformType().getVmCode(), null, new ArchiveSpec(true, true, this.getOutputName()));
         }
         this.setFinalized(true);
         this.installerProject.logElapsedTime(BuildTiming.platformFinished(this.getPlatformLabel()), instance);
      }
   }
   
   public boolean getFinalized() {
      return this.finalized;
   }
   
   public void setFinalized(final boolean finalized) {
      this.finalized = finalized;
   }
   
   /**
    * Marks both the no-VM web and the no-VM CD entries as failed with the project's last error;
    * each reportStatus call sets the exit code to 1.
    */
   public void reportBuildFailure(final IOException ex) {
      final IAStatement iaStatement = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.genPlatformVMInstallerError"));
      iaStatement.replaceToken("#PLATFORM#", this.getPlatformLabel());
      this.getInstallerProject().reportError((Exception)ex, iaStatement.toString());
      this.reportStatus(this.getBuildTarget().getPlatformType().getNoVmName(), this.getOutputName(), "FAILURE", this.getInstallerProject().getLastError());
      this.reportStatus(this.getBuildTarget().getPlatformType().getNoVmCdName(), this.getOutputName(), "FAILURE", this.getInstallerProject().getLastError());
   }
   
   /**
    * On success the web installer and its output are added to the build summary, SUCCESS is
    * reported under the no-VM name, and listeners get the statement followed by ": " and a newline
    * and the data directory's absolute path. Otherwise FAILURE is reported with the last error.
    */
   public void reportWebResult() {
      if (this.getWebEnabled()) {
         if (this.getInstallerProject().isBuildSuccessful()) {
            final IAStatement iaStatement = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
            iaStatement.replaceToken("#OS#", this.getPlatformLabel());
            iaStatement.replaceToken("#VMStatus#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWithoutVM"));
            this.getInstallerProject().getBuildSummary().addWebInstaller(this.getBuildTarget().getPlatformType(), false, this.getWebDataDir());
            this.getInstallerProject().getBuildSummary().addWebOutput(this.getBuildTarget().getPlatformType(), this.getBuildTarget().getOutputDir(), this.getWebDataDir());
            if (this.getBuildTarget().getPlatformType().getParentType() == null) {
               this.reportStatus(this.getBuildTarget().getPlatformType().getNoVmName(), this.getOutputName(), "SUCCESS", null);
            }
            else {
               this.reportStatus(this.getBuildTarget().getPlatformType().getNoVmName(), this.getOutputName(), "SUCCESS", null);
            }
            // The #Type# token is filled only after the summary calls, and before the statement
            // text is first used in the message.
            iaStatement.replaceToken("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb"));
            this.notifyMessage(String.valueOf(String.valueOf(new StringBuffer().append(iaStatement).append(": \n").append(this.getWebDataDir().getAbsolutePath()))));
         }
         else {
            this.reportStatus(this.getBuildTarget().getPlatformType().getNoVmName(), this.getOutputName(), "FAILURE", this.getInstallerProject().getLastError());
         }
      }
   }
   
   /**
    * Mirrors reportWebResult for CD output, using the no-VM CD name and the CD data directory.
    */
   public void reportCdResult() {
      if (this.getCdEnabled()) {
         if (this.getInstallerProject().isBuildSuccessful()) {
            final IAStatement iaStatement = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
            iaStatement.replaceToken("#OS#", this.getPlatformLabel());
            iaStatement.replaceToken("#VMStatus#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWithoutVM"));
            this.getInstallerProject().getBuildSummary().addCdInstaller(this.getBuildTarget().getPlatformType(), this.getCdDataDir());
            this.getInstallerProject().getBuildSummary().addCdOutput(this.getBuildTarget().getPlatformType(), this.getBuildTarget().getOutputDir(), this.getCdDataDir());
            if (this.getBuildTarget().getPlatformType().getParentType() == null) {
               this.reportStatus(this.getBuildTarget().getPlatformType().getNoVmCdName(), this.getOutputName(), "SUCCESS", null);
            }
            else {
               this.reportStatus(this.getBuildTarget().getPlatformType().getNoVmCdName(), this.getOutputName(), "SUCCESS", null);
            }
            iaStatement.replaceToken("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD"));
            this.notifyMessage(String.valueOf(String.valueOf(new StringBuffer().append(iaStatement).append(": \n").append(this.getCdDataDir().getAbsolutePath()))));
         }
         else {
            this.reportStatus(this.getBuildTarget().getPlatformType().getNoVmCdName(), this.getOutputName(), "FAILURE", this.getInstallerProject().getLastError());
         }
      }
   }
   
   /**
    * Delegates to the project's prepareDirectory for workDir and returns its answer.
    */
   public boolean isOutputWritable() {
      return this.installerProject.prepareDirectory(this.getWorkDir());
   }
   
   /**
    * A valid name returns true without side effects. Otherwise an error is shown and false is
    * returned, with help text chosen by whether the name is blank, so an empty name gets the
    * blank-directory explanation.
    */
   public boolean validateOutputDir() {
      if (this.isValidOutputName()) {
         return true;
      }
      final String value = IAResourceBundle.getValue("Designer.Build.Error.invalidOutputDirectory");
      String value2;
      if (this.getOutputName().equals("")) {
         value2 = IAResourceBundle.getValue("Designer.Build.Help.blankOutputDirectory");
      }
      else {
         value2 = IAResourceBundle.getValue("Designer.Build.Help.invalidOutputDirectory");
      }
      final IAStatement iaStatement = new IAStatement(value);
      iaStatement.replaceToken("#PATH", this.getOutputName());
      final IAStatement iaStatement2 = new IAStatement(value2);
      if (this.getOutputName().equals("")) {
         iaStatement2.replaceToken("#PATH", this.getOutputName());
      }
      this.installerProject.showError(iaStatement.toString(), iaStatement2.toString(), -1, null);
      return false;
   }
   
   private boolean isValidOutputName() {
      // The name must be one or more word characters, hyphens or dots; for example Windows_64
      // passes, while "my dir" (space) and an empty name fail.
      return StringUtil.matches(this.getOutputName(), "^[\\w\\d\\-\\.\\_]+$");
   }
   
   public void publishBuild(final File file) {
      // Registration needs at least one of the target's VM build flags; otherwise nothing is
      // recorded.
      if (this.getBuildTarget().getBuildNoVM() || this.getBuildTarget().getBuildWithVM()) {
         this.installerProject.registerOutput(this.getBuildTarget().getPlatformType().getVmCode(), this.getOutputName(), file);
      }
   }
   
   /**
    * For each description in the target's JVM resolution list, every .jvm file under the given
    * directories is parsed, and files whose description matches are collected without duplicates.
    * The collected files are copied into buildFile, and the properties get build.jvmspec.N entries
    * plus a total. With no list, or no match, it returns without adding any keys.
    */
   public void bundleJvmSpecs(final Properties properties, final ArrayList list, final BuildFile buildFile) {
      final Vector vector = new Vector();
      final Vector jvmResolutionFileSpecs = this.getBuildTarget().getJvmResolutionFileSpecs();
      if (jvmResolutionFileSpecs == null || jvmResolutionFileSpecs.isEmpty()) {
         return;
      }
      final Enumeration elements = jvmResolutionFileSpecs.elements();
      while (elements.hasMoreElements()) {
         final String s = (String)elements.nextElement();
         // The filter ignores the directory and accepts names that end in .jvm, with case
         // significant.
         final File[] listMatchingFiles = this.listMatchingFiles(list, new FilenameFilter() {
            public boolean accept(final File file, final String s) {
               if (s.endsWith(".jvm")) {
                  return true;
               }
               return false;
            }
         });
         for (int i = 0; listMatchingFiles != null && i < listMatchingFiles.length; ++i) {
            final JVMResolutionSpecParserImpl jvmResolutionSpecParserImpl = new JVMResolutionSpecParserImpl();
            try {
               // A file that cannot be parsed is printed and skipped, and the loop goes on with
               // the next file.
               if (jvmResolutionSpecParserImpl.parseJVMFile(listMatchingFiles[i]).getDescription().equals(s)) {
                  final BuildFile specFile = new BuildFile(listMatchingFiles[i]);
                  if (!vector.contains(specFile)) {
                     vector.add(specFile);
                  }
               }
            }
            catch (Exception ex) {
               ex.printStackTrace();
            }
         }
      }
      if (vector.isEmpty()) {
         return;
      }
      // The target folder is created only when at least one spec matched, so an unused target
      // stays absent.
      if (!buildFile.exists()) {
         buildFile.mkdirs();
      }
      final Enumeration elements2 = vector.elements();
      int n = 0;
      while (elements2.hasMoreElements()) {
         final BuildFile specFile = (BuildFile)elements2.nextElement();
         try {
            // The copy keeps the spec's own file name, taken after the last separator; two matched
            // specs with the same name from different folders would both land on one target file.
            final BuildFile targetFile = new BuildFile(buildFile, specFile.getAbsolutePath().substring(specFile.getAbsolutePath().lastIndexOf(File.separator) + 1));
            if (!targetFile.exists()) {
               targetFile.createNewFile();
            }
            CopyFile.copy(specFile, targetFile);
            // n only grows after a successful copy, so keys stay contiguous; for two good copies
            // the keys are build.jvmspec.0 and build.jvmspec.1 and the total is "2".
            properties.put(new StringBuffer().append("build.jvmspec.").append(n).toString(), targetFile.getName());
            ++n;
         }
         catch (BuildException buildException) {
            buildException.printStackTrace();
         }
         catch (IOException ex2) {
            ex2.printStackTrace();
         }
      }
      properties.put("build.jvmspec.total.num", new StringBuffer().append("").append(n).toString());
   }
   
   /**
    * The array is sized in a first pass and filled in a second. Directories whose listing returns
    * null add nothing, and null is returned when no file matches at all.
    */
   private File[] listMatchingFiles(final ArrayList list, final FilenameFilter filenameFilter) {
      int n = 0;
      File dir;
      for (int i = 0; i < list.size(); ++i) {
         dir = (File)list.get(i);
         final File[] listFiles = dir.listFiles(filenameFilter);
         if (listFiles != null) {
            n += listFiles.length;
         }
      }
      if (n > 0) {
         final File[] array = new File[n];
         int n2 = 0;
         for (int length = list.size(), j = 0; j < length; ++j) {
            dir = (File)list.get(j);
            final File[] listFiles2 = dir.listFiles(filenameFilter);
            int k = 0;
            while (listFiles2 != null && k < listFiles2.length) {
               array[n2] = listFiles2[k];
               ++k;
               ++n2;
            }
         }
         return array;
      }
      return null;
   }
   
   public BuildFile getVmSpecsTarget() {
      return this.getVmSpecsDir();
   }
   
   public boolean isBuildSupported() {
      return true;
   }
   
   /**
    * Does nothing when the source folder is missing. The destination is created with mkdir, so its
    * parent must already exist. Only Verify.jar is copied, and copy failures are printed rather
    * than thrown.
    */
   public void copyVerifyJar(final BuildFile buildFile, final BuildFile buildFile2) {
      try {
         if (!buildFile.exists()) {
            return;
         }
         if (!buildFile2.exists()) {
            buildFile2.mkdir();
         }
         final File verifyJar = new BuildFile(buildFile, "Verify.jar");
         if (verifyJar != null && verifyJar.exists()) {
            CopyFile.copy(verifyJar, new BuildFile(buildFile2, "Verify.jar"));
         }
      }
      catch (BuildException buildException) {
         buildException.printStackTrace();
      }
   }
   
   /**
    * s names the zip to open, and its last four characters are cut off to name the extraction
    * folder, so /b/data.zip extracts to /b/data. The folder then gets its jvmspecs replaced from
    * file2, is zipped into file, and is deleted. s must be longer than four characters, such as a
    * name ending in .zip.
    */
   public static void unzipInstaller(final File file, final String s, final File file2) throws ZipException, IOException {
      final File file3 = new File(s);
      final ZipFile zipFile = new ZipFile(file3);
      final String substring = s.substring(0, s.length() - 4);
      final File file4 = new File(substring);
      if (file4 != null && !file4.exists()) {
         file4.mkdir();
      }
      final Enumeration<? extends ZipEntry> entries = zipFile.entries();
      while (entries.hasMoreElements()) {
         final Object o = null;
         final Object o2 = null;
         final ZipEntry zipEntry = (ZipEntry)entries.nextElement();
         final String name = zipEntry.getName();
         final File file5 = new File(substring, name);
         // Parents are created for every entry, so nested files extract even if the archive has no
         // entries for their folders.
         file5.getParentFile().mkdirs();
         if (!zipEntry.isDirectory()) {
            final BufferedInputStream bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
            final byte[] b = new byte[2048];
            final FileOutputStream out = new FileOutputStream(file5);
            final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(out, 2048);
            int read;
            // Copies in 2048-byte chunks until read returns -1; directory entries write no data.
            while ((read = bufferedInputStream.read(b, 0, 2048)) != -1) {
               bufferedOutputStream.write(b, 0, read);
            }
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
            bufferedInputStream.close();
         }
      }
      // The zip must be closed and fully extracted before the specs are injected and the folder
      // re-zipped, since file may be the same archive that was just read.
      zipFile.close();
      injectJvmSpecs(file4, file2);
      zipDirectory(file4.getAbsolutePath(), file);
   }
   
   // Replaces the "jvmspecs" folder inside the extracted directory with a copy of the given specs folder.
   private static void injectJvmSpecs(final File file, final File file2) {
      final File[] listFiles = file.listFiles();
      if (listFiles != null && listFiles.length > 0) {
         for (int i = 0; i < listFiles.length; ++i) {
            if (listFiles[i].isDirectory() && "jvmspecs".equals(listFiles[i].getName())) {
               clearDirectory(listFiles[i]);
            }
         }
      }
      try {
         final File jvmSpecsDir = new File(file, "jvmspecs");
         if (!jvmSpecsDir.exists()) {
            jvmSpecsDir.mkdir();
         }
         copyRecursive(file2, jvmSpecsDir);
      }
      catch (IOException ex) {
         ex.printStackTrace();
      }
   }
   
   /**
    * Directories are mirrored and files are byte-copied in 2048-byte chunks. A missing
    * non-directory source prints a message and returns without creating the target.
    */
   private static void copyRecursive(final File file, final File file2) throws IOException {
      if (file.isDirectory()) {
         if (!file2.exists()) {
            file2.mkdir();
         }
         final String[] list = file.list();
         for (int i = 0; i < list.length; ++i) {
            copyRecursive(new File(file, list[i]), new File(file2, list[i]));
         }
      }
      else {
         if (!file.exists()) {
            System.out.println("File or directory does not exist.");
            return;
         }
         final InputStream fileInputStream = new FileInputStream(file);
         final OutputStream fileOutputStream = new FileOutputStream(file2);
         final byte[] array = new byte[2048];
         int read;
         while ((read = fileInputStream.read(array)) > 0) {
            fileOutputStream.write(array, 0, read);
         }
         fileInputStream.close();
         fileOutputStream.close();
      }
   }
   
   /**
    * If the source folder exists, every file under it is written to the zip with paths relative to
    * the folder. When no exception escapes, the folder is then deleted; an exception propagates
    * and leaves it on disk.
    */
   private static void zipDirectory(final String s, final File file) throws IOException, FileNotFoundException {
      if (new File(s).exists()) {
         if (!file.exists()) {
            file.createNewFile();
         }
         ZipOutputStream zipOutputStream = null;
         try {
            zipOutputStream = new ZipOutputStream(new FileOutputStream(file));
            addToZip(zipOutputStream, new File(s), true, s);
            zipOutputStream.flush();
         }
         finally {
            if (zipOutputStream != null) {
               zipOutputStream.close();
               ZipOutputStream zipOutputStream2 = null;
            }
         }
      }
      final File file2 = new File(s);
      if (file2.exists()) {
         BuildFile.deleteFileOrFolder(file2);
      }
   }
   
   /**
    * Entry names are made relative to the root and backslashes become forward slashes, so a file
    * at C:\t\data\jvmspecs\a.jvm under root C:\t\data becomes jvmspecs/a.jvm. Folders get no
    * entries of their own, so empty folders are not kept.
    */
   private static void addToZip(final ZipOutputStream zipOutputStream, final File file, final boolean b, final String s) throws IOException {
      if (file.isFile()) {
         String name = file.getName();
         if (b) {
            final String relativePath = relativePath(s, file.getAbsolutePath());
            if (relativePath != null) {
               name = relativePath;
            }
         }
         final String replaceAll = StringUtil.replaceAll(name, "\\", "/");
         zipOutputStream.putNextEntry(new ZipEntry(replaceAll));
         final FileInputStream fileInputStream = new FileInputStream(file);
         final byte[] array = new byte[2048];
         int n = 0;
         while ((n = fileInputStream.read(array)) > 0) {
            zipOutputStream.write(array, 0, n);
         }
         fileInputStream.close();
         zipOutputStream.closeEntry();
      }
      else {
         final File[] listFiles = file.listFiles();
         for (int i = 0; i < listFiles.length; ++i) {
            addToZip(zipOutputStream, listFiles[i], b, s);
         }
      }
   }
   
   /**
    * Strips the base path s from s2 and drops one leading separator; with s = /t/data and s2 =
    * /t/data/x/y the result is x/y. It returns null when s2 is shorter than s or does not start
    * with it.
    */
   private static String relativePath(final String s, final String s2) {
      if (s2.length() < s.length()) {
         return null;
      }
      if (!s2.startsWith(s)) {
         return null;
      }
      String s3 = s2.substring(s.length());
      if (s3.startsWith(File.separator)) {
         s3 = s3.substring(1);
      }
      return s3;
   }
   
   /**
    * Only immediate children are deleted, and File.delete fails on a non-empty subfolder. The
    * folder itself is removed only when the second listing finds it empty.
    */
   private static void clearDirectory(final File file) {
      final File[] listFiles = file.listFiles();
      if (listFiles != null && listFiles.length > 0) {
         for (int n = 0; n < listFiles.length; ++n) {
            listFiles[n].delete();
         }
      }
      final File[] listFiles2 = file.listFiles();
      if (listFiles2 != null && listFiles2.length == 0) {
         file.delete();
      }
   }
   
   /**
    * Holds one installer kind's root, VM, NoVM, data and installer-file locations, which
    * populatePaths fills and clearPaths resets.
    */
   public class OutputPaths
   {
      private boolean canBundleVm;
      private boolean autoCreate;
      private BuildFile rootDir;
      private BuildFile vmDir;
      private BuildFile noVmDir;
      private BuildFile installerFile;
      private BuildFile dataDir;
      private final PlatformInstallerBuilder owner;
      
      public OutputPaths(final boolean canBundleVm, final boolean autoCreate) {
         this.owner = PlatformInstallerBuilder.this;
         this.canBundleVm = canBundleVm;
         this.autoCreate = autoCreate;
      }
      
      /**
       * When the VM can be bundled, root /out/Windows and name install.exe give vmDir
       * /out/Windows/VM, installerFile /out/Windows/VM/install.exe, noVmDir /out/Windows/NoVM and
       * dataDir /out/Windows/NoVM/install.exe. Otherwise noVmDir is the root itself, and vmDir and
       * installerFile keep whatever values they held before.
       */
      public void populatePaths(final BuildFile rootDir, final String s) {
         this.setRootDir(rootDir);
         if (this.getCanBundleVm()) {
            this.setVmDir(new BuildFile(this.getRootDir().getPath(), "VM"));
            this.setInstallerFile(new BuildFile(this.getVmDir().getPath(), s));
            this.setInstallerFile(new BuildFile(this.getVmDir().getPath(), s));
            this.setNoVmDir(new BuildFile(this.getRootDir().getPath(), "NoVM"));
         }
         else {
            this.setNoVmDir(this.getRootDir());
         }
         this.setDataDir(new BuildFile(this.getNoVmDir().getPath(), s));
      }
      
      public BuildFile getRootDir() {
         return this.rootDir;
      }
      
      public void setRootDir(final BuildFile rootDir) {
         this.rootDir = rootDir;
      }
      
      public BuildFile getNoVmDir() {
         return this.noVmDir;
      }
      
      public void setNoVmDir(final BuildFile noVmDir) {
         this.noVmDir = noVmDir;
      }
      
      public BuildFile getDataDir() {
         return this.dataDir;
      }
      
      public void setDataDir(final BuildFile dataDir) {
         this.dataDir = dataDir;
      }
      
      public BuildFile getVmDir() {
         return this.vmDir;
      }
      
      public void setVmDir(final BuildFile vmDir) {
         this.vmDir = vmDir;
      }
      
      public BuildFile getInstallerFile() {
         return this.installerFile;
      }
      
      public void setInstallerFile(final BuildFile installerFile) {
         this.installerFile = installerFile;
      }
      
      /**
       * Resets all five locations to null; the VM flags set at construction are kept.
       */
      public void clearPaths() {
         this.rootDir = null;
         this.vmDir = null;
         this.noVmDir = null;
         this.installerFile = null;
         this.dataDir = null;
      }
      
      public boolean getCanBundleVm() {
         return this.canBundleVm;
      }
   }
}
