/*
 * Installer action that restores a program from an archived save file onto an i5OS system into
 * QTEMP and then calls it. installSelf drives the run. It substitutes installer variables into the
 * parameter list and quotes each parameter. restoreProgram streams the archived resource into an
 * IFS temp file and runs copy, restore and delete CL commands through the runtime service.
 * callProgram then runs CALL PGM against QTEMP. The service field must be set by the constructor
 * at runtime before installSelf runs. Getters substitute variables on each read, while setters
 * store upper case.
 */
package com.zerog.ia.installer.iseries;

import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileOutputStream;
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
import java.util.StringTokenizer;
import unnamed.ActionRegistry;
import unnamed.ArchiveResources;
import unnamed.StringUtil;
import unnamed.ZeroGFeatures;


public class i5OSProgram extends i5OSActionServiceImpl
{
    
    /**
     * Shown in the design-time visual name while the program name is blank.
     */
    public static final String pgmNameEmptyErrorMessage = IAResourceBundle.getValue("Designer.Dashboard.iseries.I5OSProgramView.PgmNameEmptyError");
    
    public static final String pgmLibEmptyErrorMessage = IAResourceBundle.getValue("Designer.Dashboard.iseries.I5OSProgramView.PgmLibEmptyError");

    private int defaultStatusCode = 98;
    
    public static final String visualName = IAResourceBundle.getValue("Installer.iseries.i5OSProgram.visualName");
    
    /**
     * Padded to 26 characters by getLogDescription.
     */
    public static final String qualifiedVisualName = visualName + ": ";
    
    /**
     * These property names are returned by getSerializableProperties, which the bean info uses as
     * its script properties.
     */
    public static String pgmNameProperty = "pgmName";
    
    public static String pgmLibProperty = "pgmLib";
    
    public static String targetReleaseProperty = "targetRelease";
    
    public static String parmListProperty = "parmList";
    
    /**
     * Transient, so it is not serialized. The constructor fills it only outside design time.
     */
    public transient i5OSService service;
    
    public transient I5BuildService buildService;
    
    private final String blankValue = "";
    
    /**
     * The debugEnabled flag is used to output debugging messages to System.out if 
     * the 'debug.i5OSProgram' system property is enabled 
     */
    private final boolean debugEnabled = (System.getProperty("debug.i5OSProgram") != null);
    
    /**
     * The ccsid is an i5OS value used for ASCII to EBCDIC translations.
     */
    private final int ccsid = 37;
    
    /**
     * Holds the quoted parameter form built in installSelf, which callProgram and
     * generateRestoreCommand place inside PARM(...).
     */
    private String resolvedParmList = blankValue;
    
    public static VariableFacade variableFacade = VariableFacade.getInstance();
    
    private String pgmName = blankValue;
    
    private String pgmLib = blankValue;
    
    /**
     * isInInvalidState treats a blank release as invalid, so this default keeps a new action valid
     * on that count.
     */
    private String targetRelease = "*CURRENT";
    
    /**
     * parmList is used to store parameters passed to the target 
     * program when it is called.
     */
    private String parmList = blankValue;
    
    /*
	 * Temp file and temporary library used during program processing
	 */
    public static String tempLibrary = "QTEMP/QIATEMP";
    
    public static String tempFilePath = "/QSYS.LIB/QTEMP.LIB/QIATEMP.FILE";
    
    private String placeholder = blankValue;
    
    /**
     * Prefixed to the substituted program name to form the archive resource name, so PAYROLL maps
     * to i5OSProgramPAYROLL.
     */
    public static String archivePrefix = "i5OSProgram";
    
    static {
        // Runs once on class load, registering the action with its name and icon.
        ActionRegistry.register(i5OSProgram.class, visualName,
                "com/zerog/ia/designer/images/actions/i5OSProgram.png");
    }
    
    /**
     * At design time only buildService is created, otherwise only service. A factory failure is
     * printed and leaves that field null.
     */
    public i5OSProgram() {
        try {
            if(Beans.isDesignTime()) {
                buildService = getBuildService();
            } else
                service = getService();
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Only the substituted program name and target release are checked; the library is not.
     */
    public boolean isInInvalidState() {
        return (getPgmName().equals(blankValue) || getTargetRelease().equals(blankValue));
    }

    /**
     * This method controls the installation of the action: the program is restored
     * on the target machine and then called
     */
    public IAStatus installSelf() throws Exception
    {	    	
        IFSFile pgmFile = null;
    	String deleteSaveFileCommand = blankValue;
    	String restoreCommand = blankValue; 
    	
    	// Clears the superclass temp file reference before a new run.
    	super.setifsTempFile(null);
    	
    	InstallerProxy proxy = new InstallerProxy(super.installer);
	
    	// The success status is returned only if both restoreProgram and callProgram finish
    	// without throwing.
    	IAStatus aStatus = new IAStatus(this, 99);	    	
	
    	try 
	{
	          // replace the $/$ and $\$ separator tokens with "/"
        	  parmList = parmList = StringUtil.replaceAll(parmList, "$/$", "/");
        	  parmList = parmList = StringUtil.replaceAll(parmList, "$\\$", "/");
		
		// The substituted list goes through setParmList, which trims it and collapses a double
		// space.
		String localResolvedParmList = variableFacade.substitute(parmList);
		setParmList(localResolvedParmList);
		
		/*
		 * <RESOLVE PARM REFERENCES HERE>
		 */
		
		if (localResolvedParmList.indexOf("'") != -1)
        	{	
        	     resolvedParmList = localResolvedParmList;
        	}
        	else
        	{
			     // Otherwise each space-separated token is wrapped and appended, so A B adds " 'A'
			     // 'B'" to resolvedParmList.
			     StringTokenizer tokens = new StringTokenizer(localResolvedParmList, " ");
			
			while (tokens.hasMoreTokens())
        		    {
				resolvedParmList+= " '" + tokens.nextToken() + "'";
        		    }
        		    debugMsg("in i5OSProgram setup() : parmList " + parmList + " :: resolvedParms " + resolvedParmList);
        	}
	    
		/*
		 * <PERFORM RESTORE HERE>
		 */
		restoreProgram();
	    
		/*
		 * <EXECUTE PROGRAM>
		 */
		callProgram();

		return (aStatus);
	}
	catch (Exception e) 
	{
		if (debugEnabled) { System.out.println(e.getLocalizedMessage()); }
		return (new IAStatus(this, IAResourceBundle.getValue("Installer.iseries.error"), 97, blankValue)); //error occurred
	}
    }
    
    
    /**
     * This method is used to create the command that is executed on the i5OS 
     * to delete the program after it has been restored
     */
    public String[] generateDeleteCommand() 
    {
    	/*
    	 * Delete the program that was restored on the system
    	 */
    	String deleteSaveFileCommand = "QSYS/DLTPGM PGM(" + getPgmLib() + "/" + getPgmName() + ")";
    	return (new String[] {deleteSaveFileCommand});
    }
    
    /**
     * Returns true whether the action can run as a post-install action
     */
    public static boolean canBePostAction() {
        return true;
    }
    
    /**
     * Returns true whether the action can run as a pre-install action
     */
    public static boolean canBePreAction() {
        return true;
    }
    
    /**
     * Returns true whether the action can run as a pre-uninstall action
     */
    public static boolean canBePreUninstallAction(){
        return true;
    }
    
    /**
     * Returns true whether the action can run as a post-uninstall action
     */
    public static boolean canBePostUninstallAction(){
        return true;
    }
    
    /**
     * Does nothing, so building adds nothing to the archive.
     */
    public void executeZipTo(ZGBuildOutputStream out, Hashtable alreadyExportedResources) {}
    
    public static boolean canBeDisplayed() {
        // hasInstallPermissions reuses this, so the action is allowed only when the ISERIES
        // feature is enabled.
        return ZeroGFeatures.isFeatureEnabled(ZeroGFeatures.ISERIES);
    }
    
    public String getVisualNameSelf() {
        // In the designer this shows visualName plus the name, or the empty-name error. At install
        // time it shows the name alone, or visualName when the name is blank.
        return Beans.isDesignTime() ? buildDesignVisualName() : resolveVisualName();
    }
    
    private String resolveVisualName() {
        return getPgmName().equals(blankValue) ? visualName : getPgmName();
    }
    
    private String buildDesignVisualName() {
        return (visualName + ": " + (getPgmName().equals(blankValue) ? pgmNameEmptyErrorMessage : getPgmName()));
    }
    
    public boolean hasInstallPermissions(){
        return canBeDisplayed();
    }
    
    public void setInstaller(Installer i) {
        super.setInstaller(i);
    }
    
    /**
     * The superclass file size field is included alongside the four action properties.
     */
    public static String[] getSerializableProperties() {
        return new String[] {
                pgmNameProperty, 
                pgmLibProperty, 
                targetReleaseProperty, 
                parmListProperty,
                i5OSActionServiceImpl.FILE_SIZE_FIELD
        };
    }
    
    public String getResourceName() {
        return visualName;
    }
    
    public String getResourceType() {
        return "iseries";
    }
    
    public I5BuildService getBuildService() 
	throws InstantiationException, 
	    IllegalAccessException,
	    ClassNotFoundException 
    {
        // Created lazily on the first call and reused afterwards.
        if(buildService == null) {
            buildService = I5BuildServiceFactory.newInstance();
        } return buildService;
    }
    
    private i5OSService getService() 
    	throws InstantiationException,
    	IllegalAccessException,
    	ClassNotFoundException
    {    	
		// Same lazy pattern as getBuildService; the constructor calls it at runtime.
		if(service == null)
			service = i5OSServiceFactory.newInstance();
	    	return service;
    }
    
    public InputStream getResourceInputStream() throws IOException {
        String resourceName = getArchivedResourceName();
        // The resource is looked up by the prefixed, variable-substituted program name.
        return ArchiveResources.getInstance().getResource(resourceName).getInputStream();
    }
    
    public String getLogDescription() {
        // Padding the label to 26 characters keeps program names aligned in the log.
        return StringUtil.pad(qualifiedVisualName, 26) + variableFacade.substitute(pgmName);
    }
    
    /**
     * Perform the restore program action
     */
    private void restoreProgram()
    	throws Exception
    {
    	IFSFile pgmJar;
    	String ifsPath;
    	
    	String[] restoreProgramCommands;
    	
		if (debugEnabled) { System.out.println("in rstPgm"); }
			try
			{
				if (debugEnabled) { System.out.println("in rstPgm: i5.geti5() pre"); }
				service.geti5();
				
				InputStream is = getResourceInputStream();
				IFSFileOutputStream ifsOut = null;
				try
				{
				
				int maxSize = 1024;
				int size = maxSize;				
				
				// The temp file's absolute path is reused below as the CPYFRMSTMF source.
				pgmJar = service.createIFSTempFile();
				
				ifsPath = pgmJar.getAbsolutePath();
				// -4 is the share mode passed to the stream
				ifsOut = new IFSFileOutputStream(pgmJar, -4, false, 37);
				
				// Copies in 1024-byte chunks until read returns zero or -1 at end of stream.
				byte [] buffer=new byte[maxSize];
				
				size = is.read(buffer);
		    		while (size > 0)
		    		{
		    		    	ifsOut.write(buffer, 0, size);
		    			size = is.read(buffer);
		    		}
				}
				finally
				{
				    // Both streams are closed even if a write fails; the output stream only if it
				    // was opened.
				    if (ifsOut != null) { ifsOut.close(); }
				    is.close();
				}
				
				if (debugEnabled) { System.out.println("in rstPgm: i5.geti5() post"); }
				// These run in order: copy the stream file into the QTEMP save file, restore every
				// object saved from the program library into QTEMP, then delete the save file.
				restoreProgramCommands = new String[]{	    				
					    		"CPYFRMSTMF FROMSTMF('" + ifsPath + "') TOMBR('/QSYS.LIB/QTEMP.LIB/ISJE2.FILE')",
							"RSTOBJ OBJ(*ALL) DEV(*SAVF) SAVF(QTEMP/ISJE2) SAVLIB(" + getPgmLib() + ") RSTLIB(QTEMP)",
							"DLTF QTEMP/ISJE2"
							};
	    			
	    			for (int i=0;i < restoreProgramCommands.length; i++)
				{
		    				if (debugEnabled) { System.out.println(restoreProgramCommands[i]); }
		    				AS400Message[] messageList = service.runCLCommand(restoreProgramCommands[i]);
						for (int j=0; j < messageList.length; j++)
						{
			    				String id = messageList[j].getID();
		    				String text = messageList[j].getText();
		    				int type  = messageList[j].getType();
						String message = id + " " + text;
							
		    				if (debugEnabled) { System.out.println(message); }
			    				
			    				/*
			    				 * These message ids from the copy and restore commands
			    				 * are not treated as errors
			    				 */
			    				if (id.equals("CPD377B") || id.equals("CPF383E") || id.equals("CPF3848")||  id.equals("CPF3773"))
			    				{
			    				    continue;
			    				}
			    				else if (type == AS400Message.COMPLETION ||
			    					    type == AS400Message.INFORMATIONAL)
			    				{
			    				    continue;
			    				}
			    				else
			    				{
			    				    String cleanUpCommand = "DLTF QTEMP/ISJE2";
			    				    service.runCLCommand(cleanUpCommand);
			    				    throw new Exception(message);
			    				}
					    }
				 }
				 
				 // The IFS temp file is deleted only when all three commands succeed.
				 pgmJar.delete();
				 
				 return;
	    		}
	    		catch (Exception ex) 
			{ 
	    			if (debugEnabled) { System.out.println(ex.getLocalizedMessage()); }
	    			// Wraps the failure with the original as its cause, and installSelf turns it
	    			// into an error status.
	    			throw new Exception(ex);
	    		}
    }
    
	/**
	 * This method generates the commands to restore the save file(s) (*Program, *SrvPgm)
	 */
    public String[] generateRestoreCommand() {
		// Builds its strings from the raw pgmLib and pgmName fields without variable substitution,
		// unlike restoreProgram and callProgram, which use the getters.
		String restoreSaveFileCommand = "RSTOBJ OBJ(*ALL) DEV(*SAVF) SAVF(" + tempLibrary + ") SAVLIB(" + pgmLib + ") RSTLIB(QTEMP)";

		String callProgramCommand = "CALL PGM(QTEMP/" + pgmName + ") PARM(" + resolvedParmList + ")";

		String[] restoreCommands = new String[] {restoreSaveFileCommand,callProgramCommand};
		return(restoreCommands);
    }
	
    
    /**
     * This method calls the program that was restored to the i5OS
     */
    private void callProgram()
    	throws Exception
    {    	
    	try
    	{
    		parmList.split(" ");
	    	// Calls the copy restored into QTEMP, passing the quoted list built by installSelf.
	    	String program = "CALL PGM(QTEMP/" + getPgmName() + ") PARM(" + resolvedParmList + ")";
	    	AS400Message[] messageList = service.runCLCommand(program);
	    	debugMsg("in i5OSProgram : callPgm messageList has " + messageList.length + " entries");
	    	// The first message that is neither completion nor informational aborts with "id
	    	// text".
	    	for (int j=0; j < messageList.length; j++)
		{
	    		String id = messageList[j].getID();
	    		String text = messageList[j].getText();
	    		int type  = messageList[j].getType();
	    		String message = id + " " + text;
	    		if (debugEnabled) { System.out.println("in messageList : " + message); }
			if (type == AS400Message.COMPLETION ||
					type == AS400Message.INFORMATIONAL)
			{
			    continue;
			}
			else
			{
			    throw new Exception(message);
			}
		     }
		     return;
	    		}
    		catch (Exception ex)
        {
    			if (debugEnabled) { i5OSActionServiceImpl.debugMsg("General exception " + ex.getLocalizedMessage()); }
	    		
				if (ex instanceof Exception)
				{
				    
					throw ex;

				}
				throw new Exception(ex.getLocalizedMessage());
        }
    }
		
    public void setPgmName(String name) {
        // Stored upper case; a null name throws NullPointerException.
        pgmName = name.toUpperCase();
        i5OSActionServiceImpl.debugMsg("i5OSProgramAction: setPgmName post" + pgmName);
    }
    
    public String getPgmName() {
        // Installer variables are substituted on every read, not at set time.
        return variableFacade.substitute(pgmName);
    }
    
    public void setPgmLib(String lib) {
        pgmLib = lib.toUpperCase();
        i5OSActionServiceImpl.debugMsg("in i5OSProgram: setPgmLib post" + pgmLib);
    }
    
    public String getPgmLib() {
        return variableFacade.substitute(pgmLib);
    }
    
    public String getTargetRelease() {
        return variableFacade.substitute(targetRelease);
    }
	
	/**	
     * Sets the target release, stored in upper case. The default value is *CURRENT.
     */
    public void setTargetRelease(String s) {
        // A null argument throws NullPointerException.
        targetRelease = s.toUpperCase();
    }
	
	/** 
     * Returns the parameters passed to the program when it is called,
     * with variables substituted.
     */
	public String getParmList() {
		return variableFacade.substitute(parmList);
	}
	/**
	 * Stores the trimmed parameter list, replacing a double space with a single one.
	 */
	public void setParmList(String s)
    {
		// Trimming first means leading and trailing spaces never count as double spaces.
		String t = s.trim();
				
		// Each replaceFirst works on the unchanged t, so the result carries at most that one
		// replacement: "A  B" becomes "A B". With no double space, s keeps its original text and
		// the final trim applies.
		for (int x= 0; x < (t.length()-1); x++)
		     if (t.substring(x,x+2).compareTo("  ") == 0)
			  s = t.replaceFirst("  "," ");
		
		debugMsg("in i5OSProgram: setParmList : " + s);
		parmList = s.trim();
	}
    public String toString() 
    {
    	return IAResourceBundle.getValue("Designer.Dashboard.iseries.I5OSProgramView.pgm_Desc");
    }
    

    public String getArchivedResourceName() 
    {
    	debugMsg("in i5OSProgram: getArchivedResourceName " + getPgmName());
		// For a program named PAYROLL this returns i5OSProgramPAYROLL, the name
		// getResourceInputStream reads from the archive.
		return archivePrefix + getPgmName();
    }
}
