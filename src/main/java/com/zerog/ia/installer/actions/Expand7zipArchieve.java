/*
 * Expands a 7-zip archive into the action's destination directory during install. The archive is
 * either bundled with the installer (source type 0) or an existing file on the target machine
 * (source type 1). installSelf copies the archive to a temporary file and opens it with the 7-zip
 * Handler, then extracts it through an ArchiveExtractCallback. While extraction runs, the callback
 * reports back through updateProgress and updateStatus, which fill in the shared progress event
 * and errorCode. At design time, updatePieceSelf records the total uncompressed size, and zipTo
 * and zipCustomCodeSelf bundle the archive and its support files into the build.
 */
package com.zerog.ia.installer.actions;

import Common.Expand7zipListener;

import SevenZip.Archive.IInArchive;
import SevenZip.Archive.SevenZip.Handler;
import SevenZip.Archive.SevenZipEntry;
import SevenZip.ArchiveExtractCallback;
import SevenZip.MyRandomAccessFile;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.resources.ZGBuildOutputStream;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.zip.ZipCreator;

import java.beans.Beans;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Hashtable;

import unnamed.ZeroGFeatures;
import unnamed.ArchiveResources;
import unnamed.ZeroGUtil;
import unnamed.StringUtil;
import unnamed.UninstallFileEntry;
import unnamed.ActionProgressEvent;
import unnamed.ActionRegistry;
import unnamed.InstallMode;
import unnamed.BuildMessages;
import unnamed.CustomCodeZipper;

public class Expand7zipArchieve extends FileAction implements Expand7zipListener {

   /**
    * Sum of the uncompressed entry sizes, filled in by updatePieceSelf; it is persisted through
    * the "sizeOfArchive" property and reported as this action's size.
    */
   private long archiveSize = -1;
   /**
    * Type 0 reads the archive from the installer's bundled resources by source name; type 1 reads
    * existingFilePath after variable substitution. Other values match neither branch in the
    * methods below.
    */
   private int sourceFileType = 0;
   private String existingFilePath = null;
   public transient ActionProgressEvent progress = null;
   public static final String visualName = IAResourceBundle.getValue("Designer.Action.ExpandArchive.visualName") + " (7-zip)";
   public static final String expandingName = IAResourceBundle.getValue("Designer.Action.ExpandArchive.expanding")+ " (7-zip)";
   public static final String couldNotExtractMessage = IAResourceBundle.getValue("Designer.Action.Expand7zipArchive.couldNotExtractArchieve");
   public static final String unsupportedMethodMessage = IAResourceBundle.getValue("Designer.Action.Expand7zipArchive.unsupportedMethod");
   public static final String crcErrorMessage = IAResourceBundle.getValue("Designer.Action.Expand7zipArchive.crcError");
   public static final String dataErrorMessage = IAResourceBundle.getValue("Designer.Action.Expand7zipArchive.dataError");
   public static final String otherErrorMessage = IAResourceBundle.getValue("Designer.Action.Expand7zipArchive.otherError");
   public static final String logDescriptionPrefix = IAResourceBundle.getValue("Installer.installLog.expandFile.description")+" (7-zip)";
   public static final String visualNamePrefix = Expand7zipArchieve.visualName + ": ";
   public static final String noArchiveMessage = IAResourceBundle.getValue("Designer.Action.ExpandArchive.noArchiveSpecified");
   
   /**
    * Only the first status reported by the extract callback is kept, because updateStatus
    * overwrites only while the value is still 99; buildErrorStatus maps 1 to 4 to specific
    * messages and anything else to the generic one.
    */
   private short errorCode = 99;// no status reported yet
   
   /**
    * Both of these live only for one installSelf run and are set back to null by closeAndDelete.
    */
   private ArchiveExtractCallback extractCallback = null;
   private IInArchive archive = null;
   
   /**
    * Holds -1 until the first updateProgress call, which captures the progress value at that
    * moment so that later updates are offsets from it.
    */
   private float startProgress = (float)-1;
   
   public static Class expand7zipClass;
   public static Class installerClass;
   public static Class buildOutputStreamClass;
   public static Class hashtableClass;
   
   static{
       // Registers the action class with its designer name and icon path as soon as the class
       // loads.
       ActionRegistry.register(Expand7zipArchieve.class,Expand7zipArchieve.visualName, "com/zerog/ia/designer/images/actions/Expand7zip.png");
   }
   public Expand7zipArchieve(){
 
   }
   
   /**
    * Identifies which of the bean's properties should be serialized.
    */
   public static String[] getSerializableProperties(){
    	// Each name is a bean property with a getter and setter pair; "sizeOfArchive" is how
    	// archiveSize gets saved.
    	String sProps[] = {
        "sourceName",
        "sourcePath",
        "existingFilePath",
        "sourceFileType",
        "shouldUninstall",
        "rollbackEnabledCancel",
        "rollbackEnabledError",
        "destinationName",
        "sizeOfArchive",
        "ruleExpression"
    	};
    	return sProps;
    }
   public long getSizeSelf() {
        return this.getSizeOfArchive();
    }
   public String getVisualNameSelf() {
    	// At design time the label is "name: " followed by the archive; at install time it is the
    	// expanding text.
    	String result = Beans.isDesignTime() ? Expand7zipArchieve.visualNamePrefix :  Expand7zipArchieve.expandingName;
    	String str = null;
    	if(getSourceFileType()==1){
    		// For an existing file, the path is variable-substituted and then trimmed for display;
    		// an empty or null path leaves str null so the no-archive message is appended.
    		if(getExistingFilePath()!=null && !"".equals(getExistingFilePath()) ){
    			str = super.trimVisualName(variableFacade.substitute(getExistingFilePath()));
    		}    		
    	}else if(getSourceFileType()==0) {
    		str = super.getSourceName();
    	}
    	if(str==null || str.trim().equals("")){
    		result +=  Expand7zipArchieve.noArchiveMessage;
    	}else{
    		result +=  str;
    	}
        return result;
    }
   
   public boolean isInInvalidState() {
        // Because && binds tighter than ||, this is invalid when type 0 has a blank source name or
        // type 1 has a blank existing path; any other type is never invalid.
        return (getSourceFileType()==0 
        		&& (super.getSourceName() == null || super.getSourceName().trim().equals(""))
        		|| getSourceFileType()==1 
        		&&  (getExistingFilePath() == null || getExistingFilePath().trim().equals("")));
    }
    
    public void updatePieceSelf() {
        if (super.shouldUpdatePiece()) {
           String lowerCase = super.getSourceName();
           if(lowerCase==null){
           	lowerCase = "";
           }
           lowerCase = lowerCase.trim();
           lowerCase = lowerCase.toLowerCase();
            // Reset before measuring, so a missing or unreadable source does not keep a stale
            // size.
            this.archiveSize = 0;
            if (this.getSourceFileType() == 0) {
            	MyRandomAccessFile iStream = null;
            	Handler archive1 = new Handler();
            	try {
				// In merge mode the raw source path is opened directly, without checking that it
				// exists; otherwise the archive is opened only if the built source path exists.
				if (pathManager.isMergeModeActive()) {
					iStream = new MyRandomAccessFile(
						super.makeRawSourcePath(),
						"r");
				} else {

					String sourcepath = super.makeSourcePath();
					if (new File(sourcepath).exists()) {
						iStream = new MyRandomAccessFile(super.makeSourcePath(),"r");
					}
				}
				int result = 0;
				if(iStream!=null){
					result = archive1.Open(iStream);
				}
				
				if(result==0){
					long size = 0;
					long compressedSize = 0;
					// Adds each entry's uncompressed size; for example, entries of 100 and 250
					// bytes give an archiveSize of 350.
					for (int z = 0; z < archive1.size(); z++){
						SevenZipEntry e = archive1.getEntry(z);
						size += e.getSize();
						compressedSize += e.getCompressedSize();
					}
					System.err.println("Adding size");
					this.archiveSize = size;									
			}else{System.out.println("ERROR !");}
            } catch (IOException e) {
				e.printStackTrace();
			}		
   
            }
        }
    }
    
    public void zipCustomCodeSelf(ZipCreator zc) {
        // Every file in the "7-zip" folder under the support directory is added as custom code
        // alongside this action.
        File dependentsFolder = new File(ZeroGUtil.getSupportDirectory(), "7-zip");
        String[] depFiles = dependentsFolder.list();
        for (int i = 0; i < depFiles.length; i++) {
            CustomCodeZipper.addFile(zc, this, dependentsFolder.getPath(), depFiles[i]);
        }
    }

    public IAStatus installSelf() throws Exception{
    	String prettyName = this.getArchivePath();
    	IAStatus archiveStatus = new IAStatus(this, 95);
    	archiveStatus.setDestinationName((prettyName==null || prettyName.trim().equals("")) ?   "No Target Specified" : prettyName);
    	String sourcePath = null;
    	if(getSourceFileType()==0){
    		// For bundled archives this is the resource path inside the installer; the existence
    		// and ".7z" checks below apply only to type 1.
    		sourcePath = super.makeZipArchivePath();
    	}else if(this.getSourceFileType()==1){
    		String filePath = getExistingFilePath();
    		sourcePath = variableFacade.substitute(filePath);
    		if( ! new File(sourcePath).exists()  ){
       			archiveStatus.addMessage("Unknown archive type : " +  IAResourceBundle.getValue("Designer.Action.ExpandArchive.couldNotFindFile") + " 7-zip" +" :" +sourcePath, 98);
    			return archiveStatus;
    		}
    		// The check is case-insensitive because of toLowerCase, so "data.7Z" passes while
    		// "data.zip" is rejected with the same message as a missing file.
    		if(!sourcePath.toLowerCase().endsWith("7z")){
    			archiveStatus.addMessage("Unknown archive type : " +  IAResourceBundle.getValue("Designer.Action.ExpandArchive.couldNotFindFile") + " 7-zip" +" :" +sourcePath, 98);
    			return archiveStatus;
    		}
    	}
        // The copy is named after this action's reference ID with a ".t7z" suffix, so each action
        // gets its own temporary file.
        String tempFile = System.getProperty("java.io.tmpdir") + File.separator +super.getReferenceID()+ ".t7z";
        try {    
        	// Must exist before extraction starts, because updateProgress reads and updates this
        	// event from the callback.
        	progress = new ActionProgressEvent(this,0.0F);
        	
    		if(this.getSourceFileType()==0){
        		InputStream is = ArchiveResources.getInstance().getResource(sourcePath).getInputStream();
        		OutputStream os = new FileOutputStream(new File(tempFile));
        	    int val = 0 ;
        	    byte[] buf = new byte[1024];
        	    while((val=is.read(buf))>0){
        	    	os.write(buf,0,val);
        	    }
        	    is.close();
        	    os.close();
    		}else{
    			// The path is substituted again here with substituteValue(..., false) rather than
    			// with the substitute call used in the checks above.
    			sourcePath = getExistingFilePath();
    			sourcePath =variableFacade.substituteValue(sourcePath,false);
    			InputStream is = new FileInputStream(sourcePath);
        		OutputStream os = new FileOutputStream(new File(tempFile));
        	    int val = 0 ;
        	    byte[] buf = new byte[1024];
        	    while((val=is.read(buf))>0){
        	    	os.write(buf,0,val);
        	    }
        	    is.close();
        	    os.close();
        	    
    		}
    		MyRandomAccessFile theFile = new MyRandomAccessFile(new File(tempFile).getAbsolutePath(), "r");
    		archive = new Handler();    
    		// A nonzero result from Open means the copy could not be read as a 7-zip archive; this
    		// is reported as errorCode 3, the data-error message.
    		if(archive.Open(theFile)!=0 ){
    			new File(tempFile).delete();
        		this.errorCode = 3;// data error
        		return  this.buildErrorStatus();
        	}
    		
    		
    		extractCallback = new ArchiveExtractCallback();    		
    		// Entries are written under the destination path, and this callback sends progress and
    		// status back to this object through the Expand7zipListener methods.
    		extractCallback.setOutFilePath(super.getDestinationPath());
    		ArchiveExtractCallback extractCallBack = extractCallback;
    		extractCallback.Init(archive);
    		//We add the progress listeners
    		this.extractCallback.addSevenZipExtractOperationlistener(this);    	
    		if (InstallMode.isNonInteractive()){
    			extractCallback.setSilentMode(true);
    		}
    		// The arguments null and -1 are passed so that the callback drives extraction of the
    		// archive's entries; a nonzero return fails with whatever errorCode the callback has
    		// reported so far.
    		if (archive.Extract(null, -1, 0, extractCallBack)!=0) {
    			closeAndDelete(tempFile);
    			return  this.buildErrorStatus();
    		}
    		if (extractCallback.NumErrors == 0){	
    			closeAndDelete(tempFile);
    			// Even with no counted errors, a status other than 99 (none reported) or 0
    			// reported through updateStatus still turns the result into a failure.
    			if(this.errorCode !=99 && this.errorCode!=0){
    				return  this.buildErrorStatus();
    			}
    		}else{
    			closeAndDelete(tempFile);
    			return  this.buildErrorStatus();
    		} 		
        } catch (Exception e) {
        	e.printStackTrace();
        	return new IAStatus(this, 97);
        }
        return new IAStatus(this, 95);
    }
    
    private IAStatus buildErrorStatus(){
    	IAStatus failureStatus = null;
    	String errorMessage = "";
    	if(this.errorCode ==1){
    		errorMessage = Expand7zipArchieve.unsupportedMethodMessage;
    	}else if(this.errorCode ==2){
    		errorMessage = Expand7zipArchieve.crcErrorMessage;
    	}else if(this.errorCode ==3){
    		errorMessage = Expand7zipArchieve.dataErrorMessage;
    	}else if(this.errorCode ==4){
    		errorMessage = Expand7zipArchieve.otherErrorMessage;
    	}else{
    		errorMessage = Expand7zipArchieve.couldNotExtractMessage;
    	}
    	// Example: with errorCode 2, the message is the padded log prefix followed by the
    	// CRC-error text, then " :" and the archive path.
    	errorMessage = StringUtil.pad(Expand7zipArchieve.logDescriptionPrefix,26)+errorMessage + " :" + this.getArchivePath();
    	
		failureStatus = new IAStatus(this, errorMessage, 97);
		return failureStatus;
    }
    
    /**
     * Closes the archive and deletes its temporary copy.
     * @throws IOException
     */
    private void closeAndDelete(String tempFile) throws IOException{
 		// Clears both fields after closing so that a later installSelf run starts with a new
 		// Handler and callback.
 		archive.close();
    	new File(tempFile).delete();
    	extractCallback = null;
    	archive = null;
    }
    
    /**
     * Returns the source name or the substituted path of the existing archive.
     */
    private String getArchivePath(){
     	String archivePath = null;
    	if(this.getSourceFileType()==0){
    		archivePath = super.getSourceName();
    	}else if(this.getSourceFileType()==1){
    		String filePath = getExistingFilePath();
    		archivePath = variableFacade.substitute(filePath);
    	}
    	return archivePath;
    }
        
    public String getLogDescription() {
        // The result is the padded prefix, the destination path and the trimmed archive path,
        // joined directly with no separator between them.
        return StringUtil.pad(Expand7zipArchieve.logDescriptionPrefix,26)
        	+super.getDestinationPath()+super.trimVisualName(this.getArchivePath());
    }
       
    public static boolean canBeDisplayed() {
    	// Visibility in the designer and install permission both depend only on the
    	// installPermission feature flag.
    	return ZeroGFeatures.isFeatureEnabled(Action.installPermission) ? true : false;
    }
    
    public boolean hasInstallPermissions() {
    	return ZeroGFeatures.isFeatureEnabled(Action.installPermission) ? true : false ;
    }

    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return false;
    }
    
    public void zipTo(ZGBuildOutputStream zos, Hashtable ht) {
        try {
        	// The build logic is looked up by name at call time and called with the parameter
        	// types (this class, Installer, ZGBuildOutputStream, Hashtable); each Class object is
        	// resolved once and cached in the static fields.
        	Method zipMethod = Class.forName("com.zerog.ia.designer.build.ZipToUtility").getMethod("expand7ZipArchiveZipTo", new Class[] { (Expand7zipArchieve.expand7zipClass != null) ? Expand7zipArchieve.expand7zipClass : (Expand7zipArchieve.expand7zipClass = class$("com.zerog.ia.installer.actions.Expand7zipArchieve")),(Expand7zipArchieve.installerClass != null) ? Expand7zipArchieve.installerClass : (Expand7zipArchieve.installerClass = class$("com.zerog.ia.installer.Installer")), (Expand7zipArchieve.buildOutputStreamClass != null) ? Expand7zipArchieve.buildOutputStreamClass : (Expand7zipArchieve.buildOutputStreamClass = class$("com.zerog.resources.ZGBuildOutputStream")), (Expand7zipArchieve.hashtableClass != null) ? Expand7zipArchieve.hashtableClass : (Expand7zipArchieve.hashtableClass = class$("java.util.Hashtable")) });
            zipMethod.invoke(this, new Object[] { this, super.getInstaller(), zos, ht });
        }
        catch (Throwable t) {
            t.printStackTrace();
            // Any failure, including a missing build class or method, is logged as a build error
            // against this action instead of being thrown.
            BuildMessages.getInstance().addError(this.getVisualNameSelf(), null, null, "Zipping of an InstallFile has failed: " + t.getMessage());
        }
    }	
    
    public long getSizeOfArchive() {
		return archiveSize;
	}
	
	public void setSizeOfArchive(long archiveSize) {
		this.archiveSize = archiveSize;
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
	    * Registers this action either as a product registry entry or as a
	    * component registry entry.
	    */
	   public void updateRegistry(String destinationDir, boolean isProductReg) {
	       // Both branches register the destination directory with the same uninstall and rollback
	       // flags; the product-registry entry adds a trailing false argument.
	       if (isProductReg)
	           super.addUninstallEntry(new UninstallFileEntry(super.getInstallComponent(), destinationDir, super.getShouldUninstall(), super.getRollbackEnabledCancel(), super.getRollbackEnabledError(), false));
	       else
	           super.addUninstallEntry(new UninstallFileEntry(super.getInstallComponent(), destinationDir, super.getShouldUninstall(), super.getRollbackEnabledCancel(), super.getRollbackEnabledError()));
	   }
	   
	   public void updateProgress(long progressTotal_LExpand, long archiveSize_Expand) {	
			double oneExpanding = 0;
			// A total of zero leaves the fraction at 0 instead of dividing by zero, and values
			// above 1 are capped.
			if(archiveSize_Expand!=0){
				oneExpanding = (double)progressTotal_LExpand/(double)archiveSize_Expand;
			}
		    if(oneExpanding>=1){
			    oneExpanding = 1;
			}
			Float expandProgress = new Float(oneExpanding);

			if(this.startProgress==-1){
				this.startProgress=this.progress.getProgress();
			}
			// Extraction moves the bar by at most 0.05 from the captured start; for example, with
			// a start of 0.40 and 500 of 1000 bytes done, the fraction is 0.5 and the progress
			// becomes 0.425.
			float tmpProgress = (float)((float)startProgress + (float)(expandProgress*.05));
			this.progress.setProgress(tmpProgress);
			super.processEvent(progress);		
		}
			
		public void updateStatus(short statusExtract) {
			// Later statuses are ignored once one has been recorded, so the first reported error
			// decides the message.
			if(this.errorCode ==99){
				this.errorCode = statusExtract;
			}
		}
		
		  public static Class class$(String paramString) {
		        try
		        {
		            // Resolves a class by name and turns ClassNotFoundException into
		            // NoClassDefFoundError, with the original exception kept as its cause; zipTo
		            // uses it to fill the cached Class fields.
		            return Class.forName(paramString);
		        }
		        catch (ClassNotFoundException localClassNotFoundException)
		        {
		            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(localClassNotFoundException);
		        }
		    }
	   
}
