/*
 * Defines an installer action that restores i5/OS objects into a target library during
 * installation, reading them from an archived resource named after their source library. At design
 * time the constructor obtains a build service and the visual name shows the source library; at
 * install time it obtains an i5OSService instead. installSelf loads merge-module library mappings
 * from install.properties, then hands control to the inherited install flow, whose overridden
 * hooks here are performRestore and generateRestoreCommand. Both depend on resolveTargetLibrary.
 * It maps the configured target, or the source library when the target starts with an asterisk,
 * through i5OSLibraryBaseOverride. performRestore also records overrides on a static panel shared
 * by all instances and creates missing target libraries.
 */
package com.zerog.ia.installer.iseries;

import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.QSYSObjectPathName;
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
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import unnamed.ZeroGFeatures;
import unnamed.ActionRegistry;
import unnamed.ArchiveResources;
import unnamed.StringUtil;
import unnamed.DebugLog;
import unnamed.ZeroGUtil;

public class i5OSObject extends i5OSActionServiceImpl {

	/**
	 * Labels the action's icon, and is the run-time name when no target library resolves.
	 */
	public static final String visualName = IAResourceBundle.getValue("Installer.iseries.i5OSObject.visualName");
	public static final String visualNamePrefix = visualName + ": ";
	public static final String sourceLibraryEmptyMessage = IAResourceBundle.getValue("Designer.Dashboard.iseries.I5OSObjectView.sourceLibraryEmptyError");
	public static VariableFacade variables=VariableFacade.getInstance();
    
    private int statusCode = 98;
    /**
     * Set from the installer at the start of installSelf; together with a local install it decides
     * whether install.properties is loaded and consulted for library names.
     */
    private boolean mergeModule = false;
    /**
     * Holds install.properties entries of the form os400.libname.<library>; stays empty unless
     * installSelf loaded it for a local merge-module install.
     */
    private Properties properties = new Properties() ;
	
	private String sourceLibrary = "";
	/**
	 * *SAVLIB, like any value starting with an asterisk, makes resolveTargetLibrary resolve
	 * sourceLibrary instead of this field.
	 */
	private String targetLibrary = "*SAVLIB";
	private String targetRelease = "*CURRENT";
	private String additionalSaveParameters = "OPTION(*ALL) MBROPT(*MATCH)";
    private String additionalRestoreParameters = "";
    public transient i5OSService service;
    public transient I5BuildService buildService;
	
	/**
	 * These keys are also the bean property names returned by getSerializableProperties.
	 */
	public static String sourceLibraryKey = "sourceLibrary";
	public static String targetLibraryKey = "targetLibrary";
	public static String targetReleaseKey = "targetRelease";
	public static String sourceObjectsKey = "sourceObjects";
	public static String objectTypeKey = "objectType";
	public static String additionalSaveParametersKey = "additionalSaveParameters";
	public static String additionalRestoreParametersKey = "additionalRestoreParameters";
	
	private String sourceObjects;
	private String objectType;
	
	private Boolean libraryResolvedObject;
	private boolean libraryResolved;
	
	/**
	 * Static, so every i5OSObject shares one panel and the library overrides recorded on it.
	 */
	private static i5OSLibraryOverridePanel libraryOverridePanel = new i5OSLibraryOverridePanel();
	/**
	 * getArchivedResourceName appends the source library to this prefix.
	 */
	public static String archivedResourcePrefix = "i5OSObject";
	
	private String defaultSaveLibrary = null;
	private String cachedResolvedLibrary;

	//register the action's visual name and icon
	static {
		ActionRegistry.register(i5OSObject.class, visualName, "com/zerog/ia/designer/images/actions/i5OSObject.png");
	}

	public static boolean canBeDisplayed() {
		return ZeroGFeatures.isFeatureEnabled(ZeroGFeatures.ISERIES);
	}
	
	/**
	 * Design time shows the source library being packaged; run time shows the library the objects
	 * will be restored into.
	 */
	public String getVisualNameSelf() {
    	
    		if( Beans.isDesignTime() ){
    			return getDesignVisualName();
    		}else{
    			return getRunTimeVisualName();
    		}
    }
    
    /**
     * resolveTargetLibrary may set the $ResolvedLibrary$ variable as a side effect; an empty
     * result falls back to the generic visual name.
     */
    private String getRunTimeVisualName() {
		if(resolveTargetLibrary().equals("") ){
			return visualName;
		}else{
			return resolveTargetLibrary();
		}
	}

	/**
	 * Example: source MYLIB gives the visual name, a colon and MYLIB; an empty source shows the
	 * empty-source error message instead.
	 */
	private String getDesignVisualName(){
		StringBuffer b = new StringBuffer();
    	b.append(visualName);
    	b.append(": ");
    	b.append((getSourceLibrary().equals(""))?sourceLibraryEmptyMessage:getSourceLibrary());
    	return b.toString();
    }

    public boolean hasInstallPermissions() {
    	return canBeDisplayed();
    }

    public void setInstaller(Installer installer) {
        super.setInstaller(installer);
    }

    public String getLogDescription() {
        StringBuffer desc = new StringBuffer();
        		   // Padding the prefix to 26 characters lines up the object lists of successive
        		   // log entries.
        		   desc.append(StringUtil.pad(visualNamePrefix, 26));
        desc.append(variables.substitute(sourceObjects));
        return desc.toString();
    }

    public IAStatus installSelf() throws Exception {
        IAStatus status = null;
        mergeModule = super.installer.getIsMergeModule();
        // Resets the inherited temporary IFS file reference before this install begins.
        super.setifsTempFile(null);
        
        debugMsg("in install: i5OSObject");
            String pathToProps = System.getProperties().getProperty("prop.user.dir");				  
            debugMsg("in getResolvedTargetLibrary :: pathToProps : "+pathToProps);				

        try {
	            // Properties must be loaded before super.install, because resolveTargetLibrary
	            // reads them during the restore; a missing file throws here and skips the install.
	            if (!getI5OSService().isInstallRemote() && mergeModule){
					File propertiesFile = new File(pathToProps, "install.properties");			
					debugMsg("in getResolvedTargetLibrary :: propertiesFile : "+propertiesFile.getAbsolutePath());				
					FileInputStream fis = new FileInputStream(propertiesFile);
					try {
						properties.load(fis);
					} finally {
						fis.close();
					}
				}
            status = super.install(new InstallerProxy(super.installer));
            recordUninstallEntry(generateDeleteCommand());
            Runtime.getRuntime().gc();
		} catch (Exception e) {
            // Status is still null whenever super.install or the properties load threw, so such
            // failures return code 97; the exception is logged, not rethrown.
            if (status == null) {
                status = new IAStatus(this, 97);
            }
            DebugLog.logException(e.getLocalizedMessage(), e);
		}
        return status;
    }

	/**
	 * The resource must have been stored under the same source library, since the name is rebuilt
	 * from it.
	 */
	public InputStream getResourceInputStream() throws IOException{
		String appSpecificResourceName = getArchivedResourceName();
		return ArchiveResources.getInstance().getResource(appSpecificResourceName).getInputStream();
	}

	public boolean isInInvalidState() {
    	// The target library is not checked because its default *SAVLIB is valid.
    	return getSourceLibrary().equals("") || getTargetRelease().equals("");
    }
	
	public static String[] getSerializableProperties(){
		String[] serializedProps = {
				//i5OSObject Specific Properties
				sourceLibraryKey,
				targetLibraryKey,
				targetReleaseKey,
				sourceObjectsKey,
				objectTypeKey,
				additionalSaveParametersKey,
				additionalRestoreParametersKey,
				//i5OSAction Common Properties
				FILE_SIZE_FIELD
		};
		return serializedProps;
	}

	/**
	 * Does nothing, so this action writes no entries to the build output stream.
	 */
	public void executeZipTo(ZGBuildOutputStream os, Hashtable moduleFilesMapping){
	}

    public String getTargetRelease() {
        return targetRelease;
    }

    public void setTargetRelease(String targetRelease) {
        this.targetRelease = targetRelease;
    }

    /** 
     * Used to return the restore parms at install time 
     *  - expanding all variables out.
     */
    public String[] getMoreRestoreParms() {			
        // Example: OPTION(*ALL) MBROPT(*MATCH) yields two parameters; substitution runs first, so
        // a variable holding several options is split too.
        String[] restoreParms = ZeroGUtil.split(variables.substitute(this.getAdditionalRestoreParameters())," ");
        return restoreParms;
    }
    
    public String[] getMoreSaveParms(){
    	// Returns the inherited moreSaveParms array set by setMoreSaveParms, not
    	// additionalSaveParameters.
    	return this.moreSaveParms;
    }

    public String getArchivedResourceName() {
    	return archivedResourcePrefix + getSourceLibrary();
    }

	public void setMoreSaveParms(String[] moreSaveParms){
        this.moreSaveParms = moreSaveParms;
	}
 
    public String getTargetLibrary() {                          
        return targetLibrary;
    }
       
    public String resolveTargetLibrary(){        
        Object resolvedTargetLibrary = null; 
        debugMsg("in getResolvedTargetLibrary :: targetLibrary : " + targetLibrary);
        // Order: the cached value, then a fresh resolution below.
        if( cachedResolvedLibrary != null ){               
            return this.cachedResolvedLibrary ; 
		}else{	
			try {
				// Only a local merge-module install consults install.properties, which installSelf
				// loaded.
				if (!getI5OSService().isInstallRemote()){						
					if(mergeModule){
						String sourceLibName = null;

						// Example: target APPLIB with os400.libname.APPLIB=PRODLIB registers
						// APPLIB to PRODLIB as an override before resolveLibrary is asked about
						// APPLIB below.
						if( !targetLibrary.startsWith("*")){
							Object value = properties.getProperty("os400.libname."+targetLibrary);
							if( value != null ){
								resolvedTargetLibrary = value;	
								i5OSLibraryBaseOverride.putOverride( targetLibrary , (String)resolvedTargetLibrary );					
							} 
						}else{
							Object resolvedSaveLibrary = properties.getProperty("os400.libname."+sourceLibrary);	
							resolvedTargetLibrary = resolvedSaveLibrary;									
							if( resolvedTargetLibrary != null )	i5OSLibraryBaseOverride.putOverride( sourceLibrary , (String)resolvedTargetLibrary );
						}
					}
				}
			} catch (Exception e) {
				// A failure getting the service or reading properties is printed, and resolution
				// continues without the merge-module mapping.
				e.printStackTrace();
			}
				
			debugMsg("in resolveTargetLibrary :: sourceLibrary : " + sourceLibrary);
			Object resolvedLibrary = null;                      
			if( !targetLibrary.startsWith("*")  ){                   
				debugMsg("in resolveTargetLibrary :: !targetLibrary : "+properties.getProperty("os400.libname."+sourceLibrary));
				// Installer variables in an explicit target are substituted first; this result is
				// not stored, so each call recomputes it.
				String configuredTargetLibrary = (String)variables.substitute(targetLibrary); 
				resolvedLibrary = i5OSLibraryBaseOverride.resolveLibrary( configuredTargetLibrary);
			}else{                         
				// A special target resolves the source library and stores it in $ResolvedLibrary$.
				resolvedLibrary = i5OSLibraryBaseOverride.resolveLibrary(sourceLibrary);
				variables.setVariable("$ResolvedLibrary$",resolvedLibrary);				
			}   

				
			debugMsg("in resolveTargetLibrary :: resolvedTargetLibrary : " + cachedResolvedLibrary);
			return (String)resolvedLibrary;
		}
    }
            
            
    public String getResourceName() {
        return visualName;
    }

    public String getResourceType() {
        return "iseries";
    }

    public void setAdditionalRestoreParameters(String restoreParameters) {
        this.additionalRestoreParameters = restoreParameters;
    }

    public String getAdditionalSaveParameters() {
        return additionalSaveParameters;
    }

    public void setAdditionalSaveParameters(String saveParameters) {
        this.additionalSaveParameters = saveParameters;
    }

    public String getAdditionalRestoreParameters() {
        return additionalRestoreParameters;
    }

    /**
     * At design time only the build service is needed; at run time the install service is created
     * here, and performRestore later uses the service field directly. Factory failures are
     * printed, leaving the field null.
     */
    public i5OSObject() {
        
    	super();
           
    	try{        
			if( Beans.isDesignTime() ){
				buildService = getBuildService();
			}else{
		        this.service = getI5OSService();				
			}
		}catch(Exception e){
			e.printStackTrace();
		}
        
        this.sourceObjects="*ALL";
        this.objectType="*ALL";
        this.defaultSaveLibrary="*SAVLIB";
    }

    public String[] generateRestoreCommand() {
    	debugMsg("in generateRestoreCommand");
    	
    	//format the command
    	String[] command = { "RSTOBJ OBJ(*ALL) DEV(*SAVF) SAVF(" + TEMPFILENAMEQSYSFORMAT +") SAVLIB("+sourceLibrary+") RSTLIB("+resolveTargetLibrary()+")" };
    
        return command;
    }         
   
	/**
	 * Created once through the factory and reused; factory exceptions reach the caller.
	 */
	public I5BuildService getBuildService() throws InstantiationException, IllegalAccessException, ClassNotFoundException{
		if( this.buildService == null ){
			this.buildService = I5BuildServiceFactory.newInstance();
		}
		return this.buildService;		
	}
	
	public i5OSService getI5OSService() throws InstantiationException, IllegalAccessException, ClassNotFoundException{
		if(this.service == null){
			this.service = i5OSServiceFactory.newInstance();
		}
		return this.service;
	}
	
    public String[] generateDeleteCommand() {
        return null;
    }

    public String[] getDefaultRestoreParms() {
    	String[] restoreParms = { "OPTION(*ALL)", "MBROPT(*MATCH)" };
        return restoreParms;
    }

	/**
	 * Before delegating the restore itself, records whether a target resolved, registers each
	 * panel library with its resolved name and creates any resolved library that does not exist
	 * yet.
	 */
	public IAStatus performRestore(InstallerProxy installer)
		throws InstallException {
			
			if( !"".equals(resolveTargetLibrary()) && resolveTargetLibrary() != null ){
				setLibraryResolved( true );
			}else{
				setLibraryResolved( false );
			}

			try{
                			
				String[] libs = null;
    				// The panel is keyed by the library named in the action: the source library
    				// for a special target, otherwise the explicit target.
    				if( targetLibrary.startsWith("*") ){
					libraryOverridePanel.setLibrary(sourceLibrary);	
				}else{
					libraryOverridePanel.setLibrary(targetLibrary);
				}
				libs = libraryOverridePanel.getLibraries();		
				
				String resolvedTargetLibName = "";
				// The resolved name may hold several space-separated libraries, and the i-th token
				// pairs with the i-th panel library. Example: libraries [APPLIB] with resolved
				// PRODLIB add APPLIB to PRODLIB and run CRTLIB when the PRODLIB library object is
				// missing.
				StringTokenizer tokenizer = new StringTokenizer( (String)this.resolveTargetLibrary() , " " );
				debugMsg("i5OSObjectBuilder :: performRestore : "+sourceLibrary+" : sourceLibrary");
				for (int i = 0; i < libs.length; i++) {				
									
					resolvedTargetLibName = tokenizer.nextToken();
					libraryOverridePanel.addOverride( libs[i] ,  resolvedTargetLibName );   
				
					//if this doesn't exist then create one so that restore will work w/o a problem
		    			QSYSObjectPathName gibPath = new QSYSObjectPathName("QSYS",resolvedTargetLibName,"LIB");
		    			// Existence is checked over IFS at the QSYS path of the library object,
		    			// through the system connection held by the service.
		    			IFSFile resolvedTargetLibFile = new IFSFile( this.service.geti5(), gibPath.getPath() );
		    			if( !resolvedTargetLibFile.exists() ){
		    				this.service.runCLCommand("CRTLIB LIB("+resolvedTargetLibName+")");
		    			}
				}	               
	
			}catch(Exception e){						
				DebugLog.logException(e.getLocalizedMessage(), e);
			}

			return super.performRestore(installer);
	}
    	
    public String getSourceObjects() {
        return sourceObjects;
    }

    public void setSourceObjects(String sourceLibrary) {
        // Upper-cased like the other name setters; a null argument throws NullPointerException.
        this.sourceObjects = sourceLibrary.toUpperCase();
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType.toUpperCase();
    }

    public String getSourceLibrary() {
        return sourceLibrary; 
    }

    public void setSourceLibrary(String sourceLibrary) {
        this.sourceLibrary = sourceLibrary.toUpperCase();
    }

    public void setTargetLibrary(String targetLibrary) {
        // Upper-casing keeps the asterisk check and the os400.libname. property keys consistent;
        // for example, *savlib becomes *SAVLIB.
        this.targetLibrary = targetLibrary.toUpperCase();
    }

	public void setLibraryResolved( boolean isResolved){
		// Keeps the primitive flag and its Boolean copy in step.
		this.libraryResolved = isResolved;
		if(isResolved){
			this.libraryResolvedObject=Boolean.TRUE;
		}else{
			this.libraryResolvedObject=Boolean.FALSE;
		}
	}

}
