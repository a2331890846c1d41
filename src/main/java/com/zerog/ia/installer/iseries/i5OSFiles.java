/*
 * Describes an install action that puts one file into the IBM i integrated file system, taking it
 * either from the installer archive (extracted to a per-action temp directory) or from an existing
 * file on disk. installSelf resolves the destination, creates missing directories, checks the
 * target with a TargetChecker, and then either streams the data through CCSID text conversion or
 * moves or copies it in binary form, before recording uninstall data. getService lazily builds the
 * service and the static file folder that the install steps use. A static initializer registers
 * the class with the action registry when it loads.
 */
package com.zerog.ia.installer.iseries;

import com.ibm.as400.access.CharConverter;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSTextFileOutputStream;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.builder.I5BuildService;
import com.zerog.ia.builder.I5BuildServiceFactory;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.context.FileActionResource;
import com.zerog.ia.installer.fileservices.I5FileFolder;
import com.zerog.ia.installer.iseries.service.i5OSActionServiceImpl;
import com.zerog.ia.installer.iseries.service.i5OSService;
import com.zerog.ia.installer.iseries.service.i5OSServiceFactory;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.util.IAResourceBundle;

import java.beans.Beans;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Objects;
import java.util.Vector;

import unnamed.FileRegistry;
import unnamed.InstallerFile;
import unnamed.TargetChecker;
import unnamed.ActionRegistry;
import unnamed.ArchiveResources;
import unnamed.StreamUtil;
import unnamed.StringUtil;
import unnamed.SystemUtil;
import unnamed.UninstallFileEntry;
import unnamed.ZeroGFeatures;
import unnamed.DebugLog;
import unnamed.ZeroGUtil;

/**
 * Defines an action that moves files from a temporary install directory to an iSeries.
 */
public class i5OSFiles extends i5OSActionServiceImpl {

    /**
     * getArchivedResourceName prepends this prefix to the substituted existing file path.
     */
    public static String archiveNamePrefix = "i5OSFiles";
    /**
     * Read once when the class loads; any value turns on the stack trace printed by installSelf's
     * outer catch.
     */
    private static final boolean debugEnabled = System.getProperty("debug.I5Files") != null;

    //These control how we check the target file for existence.
    private int targetCheckKind = 0;
    /**
     * Replaced by a new checker on every getTargetChecker call, so it only holds the most recent
     * one.
     */
    private TargetChecker targetChecker;
    public boolean uninstallFlag = true;
    // retrieve service designed for particular iSeries 
    public transient i5OSService service;
    
    /**
     * Built in the constructor only at design time; otherwise getBuildService creates it on first
     * use.
     */
    public transient I5BuildService buildService;
    /**
     * The CCSIDs are kept as strings so they can hold variables; installSelf substitutes them and
     * parses them with Integer.parseInt right before conversion.
     */
    private String sourceCcsid = "819";
    private String targetCcsid = "37";
    private String[] pathList = new String[0];
    private String[] nameList = new String[0];
    private String emptyText = "";

    /**
     * Whether text file conversion is required.
     */
    private boolean textConversion = false;
    /**
     * Not used.
     */
    private boolean unusedFlag = false;
    /**
     * Stored raw; getDestination substitutes variables on each read, but installSelf builds
     * installedPath from this raw value.
     */
    public String destination = "";
    private String installedPath = "";
    public boolean useInstalledFile = true;
    /**
     * Static, so every instance shares it, and any instance that creates a new service in
     * getService replaces it; installSelf calls getService before it uses this folder for the
     * rename.
     */
    private static transient I5FileFolder fileFolder;
    //Used only when the file is an installed file.
    public String sourceFileDir = "";
    public String sourceFileName = "";
    //Used only when the file is not an installed file.
    public String existingFilePath = null;
    /**
     * Read only when renames is true, both for the target name and in the validity check.
     */
    public String destinationRename = null;
    public boolean renames = false;
    /**
     * The default -1 is what getSizeSelf reports for an archived file whose size was never set.
     */
    private long fileSize = -1;
    /**
     * setFolderOptions accepts only 90 or 91, so the field always holds one of those two values.
     */
    public int folderOptions = 90;

    /**
     * The designer uses this prefix for labels and the runtime uses addingFilePrefix; see
     * getVisualNameSelf.
     */
    public static final String visualNamePrefix =
            com.zerog.util.IAResourceBundle.getValue("Designer.Action.I5OSFiles.visualName") + ": ";
    public static final String addingFilePrefix =
            com.zerog.util.IAResourceBundle.getValue("Designer.Action.I5OSFiles.addingFile") + " ";
    public static final String visualName = com.zerog.util.IAResourceBundle.getValue("Designer.Action.I5OSFiles.visualName");
    public static final String noTargetSelectedMessage = com.zerog.util.IAResourceBundle.getValue("Designer.Customizer.noTargetSelected");
    public static final String noFileSpecifiedMessage = com.zerog.util.IAResourceBundle.getValue("Designer.Customizer.noFileSpecified");
    /**
     * generateDeleteCommand turns this vector into a String[] with toArray, so every element must
     * be a String or an ArrayStoreException follows.
     */
    public Vector resourceList = new Vector();

    /**
     * Constructor.
     */
    public i5OSFiles() {
        super();
        try {
            // The build service is only needed in the designer, where Beans.isDesignTime is true.
            if (Beans.isDesignTime()) {
                buildService = getBuildService();
            }
            // getService also creates the shared fileFolder; if this fails, the trace is printed
            // and service stays null, and later getService calls try again.
            service = getService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Return the properties list.
     * @return String[]
     */
    public static String[] getSerializableProperties() {
        // These names are the persisted and scriptable properties, and i5OSFilesBeanInfo also
        // returns them as script properties, so each one needs a matching getter and setter.
        String[] ret = {"useInstalledFile", "sourceFileDir", "sourceFileName", "existingFilePath", "destination", "uninstallFlag", "folderOptions", "renames", "destinationRename", "targetCheckKind", "fileSize", "textConversion", "sourceCcsid", "targetCcsid"};
        return ret;
    }

    /**
     * Returns the destination.
     * @return String
     */
    public String getDestination() {
        return variableFacade.substitute(destination);
    }

    /**
     * Sets the destination.
     * @param destination The destination to set
     */
    public void setDestination(String destination) {
        this.destination = destination;
    }
    
    public String getTargetFileName() {
    	// Priority order: the rename, then the archived source name, then the last path segment of
    	// the existing file. For example, with renames and useInstalledFile false and
    	// existingFilePath "/tmp/a/b.txt", the result is "b.txt". sourceFileName defaults to "",
    	// so the second branch can return an empty name.
    	if (getRenames() && (getDestinationRename() != null)) {
            return getDestinationRename();
        } else if (getUseInstalledFile() && (getSourceFileName() != null)) {
            return getSourceFileName();
        } else if (getExistingFilePath() != null) {
            return new File(getExistingFilePath()).getName();
        } else {
            return null;
        }    	
    }

    private void setInstalledPath(String installedPath) {
        this.installedPath = installedPath;
    }

    /**
     * Returns the existingFilePath.
     * @return String
     */
    public String getExistingFilePath() {
        return variableFacade.substitute(existingFilePath);
    }

    /**
     * Sets the existingFilePath.
     * @param existingFilePath The existingFilePath to set
     */
    public void setExistingFilePath(String existingFilePath) {
        this.existingFilePath = existingFilePath;
    }

    /**
     * Returns the destinationRename.
     * @return String
     */
    public String getDestinationRename() {
        return variableFacade.substitute(destinationRename);
    }

    /**
     * Sets the destinationRename.
     * @param destinationRename The destinationRename to set
     */
    public void setDestinationRename(String destinationRename) {
        this.destinationRename = destinationRename;
    }

    /**
     * Returns the renames.
     * @return boolean
     */
    public boolean getRenames() {
        return renames;
    }

    /**
     * Sets the renames.
     * @param renames The renames to set
     */
    public void setRenames(boolean renames) {
        this.renames = renames;
    }

    /**
     * Archive lookups go through the ArchiveResources singleton.
     */
    public FileActionResource getResource(String resPath) throws IOException {
        return ArchiveResources.getInstance().getResource(resPath);
    }

    /**
     * Whether the file has to be copied in text conversion mode.
     *
     * @return boolean
     */
    public boolean isTextConversionNeeded() {
        boolean ret = false;
        // Conversion runs only when it is turned on and the two CCSID strings differ; with
        // textConversion true and both set to "37", the result is false. Objects.equals treats two
        // nulls as equal.
        if (getTextConversion() && !Objects.equals(getSourceCcsid(), getTargetCcsid())) {
            ret = true;
        }
        return ret;
    }

    /**
     * Does the actual work of copying the file.
     * @return IAStatus
     * @throws IOException Thrown if there is a communications failure.
     */
    public IAStatus installSelf() throws IOException {
        // Starts with code 95; code 99 is added at the end only if every step succeeds.
        IAStatus status = new IAStatus(this, 95);

        //Construct the full path to the target.
        // we want the path to be cannonical here 
        // and we want to convert \ to / for iSeries files
        String unqualifiedTarget = null;
        try {
           // Canonicalizes, converts to the service's i5 path form, and then turns backslashes
           // into slashes. If any step throws, the trace is printed and unqualifiedTarget stays
           // null.
           unqualifiedTarget = getService().normalizePathToi5(SystemUtil.canonicalPath(getDestination())).replace('\\','/');
        } //end try
        catch(Exception e) {
           e.printStackTrace();
        } //end catch     
        
        //Declare the source.
        String sourcePathString = "";
        InputStream sourceInputStream = null;
        InstallerFile sourceFile;
        long timeStamp;
        // Archived source: a fresh temp file name is picked, and the timestamp comes from the
        // resource.
        if (getUseInstalledFile()) {
            sourceFile = createTempFile(getSourceFileName());
            sourcePathString = sourceFile.toString();
            FileActionResource res = getResource(ZeroGUtil.joinPath(getSourceFileDir(), getSourceFileName()));
            timeStamp = res.getLastModified();
            // Binary mode extracts the resource into the temp file; text mode streams the resource
            // directly, and the temp file is never written.
            if (isTextConversionNeeded() == false) {
                copyResource(res, sourceFile);
            } else {
                sourceInputStream = res.getInputStream();
            }
        } else {
            sourcePathString = getExistingFilePath();
            sourceFile = new InstallerFile(sourcePathString);
            timeStamp = sourceFile.lastModified();
            // An existing file needs an input stream only for text conversion; binary mode copies
            // by path.
            if (isTextConversionNeeded() == true) {
                sourceInputStream = new FileInputStream(sourceFile);
            }
        }

        // The source must exist, unless it is streamed from an installed resource for text conversion.
        if ((!isTextConversionNeeded() || !getUseInstalledFile()) && !sourceFile.exists()) {
            StringBuffer message = new StringBuffer("Source file ");
            message.append(sourceFile.getAbsolutePath());
            message.append(" does not exist.");
            return new IAStatus(this,
                    message.toString(),
                    97);
        }

        //Compute the source and destination.
        String destFileName;
        // Without a rename, the name comes from the temp file or existing file, so a temp name
        // with a numeric suffix from createTempFile carries over.
        if (getRenames()) {
            destFileName = getDestinationRename();
        } else {
            destFileName = sourceFile.getName();
        }

        IFSFile dirF = null;
        try {	
           /*
            * If target not exists create it.
            */
           dirF = new IFSFile(getService().geti5(),unqualifiedTarget);
           
           // Creates missing directories before the file is written; on failure, the open source
           // stream is closed before status 98 is returned.
           if (!getService().testIFSPathExists(dirF.getAbsolutePath())) {
               try {
                   // ensure the target directories exist
                   DebugLog.debug("i5OSFiles: directories not found " + dirF.getAbsolutePath());
                   mkdirs(dirF);
               }
               catch(Exception ex) {
                   DebugLog.debug("i5OSFiles:exception creating target directories");
                   if (sourceInputStream != null) sourceInputStream.close();
                   return new IAStatus(this,"Exception encountered creating directories for target.", 98, dirF.getAbsolutePath());
               }
           }
     
           IFSFile ifsFile2 = new IFSFile(getService().geti5(),dirF,destFileName);
           // A directory with the same name as the target blocks the copy, which returns status
           // 98.
           if ( ifsFile2.exists() && ifsFile2.isDirectory()) return new IAStatus(this,"Tried to move file to directory of same name.",98,dirF.getAbsolutePath());
           
           DebugLog.debug("I5Files: source:      " + sourcePathString);
           DebugLog.debug("I5Files: destination: " + dirF.getAbsolutePath());
          
           // Full IFS path of the target, normalized again after the name is joined.
           String destFile = 
               getService().normalizePathToi5(dirF.getAbsolutePath() + "/" + destFileName);

           // set the modification date of the installed file
           if (getInstaller() != null) {
                       // Timestamp behavior 0 uses the current time and 2 uses the installer's
                       // fixed timestamp; any other value keeps the source's last-modified time.
                       if (getInstaller().getFileModificationTimestampBehavior() == 0) {
                   timeStamp = new Date().getTime();
               }
               else if (getInstaller().getFileModificationTimestampBehavior() == 2) {
                 timeStamp = getInstaller().getFileModificationTimestamp();
               } //end if
           } //end if           
           
           //Handle destination checking.
           TargetChecker tc = getTargetChecker();
           // The checker compares the target against this path and timestamp; if it returns false,
           // the file is left alone and the checker's own status is returned.
           tc.setTargetPath(destFile);
           tc.setTimestamp(timeStamp);
           try {
                   if (tc.check() == false) {
                       if (sourceInputStream != null) sourceInputStream.close();
                       return tc.getStatus();
                   }
                   //Perform the copy.
                   FileRegistry.getInstance().lookup(sourceFile.getAbsolutePath()).setMarked(true);
                   fileFolder.renameTo(destFile).apply();
                   // Built from the raw destination field, not the substituted one.
                   setInstalledPath(destination + "/" + destFileName);
                   //Do the text conversion if necessary...
                   if ( isTextConversionNeeded() ) {
                       String scc = variableFacade.substitute(getSourceCcsid());
                       String tcc = variableFacade.substitute(getTargetCcsid());
                       try {
                           // Both CCSIDs must parse as integers after substitution; for example, a
                           // target of "abc" throws NumberFormatException and yields status 97
                           // with the wrong-CCSID message, and an IOException during the copy is
                           // reported the same way. The finally block closes the source stream in
                           // every case.
                           copyTextFile( sourceInputStream, Integer.parseInt(scc),  destFile, Integer.parseInt(tcc));
                       }// try
                       catch (NumberFormatException e) {
                           String warningMessage = IAResourceBundle.getValue("Installer.iseries.I5OSFiles.wrongCCSIDCode")
                                   + " " + scc + ", " + tcc;
                         return new IAStatus(this, warningMessage,
                                 97);
                       }// catch
                       catch (IOException e) {
                           String warningMessage = IAResourceBundle.getValue("Installer.iseries.I5OSFiles.wrongCCSIDCode")
                                   + " " + scc + ", " + tcc;
                         return new IAStatus(this, warningMessage,
                                 97);
                       }// catch
                       finally {
                         if (sourceInputStream != null)
                           sourceInputStream.close();
                       }// finally
                   } //end if
                   else {
                       //How do we do the move? Depends on whether the install is remote.
                       if (getService().isInstallRemote() == true) {
                           // For a remote install, the last argument is true only when the source
                           // is an existing file rather than an extracted temp file; afterwards
                           // the IFS file gets the chosen timestamp.
                           getService().moveModule2Host(getService().geti5(), sourceFile, destFile, getUseInstalledFile() == false);
                       	   IFSFile destIfsFile = new IFSFile(getService().geti5(),destFile);
						   destIfsFile.setLastModified(timeStamp);
                       }
                       else {
						   // For a local install, the target is copied through the local file
						   // system and then stamped with the same timestamp.
						   InstallerFile destFile2 = new InstallerFile(destFile);
				           InstallerFile.copy(sourceFile, destFile2);
				           destFile2.setLastModified(timeStamp);
                       }
                   } //end else
           } catch (Exception e) {
                       // Any failure while checking or copying becomes status 97, with a message
                       // that names the target path.
                       StringBuffer message = new StringBuffer("There was a problem moving ");
                       message.append(destFile);
                       return new IAStatus(this,message.toString(), 97);
           }

           //Delete on uninstall
           if (getUninstallFlag()) {
        	  // this resource knows how to delete a file on an i5 
        	  if (getService().isInstallRemote()) {
        	      //Add the resource to the list.
        	      i5OSResource res = new i5OSResource();
        	      // For a remote install, an i5OSResource with the "i5OSFile" argument and the
        	      // target path is added, so that uninstall can delete the file on the system.
        	      res.setResourceArguments(new String[] {"i5OSFile",  destFile});
        	      addResource(res);
        	  }
        	  // this one works with other resources 
        	  else {
                  UninstallFileEntry resource =
                          new UninstallFileEntry(getInstallComponent(), destFile, true, getRollbackEnabledCancel(), getRollbackEnabledError());
                      addUninstallEntry(resource);
                  }
           }

           //Update the directory descriptors for this source.
           addDirectoryToResource();
           
           // The parent's install result is merged into this status, and then the resource list is
           // recorded as the uninstall delete command.
           status.addStatus(super.install(new InstallerProxy(super.installer)));
           recordUninstallEntry(generateDeleteCommand());
           
           //Request garbage collection after the copy.
           Runtime.getRuntime().gc();

        } // end try
          catch(Exception e) {
            // Any other failure returns a generic status 97; the stack trace is printed only when
            // debug.I5Files is set.
            if(debugEnabled) e.printStackTrace();      
            return new IAStatus(this,
                    IAResourceBundle.getValue("Installer.iseries.error"),
                    97);
          }
        // Reached only when no earlier step returned.
        status.addStatus(new IAStatus(this,
                99));
        return status;
    }

    /**
     * Returns the uninstallFlag.
     * @return boolean
     */
    public boolean getUninstallFlag() {
        return uninstallFlag;
    }

    /**
     * Sets the uninstallFlag.
     * @param uninstallFlag The uninstallFlag to set
     */
    public void setUninstallFlag(boolean uninstallFlag) {
        this.uninstallFlag = uninstallFlag;
    }

    public String getLogDescription() {
        StringBuffer message = new StringBuffer();
        String logString = "";
        // On Windows, File.getPath turns slashes into backslashes, and replaceAll turns them back;
        // for example, destination "/QIBM/app" with target "x.txt" is logged as "/QIBM/app/x.txt".
        File file = new File(getDestination());
        StringBuffer pathNameBuff = new StringBuffer(file.getPath());
        pathNameBuff.append(File.separator);
        pathNameBuff.append(getTargetFileName());
        logString = StringUtil.replaceAll(pathNameBuff.toString(), "\\", "/");
        
        // The visual-name prefix is padded to 26 characters so that log columns line up.
        message.append(StringUtil.pad(i5OSFiles.visualNamePrefix, 26));
        message.append(IAResourceBundle.getValue("Installer.installLog.copyFileAction.destination"));
        message.append(logString);
        return message.toString();
    }
    
    public String getVisualNameSelf() {
        String visualName = "";
        String systemMessage = i5OSFiles.visualNamePrefix;
        // At runtime, the "adding file" prefix replaces the designer prefix.
        if (! Beans.isDesignTime()) {
            systemMessage = i5OSFiles.addingFilePrefix;
        }
        if (getTargetFileName() == null) {
            visualName = systemMessage + i5OSFiles.noFileSpecifiedMessage;
        }
        else {
            visualName = systemMessage + getTargetFileName();
        }
        return visualName;
    }

    public I5BuildService getBuildService() throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        // Created on first call and reused after that.
        if(buildService == null)
            buildService = I5BuildServiceFactory.newInstance(); //create build service instance before first use
        return buildService;
    }

    public static boolean canBeDisplayed() {
        // The action can be offered only when the i5/OS feature is enabled.
        return ZeroGFeatures.isFeatureEnabled(ZeroGFeatures.I5OS);
    }

    /**
     * Returns an instance of the service class, creating it and the file folder on first use.
     *
     * @return i5OSService
     */
    public i5OSService getService() throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        // Created once per instance; each creation also rebuilds the static fileFolder around the
        // new service.
        if (service == null) {
            service = i5OSServiceFactory.newInstance();
            fileFolder = new I5FileFolder(service);
        }
        return service;
    }

    public String getArchivedResourceName() {
    	debugMsg("in I5Files: getArchivedResourceName " + getExistingFilePath());
        // For example, prefix "i5OSFiles" with path "/tmp/x.txt" gives "i5OSFiles/tmp/x.txt".
        return new StringBuffer().append(archiveNamePrefix).append(getExistingFilePath()).toString();
    }

    public InputStream getResourceInputStream() throws IOException {
        // Keeps the text from the last backslash onward, or the whole name when there is none,
        // because Math.max turns -1 into 0; the value is only logged.
        String fileName = getArchivedResourceName().substring(Math.max(0, getArchivedResourceName().lastIndexOf("\\")), getArchivedResourceName().length());
        debugMsg("in i5OSFiles: getResourceInputStream: " + fileName);
        return null;
    }

    public String getResourceType() {
        return "iseries";
    }

    /**
     * Returns an array that contains the parameters for a delete command.
     * 
     * @return String[]
     */
    public String[] generateDeleteCommand() {
        // The array is filled from resourceList in its current order.
        return (String[]) ((Vector)getResourceList()).toArray(new String[0]);
    }

    public boolean getUseInstalledFile() {
        return useInstalledFile;
    }

    public void setUseInstalledFile(boolean useInstalledFile) {
        this.useInstalledFile = useInstalledFile;
    }

    /**
     * Copies a text stream to the target file, converting it from the source CCSID to the target CCSID.
     * @param destination
     * @throws IOException
     */
    public int copyTextFile( InputStream source, int sourceCcsid, String destination, int targetCcsid  )
            throws IOException,IllegalAccessException, InstantiationException, ClassNotFoundException  {

      // Reads at most 10240 bytes per chunk.
      int totalCopied = 0, bufferSize = 10240;
      byte [] buffer = new byte[bufferSize];
      DebugLog.debug("In i5OSFiles.copy with destination " + destination);

      IFSTextFileOutputStream out = null;
      try {
            int bytesRead = 0;
            CharConverter cc = null;
            // When the two CCSIDs are equal, no output stream is opened and the method returns 0.
            if(sourceCcsid != targetCcsid) {
                // The CharConverter decodes the bytes in the source CCSID into a Java String, and
                // IFSTextFileOutputStream encodes that string into the target CCSID as it writes
                // to the IFS file.
                cc = new CharConverter(sourceCcsid, getService().geti5());
                if(cc != null) {
                    DebugLog.debug("File transfer in TEXT...");
                    out = new IFSTextFileOutputStream(getService().geti5(), destination, targetCcsid);
                    while ((bytesRead = source.read(buffer)) != -1) {
                        out.write(cc.byteArrayToString(buffer, 0, bytesRead));
                        // Counts source bytes read, not bytes written in the target encoding.
                        totalCopied += bytesRead;
                    } //end while
                } //end if
            } //end if
      } // try
      catch ( Exception ex ) {
    	// Any exception is logged and rethrown as an IOException that keeps only the message.
    	DebugLog.logException("i5OSFiles.copy " + ex.getLocalizedMessage(),ex);
        throw new IOException (ex.getLocalizedMessage());
      } // catch
      finally {
            // The output stream is flushed and closed even when conversion fails partway.
            if(out != null) {
                out.flush();
                out.close();
            }
      }
      return totalCopied;
    }


    /**
     * Sets the targetCheckKind.
     * @param targetCheckKind The targetCheckKind to set
     */
    public void setTargetCheckKind(int targetCheckKind) {
        this.targetCheckKind = targetCheckKind;
    }

    /**
     * Returns the targetCheckKind.
     * @return int
     */
    public int getTargetCheckKind() {
        return targetCheckKind;
    }

    public TargetChecker getTargetChecker() {
        // A kind of 0 defers to the installer's default, or to 1 when there is no installer; any
        // other stored kind is used as it is.
        int kind = -99;
        if (getTargetCheckKind() == 0) {
            if (getInstaller() == null) {
                kind = 1;
            } else {
                kind = getInstaller().getDefaultTargetCheckKind();
            }
        } else {
            kind = getTargetCheckKind();
        }
        targetChecker = newTargetChecker(kind);
        return targetChecker;
    }

    public TargetChecker newTargetChecker(int targetCheckKind) {
        // The path starts empty; installSelf sets the real target path and timestamp before
        // calling check.
        return new TargetChecker(service, "", targetCheckKind);
    }


    /**
     * Getter for property sourceCcsid.
     * @return Value of property sourceCcsid.
     */
    public String getSourceCcsid() {
        return sourceCcsid;
    }

    /**
     * Setter for property sourceCcsid.
     * @param sourceCcsid New value of property sourceCcsid.
     */
    public void setSourceCcsid(String sourceCcsid) {
        this.sourceCcsid = sourceCcsid;
    }

    /**
     * Getter for property targetCcsid.
     * @return Value of property targetCcsid.
     */
    public String getTargetCcsid() {
        return targetCcsid;
    }

    /**
     * Setter for property targetCcsid.
     * @param targetCcsid New value of property targetCcsid.
     */
    public void setTargetCcsid(String targetCcsid) {
        this.targetCcsid = targetCcsid;
    }

    /**
     * Sets the installer.
     * @param installer The installer to set
     */
    public void setInstaller(Installer installer) {
    	debugMsg("in I5Files: setInstaller");

        // Only logs the call before passing the installer to the parent.
        super.setInstaller(installer);
    }

    /**
     * Returns the textConversion flag.
     * @return boolean
     */
    public boolean getTextConversion() {
        return textConversion;
    }

    /**
     * Returns the folderOptions.
     * @return int
     */
    public int getFolderOptions() {
        return folderOptions;
    }

    /**
     * Sets the folderOptions.
     * @param folderOptions The folderOptions to set
     */
    public void setFolderOptions(int folderOptions) {
        // Other values are ignored; for example, setFolderOptions(5) keeps the previous value.
        if (folderOptions == 90 || folderOptions == 91) {
            this.folderOptions = folderOptions;
        }
    }

    /**
     * Sets the textConversion flag.
     * @param textConversion The textConversion flag to set.
     */
    public void setTextConversion(boolean textConversion) {
        this.textConversion = textConversion;
    }

    public String getSourceFilePath() {
        String result = "";
        // Joins the directory and name with the platform separator, skipping empty or null parts;
        // on Unix, "lib" and "a.txt" give "lib/a.txt", and "lib" alone gives "lib/".
        if (getSourceFileDir() != null && ! getSourceFileDir().equals("")) {
            result += getSourceFileDir() + File.separator;
        }
        if (getSourceFileName() != null && ! getSourceFileName().equals("")) {
            result += getSourceFileName();
        }
        return result;
    }

    /**
     * Prepares the resource and copies its whole stream into the target file. An IOException is
     * logged rather than rethrown, so the caller carries on without knowing the copy failed.
     */
    public static void copyResource(FileActionResource arfar, File lob) {
        try {
            InputStream arfis;
            byte[] arfbuf;

            arfar.prepare();
            arfis = arfar.getInputStream();
            arfbuf = new byte[0x3000];
            FileOutputStream arfos = null;
            try {
                arfos = new FileOutputStream(lob);
                StreamUtil.copy(arfis, arfos);
            } finally {
                try {
                    // The nested finally closes the output even if closing the input throws.
                    arfis.close();
                } finally {
                    if (arfos != null) {
                        arfos.close();
                    }
                }
            }
        } catch (IOException ioe) {
            DebugLog.logException("i5OSFiles.copyResource", ioe);
            // Removes a partly written target after a failure.
            lob.delete();
        }
    }

    private InstallerFile createTempFile(String fileName) throws IOException {
        VariableFacade varFacade = VariableFacade.getInstance();
        // Temp files go into a subdirectory named by this action's reference ID; mkdir creates
        // only that last level.
        String destinationDir = varFacade.substitute("$INSTALLER_TEMP_DIR$") + File.separator + getReferenceID();
        File tempDir = new File(destinationDir);
        if (!tempDir.exists()) {
            tempDir.mkdir();
        }
        int count = 0;
        InstallerFile temp = new InstallerFile(destinationDir, fileName);
        // Adds a numeric suffix until the name is free; for example, if "a.txt" and "a.txt.1"
        // exist, the result is "a.txt.2". The file itself is not created here.
        while (temp.exists()) {
            temp = new InstallerFile(destinationDir, fileName + "." + (++count));
        }
        return temp;
    }

    public Vector getResourceList() {
        return resourceList;
    }

    public String getSourceFileName() {
        return sourceFileName;
    }

    public void setSourceFileName(String sourceFileName) {
        this.sourceFileName = sourceFileName;
    }

    public String getSourceFileDir() {
        // Restores the stored directory through the path manager, while getRawSourceFileDir
        // returns the stored form unchanged.
        return ZGPathManager.getInstance().restorePath(sourceFileDir);
    }
    
    public String getRawSourceFileDir() {
        return sourceFileDir;
    }    

    public void setSourceFileDir(String sourceFileDir) {
        this.sourceFileDir = sourceFileDir;
    }

    public boolean isInInvalidState() {
        boolean ret = false;
        // Invalid when the chosen source is blank, when a rename is enabled with no name, or when
        // conversion is enabled with either CCSID blank.
        if (getUseInstalledFile()) {
            ret = isBlank(getSourceFilePath());
        } else {
            ret = isBlank(getExistingFilePath());
        }
        if (!ret && getRenames()) {
            ret = isBlank(getDestinationRename());
        }
        if (!ret && getTextConversion()) {
            ret = isBlank(getSourceCcsid()) || isBlank(getTargetCcsid());
        }
        return ret;
    }

    private static boolean isBlank(String str) {
        // True for null or for a string that is empty after trimming.
        return str == null || str != null && str.trim().equals("");
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getSizeSelf() {
        try {
            // A remote install reports size 0; a local one reports the stored fileSize for
            // archived files or the existing file's length, which is 0 when the file is missing.
            // Exceptions also yield 0.
            if (getService().isInstallRemote()) {
                return 0;
            } else {
                if (getUseInstalledFile()) {
                    return getFileSize();
                } else {
                    return new File(getExistingFilePath()).length();
                }
            }
        } catch (Exception e) {
            DebugLog.logException("i5OSFiles::getSizeSelf", e);
            return 0;
        }
    }

    /**
     * This action does not add itself to the files list.
     */
    public boolean isAddResourceSelf() {
        // Returns false so that the action does not add itself to the files list.
        return false;
    }
    
    public static Class classForName(String className) {
    	try {
    		// A missing class surfaces as a NoClassDefFoundError that keeps the
    		// ClassNotFoundException as its cause.
    		return Class.forName(className);
    	} catch (ClassNotFoundException e) {
        	throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }        
    public static Class i5OSFilesClass;
    static {
    	// Runs when the class loads, after visualName is set in textual order; it caches the Class
    	// object and registers it with its visual name and designer icon.
    	ActionRegistry.register(i5OSFilesClass == null ? (i5OSFilesClass = classForName("com.zerog.ia.installer.iseries.i5OSFiles")) : i5OSFilesClass, visualName, "com/zerog/ia/designer/images/actions/i5OSFiles.png");
    }
}
