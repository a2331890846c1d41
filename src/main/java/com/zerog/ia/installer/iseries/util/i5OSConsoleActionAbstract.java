package com.zerog.ia.installer.iseries.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileOutputStream;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.PreviousRequestException;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.iseries.service.i5OSServiceImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

import unnamed.TempFileUtil;

public class i5OSConsoleActionAbstract extends InstallConsoleAction {


	private static final String copyright = "(C) Copyright Example Vendor 2007.";
    private int ccsid = 37;
    private long estimatedTimeToInstall;

    public static final String IA_OVERRIDE_PANEL = "IA_OS400_OVERRIDE_LIBS";
    public static final String IA_DEFAULT_PANEL = "IA_OS400_DEFAULT_LIBS";

    private int flushFactor;
    private int copyFactor;
    private int restoreFactor;

    //needed for templibrary creation
    public static String TEMPFILENAMEQSYSFORMAT = "QTEMP/QIATEMP";
    public static String TEMPFILENAMEIFSFORMAT =  "/QSYS.LIB/QTEMP.LIB/QIATEMP.FILE";
    public static String i5Class = "com.zerog.ia.installer.iseries.service.i5OSServiceImpl";
    public String[] moreSaveParms;
    public String[] moreRestoreParms=null;


    public boolean useTempFile=true;

    private int resourceIndex;

    public i5OSServiceImpl os = new i5OSServiceImpl();

    private static final String ARCHIVE_VAR_NAME = "$ArchiveName$";

    private static final boolean NOISY = (System.getProperty("debug.i5OSCustomConsoleActionAbstract")!=null) ? true : false;

  public static void main(String args[]) throws ClassNotFoundException{

  }
  private static void debugMsg ( String msg ) {

	System.out.println ( "debug: " + msg );
  }


    /**
     * Default Constructor
     */
    public i5OSConsoleActionAbstract() {
    }
    
    /**
     * Generate the Restore Command.
     * @return An array of strings, one for each step of the restore.
     */
    public String[] generateRestoreCommand() {
        return new String[0];
    }

    /**
     * Provides the default delete command.
     * @return Returns the delete Command.
     */
    public String[] generateDeleteCommand() {
        return new String[0];
    }

    /*
     * Returns the position (based on zero) of where in the listing
     * the bulk save command exists.
     */
    public int getPositionofSaveCmd() {
        return 1;
    }
    /**
     * Set the index of the resource 'list'.
     * @param index Index of the jar/zip 'table of contents'
     */
    public void setResourceIndex(int index) {
        resourceIndex = index;
    }
    /**
     * Gets the index of the resource 'list'.
     * @return int - index of the jar/zip 'table of contents'
     */
    public int getResourceIndex() {
        return resourceIndex;
    }
 
    public boolean setup() {
        return true;
    }
    /**
     * Executes the custom code.
     */
    public void executeConsoleAction() throws PreviousRequestException, InstallException {
    	
    	debugMsg ( "Entering Install in ProductAbstract" );
			performRestore();
	  Runtime.getRuntime().gc(); 	
	 
    }
    
    /**
     * @return An InputStream for the resource file containing the archive for
     * the install.
     * @exception java.io.IOException If something bad happened while trying to
     * read in the file.
     */
    public InputStream getResourceInputStream() throws IOException {
        return null;
    }
    
    /**
     * @return A String which should be the name of the archive that will be
     * retrieved using getResourceInputStream().
     */
    public String getArchivedResourceName() {
        return "";
    }
    
    /**
     * Utility method to restore the installer archive on to the machine
     * using a temporary file.
     */
    public void performRestore() throws InstallException {
		debugMsg ( "BuildAbstract:: entering performRestore" );
		InputStream is = null;
		IFSFileOutputStream ostream = null;
		File localFile = null;
		FileOutputStream localFileOS = null;
		FileInputStream localFileIS = null;
		
		try {
			debugMsg ( "post i5OSService:: in performRestore" );

			if ((flushFactor + copyFactor + restoreFactor) == 0) {
			    int defaultFactor = 1;
			}


			deleteTempfile();		
			is = getResourceInputStream();
			int bufferSize = is.available();
			if (bufferSize <= 0) {
				bufferSize = 8192;
			}
			debugMsg("performRestore: bufferSize is :" + bufferSize);

		    byte[] buf = new byte[bufferSize];
		    int br;
		
		    IFSFile ifsTempFile = os.createIFSTempFile();
			String ifsTempFileName = ifsTempFile.getAbsolutePath();
			debugMsg("in performRestore :: ifsTempFileName is : " + ifsTempFileName);

			ostream = new IFSFileOutputStream( ifsTempFile, -4, false, ccsid);

		    if ( os.isInstallRemote() ) {
		       // stage the archive in a local temporary file first
		       localFile= new File ( TempFileUtil.createLocalPreRunTempFile().getAbsolutePath()  );
		       localFileOS = new FileOutputStream ( localFile );
		       debugMsg ( "Remote install - temporary outputfile: "+ localFile.getAbsolutePath() );

		       br = is.read(buf);

		       while ( br > 0) {
		         if (NOISY) 
		           System.out.println("writing temporary file data : " + br + " bytes");
		       	   localFileOS.write(buf,0,br);
		           br = is.read(buf);
		        }
		        
		       is.close();
		       localFileOS.close();

		       localFileIS = new FileInputStream ( localFile );
		       br = localFileIS.read(buf);


		       int cntRemote = 0;
		       while ( br > 0) {
		          if (NOISY) 
		          	System.out.println("Writing IFS data : " + br + " bytes");
		          ostream.write(buf,0,br);
			      cntRemote++;
			      br = localFileIS.read(buf);
		       }
		       localFileIS.close();
		       ostream.close();

			
		    } else {  // end of remote file copy

			    while ((br = is.read(buf)) > 0) {
			     	if (NOISY) 
			     		System.out.println("Writing IFS file data : " + br + " bytes");
				ostream.write(buf,0,br);
		    }
			is.close();

			ostream.close();

		    }	

			String[] theStringArray;	

			theStringArray = generateRestoreCommand();

			String[] allRestoreParms=new String[theStringArray.length + 2];
			allRestoreParms[0] = "CPYFRMSTMF FROMSTMF('" + ifsTempFileName + "') TOMBR('" + TEMPFILENAMEIFSFORMAT + "')";
			int cnt = 1;
			for (int i = 0; i < theStringArray.length; i++) {
			    allRestoreParms[cnt]=theStringArray[i];
			    debugMsg (allRestoreParms[cnt]);
			    cnt = cnt + 1;
			}
			
			allRestoreParms[cnt] = "DLTF FILE(" + TEMPFILENAMEQSYSFORMAT + ")";
			
			// if there are additional parms add those to the first restore command
        	String [] mP = getMoreRestoreParms();
        	for (int i = 0; i < mP.length; i++) {
        		allRestoreParms[1] = allRestoreParms[1] + " " + mP[i];	
        	}
        	debugMsg ( allRestoreParms[1] );

		    for (int i = 0; i < allRestoreParms.length; i++) {
		        os.runCLCommand(allRestoreParms[i]);
		        handleMessages(os.getLastMessageArray());	
		    }
		    
		    ifsTempFile.delete();
		} catch (Exception e) {
			debugMsg ( e.getLocalizedMessage() );
			closeQuietly(is);
			closeQuietly(localFileOS);
			closeQuietly(localFileIS);
			closeQuietly(ostream);
			deleteTempfile();
			throw e instanceof InstallException ? (InstallException) e : (InstallException) new InstallException(e.toString()).initCause(e);
		} finally {
			if (localFile != null) {
				localFile.delete();
			}
		}
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				debugMsg ( e.getLocalizedMessage() );
			}
		}
	}
    
    
       /**
     * Handle the messages returned from the i5/OS when running commands
     */
    public void handleMessages(AS400Message[] messageList) throws InstallException { 
        /* Messages that are not treated as failures */
        String[] ignorableMessageList = {"CPD377B","CPF383E","CPF3848","CPF3773","CPF2110"}; 
        
        boolean bombInstall;
        String msgId;
        String msgText;
        int msgType;
        for (int i = 0; i < messageList.length; i++) { 
            msgId = messageList[i].getID();
            msgText = messageList[i].getText();
            msgType = messageList[i].getType();
            msgText = msgId + " " + msgText;
            /*AS400Messages type 1 = Informational or Inquiry*/
            /*AS400Messages type 4 = Completion*/
            if ((msgType != 1) && (msgType != 4)) {
                /*Messages on the ignorable list are not failures.*/
                bombInstall = true;
                for (int idx = 0; idx < ignorableMessageList.length; idx++) { 
                    if (msgId.equals(ignorableMessageList[idx]))
                        bombInstall = false;
                }
                if (bombInstall) {
                    throw new InstallException(msgText);
                }
            }
        }
    }
    
    
    private void deleteTempfile() {
        try {
	    AS400 as400o = i5OSObjectCoord.getAS400Object();
	    CommandCall objectCoord = new CommandCall ( as400o );
	    objectCoord.run ( "DLTF " + TEMPFILENAMEQSYSFORMAT );
	} catch (Exception e) {
		debugMsg ( e.getLocalizedMessage() );
	}
    }
    
	
    
   /**
     * Splits a ';' separated list of library names into an array.
     * Example - if user types <b> LIB1; LIB2; LIB3</b> in the Libraries to save field of the properties panel
     * this method will return an array with 3 elements <b>lib[0] = LIB1; lib[1] = LIB2; lib[2] = LIB3</b>
     * @return java.lang.String[]  - array of library names
     */
	public String [] getLibsfromToken (String allLibs){
		StringTokenizer libTokens = new StringTokenizer (allLibs,";");
		String [] fullLibList = new String [libTokens.countTokens()];
		int cnt = 0;
    	while (libTokens.hasMoreElements()) {
    		fullLibList[cnt]=libTokens.nextToken();
    		cnt = cnt + 1;
		}
		return  fullLibList;
	}
	
	/**
     * @return Estimated time to install.
     */
    public long getEstimatedTimeToInstall() {
        return estimatedTimeToInstall;
    }


    public long getEstimatedTimeToInstallSelf() {
        return estimatedTimeToInstall;
    }
    
    
    public void setMoreSaveParms ( String [] theParms ) {
    	if (theParms == null) {
    		moreSaveParms = new String [0];
    	} else {
	    	moreSaveParms = new String [ theParms.length];
	    	System.arraycopy(theParms, 0, moreSaveParms, 0, theParms.length);
    	}
    }
    
    
    public String [] getMoreSaveParms() {
    	if (moreSaveParms == null) {
    	    return new String [0];
    	} else {
    	    String [] newMoreSaveParms = new String[moreSaveParms.length];
    	    System.arraycopy(moreSaveParms, 0, newMoreSaveParms, 0, moreSaveParms.length);
    	    return newMoreSaveParms;	
    	}
    }
    
    
	public void setMoreRestoreParms ( String [] theParms ) {
    	if (theParms == null) {
    		moreRestoreParms = new String [0];
    	} else {
    		moreRestoreParms = theParms;
    	}
    }
    
	public String [] getMoreRestoreParms() {

		if (moreRestoreParms == null) { 
		    moreRestoreParms = getDefaultRestoreParms();
		}
		return moreRestoreParms;
	}

	public String[] getDefaultRestoreParms () {
	    return new String[0];
	}

    public boolean validateProperties( InstallerProxy ip ) {
        return true;	
    }
    
    public static boolean canBeDisplayed()
    {
        return false;
    }
}
