/*
 * Installer action for an IBM i licensed program. It keeps product, option, release, language and
 * object-type settings, upper-casing each one when set, and from them builds the RSTLICPGM restore
 * command, the DLTLICPGM delete command and the name of its archived save-file resource. At design
 * time the constructor creates a build service; otherwise it creates the runtime i5OS service.
 * installSelf delegates the restore to the superclass and, only when that returns normally,
 * records the delete command as the uninstall entry. The class registers itself with the action
 * registry when it is loaded.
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
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import unnamed.ZeroGFeatures;
import unnamed.DebugLog;
import unnamed.ActionRegistry;
import unnamed.ArchiveResources;
import unnamed.StringUtil;
import unnamed.ZeroGUtil;

public class i5OSLicensedPgm extends i5OSActionServiceImpl
{
  private String productID = null;
  private String option = null;
  private String releaseLvl = null;
  private String language = null;
  private String objtype = null;
  private String targetRelease = null;
  private String languageOverride = null;
  private final String anyMarker = "*ANY";
  private String anyFilter = null;
  /**
   * Captured once at class initialisation and used by getMoreRestoreParms, while getProductID
   * fetches the instance on every call.
   */
  public static VariableFacade variableFacade = VariableFacade.getInstance();
  /**
   * Both service fields are transient, so they are not serialized; the constructor sets at most
   * one of them, depending on whether it runs at design time.
   */
  public transient I5BuildService buildService;
  public transient i5OSService service;
  public static final String productIdEmptyError = IAResourceBundle.getValue("Designer.Dashboard.iseries.I5OSLicensedPgmView.productIdEmptyError");
  public static String releaseLvlPropertyName = "releaseLvl";
  public static String optionPropertyName = "option";
  public static String languagePropertyName = "language";
  public static String productIdPropertyName = "productID";
  public static String additionalRestoreParametersPropertyName = "additionalRestoreParameters";
  public static String additionalSaveParametersPropertyName = "additionalSaveParameters";
  public static String targetReleasePropertyName = "targetRelease";
  public static String resaveEachBuildPropertyName = "resaveEachBuildString";
  public static String objtypePropertyName = "objtype";
  public static String resourceNamePrefix = "i5OSLicensedPgm";
  private int priority = 98;
  public static final String visualName = IAResourceBundle.getValue("Installer.iseries.i5OSLicensedPgm.visualName");
  public static final String visualNameLabel = visualName + ": ";
  /**
   * Kept in step with scheduleEnabled only through applyResaveEachBuild.
   */
  private boolean resaveEachBuild;
  private Boolean scheduleEnabled = new Boolean(true);
  private String additionalSaveParameters = null;
  private String additionalRestoreParameters = null;
  
  static { ActionRegistry.register(i5OSLicensedPgm.ownClass == null ? (ownClass = loadClass("com.zerog.ia.installer.iseries.i5OSLicensedPgm")) : i5OSLicensedPgm.ownClass, visualName, "com/zerog/ia/designer/images/actions/i5OSLicensedPgm.png"); }
  
  /**
   * A failure creating either service is printed and swallowed, so construction always finishes
   * with the defaults below. The final call leaves resaveEachBuild true and scheduleEnabled TRUE.
   */
  public i5OSLicensedPgm()
  {
    try {
      if (Beans.isDesignTime()) {
        this.buildService = getBuildService();
      } else {
        this.service = getOrCreateService();
      }
    } catch (Exception e2) {
      e2.printStackTrace();
    }
    this.productID = "";
    this.option = "*BASE";
    this.releaseLvl = "*ONLY";
    this.language = "*PRIMARY";
    this.objtype = "*ALL";
    this.targetRelease = "*CURRENT";
    this.languageOverride = "*PRIMARY";
    this.additionalSaveParameters = ""; this.additionalRestoreParameters = "REPLACERLS(*ONLY)";
    this.anyFilter = "*ANY";
    setResaveEachBuildString("Yes");
  }
  
  /**
   * Created lazily and then reused; factory failures surface as the declared checked exceptions.
   */
  private i5OSService getOrCreateService() throws InstantiationException, IllegalAccessException, ClassNotFoundException {
    if (this.service == null) {
      this.service = i5OSServiceFactory.newInstance();
    }
    return this.service;
  }
  
  public I5BuildService getBuildService() throws InstantiationException, IllegalAccessException, ClassNotFoundException { if (this.buildService == null) {
      this.buildService = I5BuildServiceFactory.newInstance();
    }
    return this.buildService;
  }
  
  public static boolean canBeDisplayed() {
    return ZeroGFeatures.isFeatureEnabled(ZeroGFeatures.I5OS);
  }
  
  public String getVisualNameSelf() {
    if (Beans.isDesignTime()) {
      return getDesignTimeVisualName();
    }
    return getDefaultVisualName();
  }
  
  private String getDefaultVisualName() {
    if (getProductID().equals(""))
    {
      return visualName;
    }
    return getProductID();
  }
  
  /**
   * For product ID "ABC" this gives the visual name followed by ": ABC". An empty ID puts the
   * product-ID-empty error text in its place, so the problem is visible in the designer.
   */
  private String getDesignTimeVisualName()
  {
    StringBuffer localStringBuffer = new StringBuffer(visualName);
    localStringBuffer.append(": ");
    if (getProductID().equals(""))
    {
      localStringBuffer.append(productIdEmptyError);
    }
    else
    {
      localStringBuffer.append(getProductID());
    }
    
    return localStringBuffer.toString();
  }
  
  public boolean hasInstallPermissions()
  {
    return canBeDisplayed();
  }
  
  public void setInstaller(Installer paramInstaller)
  {
    super.setInstaller(paramInstaller);
  }
  
  public String getLogDescription() {
    // Passes the label and a width of 26 to StringUtil.pad.
    return StringUtil.pad(visualNameLabel, 26);
  }
  
  public InputStream getResourceInputStream() throws IOException {
    String str = getArchivedResourceName();
    // Looks up the resource under the same name that getArchivedResourceName builds, so the two
    // must stay consistent.
    return ArchiveResources.getInstance().getResource(str).getInputStream();
  }
  
  public boolean isInInvalidState() {
    // The product ID is checked after variable substitution, but the target release is checked as
    // stored.
    return (getProductID().equals("")) || (getTargetRelease().equals(""));
  }
  
  public static String[] getSerializableProperties()
  {
    // Each name corresponds to a getter/setter pair. resaveEachBuildString maps to the String
    // accessors rather than the boolean one.
    return new String[] { productIdPropertyName, languagePropertyName, targetReleasePropertyName, optionPropertyName, additionalSaveParametersPropertyName, additionalRestoreParametersPropertyName, objtypePropertyName, resaveEachBuildPropertyName, releaseLvlPropertyName, i5OSActionServiceImpl.FILE_SIZE_FIELD };
  }
  

  public void executeZipTo(ZGBuildOutputStream paramZGBuildOutputStream, Hashtable paramHashtable)
  {
  }
  
  public String getArchivedResourceName() {
    String str = null;
    // Options starting with "*" are left out of the name. Product "ABC" with option "*BASE" gives
    // "i5OSLicensedPgmABC", while option "0001" gives "i5OSLicensedPgmABC0001".
    if (getOption().startsWith("*"))
    {
      str = resourceNamePrefix + getProductID();
    }
    else
    {
      str = resourceNamePrefix + getProductID() + getOption();
    }
    
    return str;
  }
  
  public String[] generateRestoreCommand()
  {
    String[] arrayOfString = new String[1];
    // With the defaults and product "ABC" this yields "RSTLICPGM  LICPGM(ABC) OPTION(*BASE)
    // RSTOBJ(*ALL) LNG(*PRIMARY) DEV(*SAVF) SAVF(...)". LNG uses languageOverride, which only the
    // constructor sets in this class, not language.
    arrayOfString[0] = "RSTLICPGM  LICPGM(" + getProductID() + ")" + " OPTION(" + this.option + ")" + " RSTOBJ(" + this.objtype + ")" + " LNG(" + this.languageOverride + ")" + " DEV(*SAVF)" + " SAVF(" + i5OSActionServiceImpl.TEMPFILENAMEQSYSFORMAT + ")";
    return arrayOfString;
  }
  
  public String[] generateDeleteCommand()
  {
    String[] arrayOfString = new String[1];
    arrayOfString[0] = ("DLTLICPGM LICPGM(" + getProductID() + ") RLS(" + this.releaseLvl + ") ");
    // *BASE is turned into OPTION(*ALL). Product "ABC" at release "*ONLY" gives "DLTLICPGM
    // LICPGM(ABC) RLS(*ONLY) OPTION(*ALL)", while option "0001" gives OPTION(0001).
    if (this.option.equals("*BASE")) {
      arrayOfString[0] += "OPTION(*ALL)";
    } else {
      arrayOfString[0] += "OPTION(" + this.option + ")";
    }
    return arrayOfString;
  }
  
  /**
   * Exceptions are logged and not rethrown. If super.install throws, the status is still null, so
   * code 97 is returned. If only recordUninstallEntry throws, the status from the install is kept.
   */
  public IAStatus installSelf() throws Exception
  {
    IAStatus localIAStatus = null;
    super.setifsTempFile(null);
    try {
      localIAStatus = super.install(new InstallerProxy(super.installer));
      recordUninstallEntry(generateDeleteCommand());
    } catch (Exception localException) {
      if (localIAStatus == null)
      {
        localIAStatus = new IAStatus(this, 97);
      }
      DebugLog.logException(localException.getLocalizedMessage(), localException);
    }
    return localIAStatus;
  }
  
  public String getResourceName()
  {
    return visualName;
  }
  
  public String getResourceType()
  {
    return "iseries";
  }
  
  public String getProductID()
  {
    // Substitution runs on every call. Because the setter upper-cases first, any variable
    // references inside the stored ID are upper-cased too.
    return VariableFacade.getInstance().substitute(this.productID);
  }
  
  public String getAdditionalRestoreParameters()
  {
    return this.additionalRestoreParameters;
  }
  
  public String[] getMoreRestoreParms()
  {
    // Unlike the save parameters, these are substituted and split on each call; the default
    // "REPLACERLS(*ONLY)" yields one element.
    return ZeroGUtil.split(variableFacade.substitute(getAdditionalRestoreParameters()), " ");
  }
  

  public String[] getMoreSaveParms()
  {
    // Returns the array that setAdditionalSaveParameters split at set time, without variable
    // substitution; an empty string gives one empty element.
    return this.moreSaveParms; }
  
  public void setAdditionalRestoreParameters(String paramString) { this.additionalRestoreParameters = paramString;
  }
  
  public String getAdditionalSaveParameters()
  {
    return this.additionalSaveParameters; }
  
  /**
   * setMoreSaveParms runs first, so a null argument throws NullPointerException before the field
   * changes.
   */
  public void setAdditionalSaveParameters(String paramString) { setMoreSaveParms(paramString.split(" "));
    this.additionalSaveParameters = paramString;
  }
  
  /**
   * Every setter below upper-cases its argument, so a null argument throws NullPointerException.
   */
  public void setProductID(String paramString) {
    this.productID = paramString.toUpperCase();
  }
  
  public String getOption()
  {
    return this.option;
  }
  
  public void setOption(String paramString) {
    this.option = paramString.toUpperCase();
  }
  
  public String getReleaseLvl()
  {
    return this.releaseLvl;
  }
  
  public void setReleaseLvl(String paramString) {
    this.releaseLvl = paramString.toUpperCase();
  }
  
  public String getLanguage()
  {
    return this.language;
  }
  
  public void setLanguage(String paramString) {
    this.language = paramString.toUpperCase();
  }
  
  public String getObjtype()
  {
    return this.objtype;
  }
  
  public void setObjtype(String paramString) {
    this.objtype = paramString.toUpperCase();
  }
  
  public String getTargetRelease() {
    return this.targetRelease;
  }
  
  public void setTargetRelease(String paramString) {
    this.targetRelease = paramString.toUpperCase();
  }
  
  public void setResaveEachBuildString(String paramString) {
    // A null argument is ignored and keeps the previous value. Any string other than "yes" in any
    // case, such as "No" or "maybe", turns the flag off.
    if (paramString != null)
    {
      if (paramString.equalsIgnoreCase("Yes"))
      {
        applyResaveEachBuild(true);
      }
      else
      {
        applyResaveEachBuild(false);
      }
    }
  }
  
  public String getResaveEachBuildString() {
    if (this.resaveEachBuild)
    {
      return "Yes";
    }
    
    return "No";
  }
  
  public boolean isResaveEachBuild()
  {
    return this.resaveEachBuild;
  }
  
  public void applyResaveEachBuild(boolean paramBoolean)
  {
    this.resaveEachBuild = paramBoolean;
    if (paramBoolean)
    {
      this.scheduleEnabled = Boolean.TRUE;
    }
    else
    {
      this.scheduleEnabled = Boolean.FALSE;
    }
  }
  
  public String toString()
  {
    // Returns fixed resource text rather than the product ID, unlike getVisualNameSelf.
    return IAResourceBundle.getValue("Designer.Dashboard.iseries.I5OSLicensedPgmView.licpgm_str");
  }
  
  /**
   * Same lookup as in the bean info class: a missing class becomes a NoClassDefFoundError whose
   * cause is the original exception.
   */
  public static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(localClassNotFoundException);
    }
  }
  
  public static Class ownClass;
}
