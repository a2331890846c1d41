/*
 * Install action that brings an IBM i library in from a save file and records a DLTLIB command to
 * remove it on uninstall. installSelf sets the merge-module flag, and for local merge-module
 * installs it loads install.properties. It then hands the install to the superclass through an
 * InstallerProxy. getResolvedTargetLibrary picks the target name by checking "os400.libname.<LIB>"
 * entries in those properties and the shared i5OSLibraryBaseOverride table. When the target starts
 * with "*", it resolves the source library name instead, then caches the result and publishes it
 * as $ResolvedLibrary$. The design-time build service and the run-time i5OSService are created
 * lazily through factories.
 */
package com.zerog.ia.installer.iseries;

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
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

import unnamed.ActionRegistry;
import unnamed.ArchiveResources;
import unnamed.StringUtil;
import unnamed.ZeroGFeatures;
import unnamed.DebugLog;
import unnamed.ZeroGUtil;

public class i5OSLibrary
  extends i5OSActionServiceImpl
{
  public static final String visualName = IAResourceBundle.getValue("Installer.iseries.i5OSLibrary.visualName");
  public static final String logPrefix = "" + visualName + ": ";
  public static final String sourceLibraryEmptyError = IAResourceBundle.getValue("Designer.Dashboard.iseries.I5OSLibraryView.sourceLibraryEmptyError");
  
  /**
   * Shared VariableFacade used to substitute installer variables into the target library name and
   * the extra save and restore parameters.
   */
  public static VariableFacade variables = VariableFacade.getInstance();
  
  /**
   * Transient, so it is not serialized with the action; getService and getBuildService recreate it
   * on demand.
   */
  public transient i5OSService service;
  public transient I5BuildService buildService;

  static
  {
    // Runs once at class load and registers the action under its visual name and icon.
    ActionRegistry.register(i5OSLibrary.class, visualName, "com/zerog/ia/designer/images/actions/i5OSLibrary.png");
  }
  
  private i5OSService getService()
    throws InstantiationException, IllegalAccessException, ClassNotFoundException
  {
    // Created on first use; factory exceptions reach the caller.
    if (this.service == null) {
      this.service = i5OSServiceFactory.newInstance();
    }
    
    return this.service;
  }
  
  public I5BuildService getBuildService() throws InstantiationException, IllegalAccessException, ClassNotFoundException {
    if (this.buildService == null) {
      this.buildService = I5BuildServiceFactory.newInstance();
    }
    return this.buildService;
  }
  
  public i5OSLibrary()
  {
    try {
      // Only one of the two services is created, depending on design time or run time. A factory
      // failure is printed and leaves the field null, so the next getService or getBuildService
      // call tries again.
      if (Beans.isDesignTime()) {
        this.buildService = getBuildService();
      } else {
        this.service = getService();
      }
    } catch (Exception ex) {
      System.out.println(ex.getLocalizedMessage());
    }
  }
  
  public static boolean canBeDisplayed()
  {
    // Both display and install permission (see hasInstallPermissions) depend only on the ISERIES
    // feature flag.
    return ZeroGFeatures.isFeatureEnabled(ZeroGFeatures.ISERIES);
  }
  
  public String getVisualNameSelf() {
    if (Beans.isDesignTime()) {
      return getDesignVisualName();
    }
    return getRunTimeVisualName();
  }
  
  private String getRunTimeVisualName()
  {
    // Falls back to the generic visual name when resolution yields an empty string. A named target
    // is not cached, so this runs resolution twice.
    if (getResolvedTargetLibrary().equals("")) {
      return visualName;
    }
    return getResolvedTargetLibrary();
  }
  
  private String getDesignVisualName() {
    // For example, source library MYLIB gives "<visualName>: MYLIB"; an empty source gives the
    // localized error text instead.
    String theString = getSourceLibrary().equals("") ? sourceLibraryEmptyError : getSourceLibrary();
    
    return "" + visualName + ": " + theString;
  }

  public void executeZipTo(ZGBuildOutputStream stream, Hashtable table) {
   // Nothing is added to the build archive.
  }
  
  public boolean hasInstallPermissions()
  {
    return canBeDisplayed();
  }
  
  public void setInstaller(Installer installer)
  {
    super.setInstaller(installer);
  }
  
  public String getLogDescription()
  {
    // Pads the prefix to 26 columns so the log descriptions of actions line up.
    return StringUtil.pad(logPrefix, 26) + getVisualNameSelf();
  }
  
  public IAStatus installSelf() throws Exception {
    
    // The status starts with code 95; a failure adds a message with code 97.
    IAStatus status = new IAStatus(this, 95);
    
    // The flag must be set here, before any resolution, because getResolvedTargetLibrary reads it
    // and caches its result for "*" targets.
    this.mergeModule = super.installer.getIsMergeModule();
    setifsTempFile(null);

    Properties props = System.getProperties();
    String pathToProps = props.getProperty("prop.user.dir");

    debugMsg("in getResolvedTargetLibrary :: pathToProps : " + pathToProps);

    try
    {
      // Only local merge-module installs read install.properties; otherwise the properties stay
      // empty and every "os400.libname." lookup returns null.
      if ((!getService().isInstallRemote()) && (this.mergeModule)) {
        File propertiesFile = new File(pathToProps, "install.properties");

        debugMsg("in getResolvedTargetLibrary :: propertiesFile : " + propertiesFile.getAbsolutePath());
        FileInputStream fis = new FileInputStream(propertiesFile);
        // The finally block closes the stream even when load throws.
        try {
          this.properties.load(fis);
        } finally {
          fis.close();
        }
      }
      // The uninstall entry is recorded only if super.install returns normally. Any exception
      // becomes a message on the returned status instead of propagating.
      status.addStatus(super.install(new InstallerProxy(super.installer)));
      recordUninstallEntry(generateDeleteCommand());
      Runtime.getRuntime().gc();
    } catch (Exception e1) {
      if (status != null) {
        status.addMessage(e1.getLocalizedMessage(), 97);
      }
      DebugLog.logException(e1.getLocalizedMessage(), e1);
    }
    
    return status;
  }
  
  public InputStream getResourceInputStream() throws IOException {
 
	  String resourcename = getArchivedResourceName();
   debugMsg((new StringBuilder("in i5OSLibrary: getResourceInputStream: ")).append(resourcename).toString());
    // The resource name is the archive prefix plus the source library, e.g. "i5OSLibraryMYLIB".
    return ArchiveResources.getInstance().getResource(resourcename).getInputStream();
  }
  
  public boolean isInInvalidState()
  {
    // The target library is not checked because it defaults to "*SAVLIB".
    return (getSourceLibrary().equals("")) || (getTargetRelease().equals(""));
  }

  public static String sourceLibraryKey = "sourceLibrary";
  public static String targetLibraryKey = "targetLibrary";
  public static String targetReleaseKey = "targetRelease";
  public static String additionalSaveParametersKey = "additionalSaveParameters";
  public static String additionalRestoreParametersKey = "additionalRestoreParameters";
  public static String archivePrefix = "i5OSLibrary";

  public static String[] getSerializableProperties() {
    // Names of the properties stored with the action; FILE_SIZE_FIELD comes from the superclass.
    return new String[] { sourceLibraryKey, targetLibraryKey, targetReleaseKey, additionalSaveParametersKey, additionalRestoreParametersKey, FILE_SIZE_FIELD };
  }

  public String getSourceLibrary()
  {
    return this.sourceLibrary;
  }
  
  public void setSourceLibrary(String sourceLibrary) {
    this.sourceLibrary = sourceLibrary;
  }
  
  public String getTargetRelease() {
    return this.targetRelease;
  }
  
  public void setTargetRelease(String targetRelease) {
    this.targetRelease = targetRelease;
  }
  
  public String[] getMoreRestoreParms() {
    // Substitutes variables, then splits on spaces; the default "OPTION(*ALL) MBROPT(*MATCH)"
    // gives two elements.
    return ZeroGUtil.split(variables.substitute(getAdditionalRestoreParameters()), " ");
  }
  
  public String[] getMoreSaveParms() {
    this.moreSaveParms = ZeroGUtil.split(variables.substitute(getAdditionalSaveParameters()), " ");
    return this.moreSaveParms;
  }
  
  public String getResourceType()
  {
    return "iseries";
  }
  
  public void setMoreSaveParms(String[] moreSaveParms) {
    this.moreSaveParms = moreSaveParms;
  }
  
  public String getTargetLibrary() {
    return this.targetLibrary;
  }
  
  public void setTargetLibrary(String targetLibrary) {
    // Stored in upper case; a null argument throws NullPointerException.
    this.targetLibrary = targetLibrary.toUpperCase();
  }
  
  public String[] generateRestoreCommand()
  {
    // With source MYLIB resolving to NEWLIB this gives "RSTLIB SAVLIB(MYLIB) DEV(*SAVF) SAVF(<temp
    // save file>) RSTLIB(NEWLIB)". The source name is used without variable substitution.
    String command = "RSTLIB SAVLIB(" + this.sourceLibrary + ") " + "DEV(*SAVF) SAVF(" + TEMPFILENAMEQSYSFORMAT + ") RSTLIB(" + getResolvedTargetLibrary() + ")";
    return new String[] { command };
  }
  
  /**
   * Cache that is filled only when the target starts with "*"; named targets are resolved again on
   * every call.
   */
  private String resolvedLibrary;
  
  private String defaultLibrary = "*SAVLIB";
  private boolean mergeModule = false;
  public String getResolvedTargetLibrary() {
    String mergeLibraryName = null;
    debugMsg("in getResolvedTargetLibrary :: targetLibrary : " + this.targetLibrary);

    // Once cached, later changes to the properties or the override table no longer affect the
    // result.
    if (this.resolvedLibrary != null) {
      return this.resolvedLibrary;
    }


    try {
      // Merge modules may rename libraries through install.properties
      if ((!getService().isInstallRemote()) && (this.mergeModule))
      {
        if (!this.targetLibrary.startsWith("*")) {
          mergeLibraryName = this.properties.getProperty("os400.libname." + this.targetLibrary);
          if (mergeLibraryName != null)
            i5OSLibraryBaseOverride.putOverride(this.targetLibrary, mergeLibraryName);
        }
        else {
          mergeLibraryName = this.properties.getProperty("os400.libname." + this.sourceLibrary);
          if (mergeLibraryName != null)
            i5OSLibraryBaseOverride.putOverride(this.sourceLibrary, mergeLibraryName);
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    debugMsg("in resolveTargetLibrary :: sourceLibrary : " + this.sourceLibrary);
    String resolvedTargetLibrary;
    if (!this.targetLibrary.startsWith("*")) {
      debugMsg("in resolveTargetLibrary :: !targetLibrary : " + this.properties.getProperty("os400.libname." + this.sourceLibrary));
      // Variables are substituted before the override lookup, so the table is queried with the
      // substituted name.
      resolvedTargetLibrary = i5OSLibraryBaseOverride.resolveLibrary(variables.substitute(this.targetLibrary));
    }
    else {
      // With a "*" target the library keeps its saved name, so the source is resolved instead:
      // source MYLIB with override MYLIB→PRODLIB gives PRODLIB.
      resolvedTargetLibrary = i5OSLibraryBaseOverride.resolveLibrary(this.sourceLibrary);
      this.resolvedLibrary = resolvedTargetLibrary;
      variables.setVariable("$ResolvedLibrary$", resolvedTargetLibrary);
    }
    debugMsg("in resolveTargetLibrary :: resolvedTargetLibrary : " + this.resolvedLibrary);

    return resolvedTargetLibrary;
  }

  public String[] generateDeleteCommand()
  {
    debugMsg("in generateDeleteCommand :: getResolvedTargetLibrary() : " + getResolvedTargetLibrary());
    // For example "DLTLIB LIB(PRODLIB)", using the same resolution as the restore.
    String command = "DLTLIB LIB(" + getResolvedTargetLibrary() + ")";
    return new String[] { command };
  }
  
  public String toString()
  {
    // Always uses the design-time form, whether or not it is design time.
    return getDesignVisualName();
  }
  
  private String sourceLibrary = "";
  private String targetLibrary = "*SAVLIB";
  /**
   * Filled only by installSelf for local merge-module installs.
   */
  private Properties properties = new Properties();
  private String targetRelease = "*CURRENT";
  private int defaultStatusCode = 98;

  public String getResourceName() {
    debugMsg((new StringBuilder("in i5OSLibrary: getResourceName: ")).append(visualName).toString());
    return visualName;
  }
  
  private String additionalSaveParameters = "";
  /**
   * Backing field for the additional restore parameters.
   */
  private String moreRestoreParms = "OPTION(*ALL) MBROPT(*MATCH)";

  public String getAdditionalRestoreParameters()
  {
    return this.moreRestoreParms;
  }
  
  public void setAdditionalRestoreParameters(String parameters) {
    this.moreRestoreParms = parameters;
  }
  
  public String getAdditionalSaveParameters()
  {
    return this.additionalSaveParameters;
  }
  
  public void setAdditionalSaveParameters(String parameters) {
    this.additionalSaveParameters = parameters;
  }

  public String getArchivedResourceName()
  {
    debugMsg("in i5OSLibrary: getArchivedResourceName " + getSourceLibrary());

    return archivePrefix + getSourceLibrary();
  }
}
