package com.zerog.ia.builder;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400FTP;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.IFSFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.Random;
import java.util.StringTokenizer;

public abstract class I5BuilderAbstract
{

  private int saveTime, startTime, stepThreeTime;
  private Date startTime2; // start of the current timed step
  private long tempFileSize = 0;
  private final String tempFileBase = "QTEMP/QIATMP";
  private final String holdFileBase = "QTEMP/QIAHLD";
  private final String holdFilePath = "/QSYS.LIB/QTEMP.LIB/QIAHLD.FILE";
  private final String tempFileLibraryPath = "/QSYS.LIB/QTEMP.LIB/QIATMP";
  private String suffix = "";

  public IFSFile ifsTempFile;               // Variables are here so subclasses can override them
  public IFSFile localTempFile;
  public String[] commandArgs;
  public String[] moreRestoreParams = null; // No modifications of restore

  private String tempFileName; // Choose between local and ifs file name
  public boolean useDefaultTempFile = true;

  /**
   * The Debugging flag
   */
  private static final boolean debugEnabled = System.getProperty("debug.i5ProductActionAbstract") != null; //$NON-NLS-1$

  private static transient int sequence = 0;

  private int codePage = 37; // code page of the IFS stream file

  private I5BuildService buildService2;

  private String tempName = null;

  private long saveDuration;

  public I5BuildService getBuildService() throws InstantiationException, IllegalAccessException, ClassNotFoundException
  {
    if (buildService2 == null) { buildService2 = I5BuildServiceFactory.newInstance();}
    return buildService2;
  }

  /**
   * Constructs a new I5BuilderAbstract.
   */
  public I5BuilderAbstract()
  {
    try
    {
      buildService2 = getBuildService();
    }
    catch (Exception e)
    {
      System.out.println("Error accessing getI5BuildService " + e.getLocalizedMessage());
    }
  }

  public abstract String[] getSaveCommands();

  public abstract String getPostSaveCommand();

  public abstract String getLocalFilePath();

  /**
   * Returns the string representation of this object. 
   */
  public abstract String toString();

  public int getArgOffset()
  {
    return 1; // Index of the command that receives commandArgs
  }

  /**
   * Returns the next sequence suffix, for use in creating temporary save files and
   * other temporary datatypes. All such suffixes are sequential (based on the number
   * of times this method has been called since the first time the class was referred
   * to), padded or cut to four digits.
   */
  public String nextSequenceSuffix()
  {
    int MODEL_SUFFIX_CHARS = 4;
    String name = (new Integer(sequence++)).toString().trim();
    while (MODEL_SUFFIX_CHARS > name.length())
    {
      name = "0" + name;
    }
    if (name.length() > MODEL_SUFFIX_CHARS)
    {
      name = name.substring(name.length() - MODEL_SUFFIX_CHARS);
    }

    return name;
  }

  public void execute() throws Exception
  {
    System.out.println("In BuildAbstract execute class");
    System.out.println("This is : " + this);

    getBuildService().getSystem();

    // Delete any leftover temporary save file on the build server
    deleteTempFile();

    ifsTempFile = buildService2.createTempFile(getBuildService().getSystem());

    localTempFile = getLocalTempFile();
    String ifsTempFileName = this.ifsTempFile.getAbsolutePath();

    System.out.println("This is ifsTempFile: " + ifsTempFile);

    Date t1 = new Date();

    // Name the temp file used by the build service
    if (tempName == null) tempName = "QPAB" + nextSequenceSuffix(); // Each save file name is unique

    int saveSteps = 1;

    System.out.println("in buildabstract pre validateProperties");
    boolean canContinue = canContinue();
    System.out.println("in buildabstract post validateProperties : canContinue? " + canContinue);

    if (!canContinue)
    {
      return;
    }

    System.out.println("This is ifsTempFileName : " + ifsTempFileName);
    performSave(ifsTempFileName);

    Runtime.getRuntime().gc();

    Date t2 = new Date();

    // Record the save duration in tenths of a second
    try
    {
      Long l = new Long(t2.getTime() - t1.getTime());
      this.saveDuration = new Long(l.longValue() / 100).intValue();
    }
    catch (Exception e)
    {
      this.saveDuration = 1000;
    }
    if (!useDefaultTempFile)
    {
      tempFileName = tempName;
    }

  }

  /**
   * Returns the path of the temp file to use when running commands to save the product.
   */
  public String getTempSaveFilePath()
  {
    generateSuffix();
    return tempFileLibraryPath + suffix + ".FILE";
  }

  public String getTempSaveName()
  {
    generateSuffix();
    return tempFileBase + suffix;
  }

  private void generateSuffix()
  {
    if (suffix.equals(""))
    { // Only generate a new suffix when one hasn't been generated yet
      Random r = new Random();
      for (int i = 0; i < 4; i++)
      {
        suffix += new Integer(r.nextInt(10)).toString();
      }
    }
  }

  /**
   * Performs the save: creates a temporary save file on the build server, saves into it,
   * copies it to the temporary IFS file, deletes the save file and downloads the IFS file
   * to the local temp file.
   * @param ifsTempFileName The pathname of the temporary IFS file to save the product to.
   */
  public void performSave(String ifsTempFileName) throws Exception
  {
    System.out.println("In performSave ");
    IFSFile tempIFSFile = null;
    try
    {
      tempIFSFile = null;

      System.out.println("In performSave before getting save commands ");
      CommandCall commandCall = new CommandCall(getBuildService().getSystem());

      String[] saveCommands = getSaveCommands();
      String postSaveCommand = getPostSaveCommand();
      String[] allCommands = null;

      if (useDefaultTempFile)
      {
        File file = new File(getLocalFilePath());
        tempFileName = file.toString();

      }
      else
      {
        tempFileName = tempName;
      }
      System.out.println("using tempfile " + tempFileName);

      System.out.println("using ifsTempFileName " + ifsTempFileName);
      // Besides the save commands there are the create, copy and delete commands,
      // plus the optional post-save command.
      if (postSaveCommand != null)
      {
        allCommands = new String[4 + saveCommands.length];
      }
      else
      {
        allCommands = new String[3 + saveCommands.length];
      }

      allCommands[0] = "CRTSAVF " + getTempSaveName();
      int arrayIndex = 1;

      // Add the save file commands
      for (int i = 0; i < saveCommands.length; i++)
      {
        allCommands[arrayIndex] = saveCommands[i];
        arrayIndex++;
      }

      // Add the save file to IFS file command
      allCommands[arrayIndex] = "CPYTOSTMF FROMMBR('" + getTempSaveFilePath() + "') TOSTMF('" + ifsTempFileName + "') STMFOPT(*REPLACE) STMFCODPAG(" + codePage + ")";

      // Add the delete command
      allCommands[arrayIndex + 1] = "DLTF FILE(" + getTempSaveName() + ")";
      arrayIndex += 2;

      // Optional command run after the save
      if (postSaveCommand != null)
      {
        allCommands[arrayIndex] = postSaveCommand;
      }

      String[] commandArgs = getCommandArgs();
      arrayIndex = getArgOffset();
      // Add the args for the command at index offset (offset 1 is default)
      for (int i = 0; i < commandArgs.length; i++)
      {
        allCommands[arrayIndex] = allCommands[arrayIndex] + " " + commandArgs[i];
      }

      Long timeCMD0 = new Long("1000");
      Long timeCMD1 = new Long("1000");
      Long timeCMD2 = new Long("1000");

      for (int i = 0; i < allCommands.length; i++)
      {
        this.resetStartTime();
        System.out.println(allCommands[i]);
        commandCall.run(allCommands[i]);
        if (i == 1) { timeCMD1 = this.getElapsedTime(); } // This is raw time
        if (i == 2) { timeCMD2 = this.getElapsedTime(); } // This is raw time
        handleMessages(commandCall.getMessageList());
      }

      this.resetStartTime();
      this.downloadSaveFile(getBuildService().getSystem(), ifsTempFile);

      this.recordTimings(this.getElapsedTime(), timeCMD2, timeCMD1);

      updateTempFileSize();
      ifsTempFile.delete();
    }
    catch (Exception e)
    {
      System.out.println(e.getLocalizedMessage());
      deleteTempFile();
      // Rethrow the original exception
      if (e instanceof Exception)
      {
        throw e;
      }
      else
      {
        throw new Exception("An error occured in performSave");
      }
    }

  }

  /**
   * Updates the recorded size of the temporary file that is used to save the iSeries
   * product, as twice the length of the local temp file.
   */
  private void updateTempFileSize()
  {
    long length = (new File(tempFileName)).length();

    long factor = 2L;

    tempFileSize = length * factor;

  }

  /**
   * Downloads the IFS temp file to tempFileName on the local machine, keeping the IFS file.
   */
  private void downloadSaveFile(AS400 thisSystem, IFSFile ifsTempFile) throws IOException,
    AS400SecurityException
  {
    downloadFile(thisSystem, ifsTempFile, tempFileName, true);

  }

  /* Returns temp file base name */
  public String getTempName()
  {
    return tempName;
  }

  /* Sets temp file base name */
  public void setTempName(String tempName)
  {
    this.tempName = tempName;
  }

  private boolean handleMessages(AS400Message[] messageList) throws Exception
  {
    boolean result = false;
    String msgText;
    int type;

    String[] ignoreMsgIDs =
    { "CPD377B", "CPF383E", "CPF3848", "CPF3773", "CPF2110" };

    for (int i = 0; i < messageList.length; i++)
    {
      String msgID = messageList[i].getID();
      msgText = messageList[i].getText();
      type = messageList[i].getType();
      String fullText = msgID + " " + msgText;

      if ((type != 1)
        && (type != 4))
      {
        result = true;

        // These messages can be ignored
        for (int j = 0; j < ignoreMsgIDs.length; j++)
        {
          if (msgID.equals(ignoreMsgIDs[j]))
          {
            result = false;
          }
        }

        // These are super serious errors and will give an error save file.
        if (result)
        {
          throw new Exception("An error occured in handleMessages : msgText " + msgText);
        }
      }
    }

    return result;

  }

  /**
   * Deletes temporary save file on iSeries host
   */
  private void deleteTempFile() throws Exception
  {
    CommandCall commandCall = new CommandCall(getBuildService().getSystem());

    String command = "DLTF " + getTempSaveName();
    commandCall.run(command);

  }

  // Resets start time

  private void resetStartTime()
  {

    startTime2 = new Date();
  }

  // returns step time in milliseconds

  private Long getElapsedTime()
  {
    Date t1 = startTime2;
    Date t2 = new Date();
    Long l = null;
    try
    {
      l = new Long(t2.getTime() - t1.getTime());
    }
    catch (Exception e)
    {
      l = new Long(1000);
    }

    return l;
  }

  private void recordTimings(Long lSaveService, Long lSave, Long lBuild)
  {
    int divisor = 100;
    // Determine save time
    long time = ((lSaveService.longValue() + lSave.longValue() + lBuild.longValue())
      / divisor);

    saveTime = new Long(lSaveService.longValue() / divisor).intValue();
    startTime = new Long(lSave.longValue() / divisor).intValue();
    stepThreeTime = new Long(lBuild.longValue() / divisor).intValue();

  }

  /**
   * Breaks a string into a string array are tokens seperate by spaces
   */
  public String[] tokenize(String aString)
  {
    StringTokenizer st = new StringTokenizer(aString, " ");
    String[] result = new String[st.countTokens()];
    int i = 0;
    while (st.hasMoreElements())
    {
      result[i] = st.nextToken();
      i++;
    }
    return result;
  }

  /**
   * Set Command line parameters to another command like the restore command./
   * Replicates vector of arguments into the command array for the appropriate size.
   */
  public void setCommandArgs(String[] commandArgs)
  {
    if (commandArgs == null)
    {
      this.commandArgs = new String[0];
    }
    else
    {
      // Use local copy, parameter on stack
      String[] thisCommandArgs = new String[commandArgs.length];
      System.arraycopy(commandArgs, 0, thisCommandArgs, 0, commandArgs.length);
      this.commandArgs = thisCommandArgs;
    }
  }

  public String[] getCommandArgs()
  {
    if (commandArgs == null)
    {
      return new String[0]; // Return empty array
    }
    else
    {
      // Use local copy, parameter on stack
      String[] thisCommandArgs = new String[this.commandArgs.length];
      System.arraycopy(this.commandArgs, 0, thisCommandArgs, 0, this.commandArgs.length);
      return thisCommandArgs;
    }
  }

  public void setMoreRestoreParams(String[] moreRestoreParams)
  {
    if (moreRestoreParams == null)
    {
      this.moreRestoreParams = new String[0];
    }
    else
    {
      this.moreRestoreParams = moreRestoreParams;
      System.out.println("setMoreRestoreParms " + this.moreRestoreParams[0]);
    }
  }

  public IFSFile getLocalTempFile()
  {
    return localTempFile;
  }

  /**
   * Returns true if we can continue with the build, or false otherwise.  The default
   * implementation returns true without performing any actual checks.  Override this
   * method to provide validation of fields.  If this method returns false, it should
   * handle the error message to the user.
   * @return true if we can continue with the build, or false otherwise.
   */
  public boolean canContinue()
  {
    return true;
  }

  /**
   * Returns the size of the temp file that was created.
   */
  public long getTempFileSize()
  {
    return tempFileSize;
  }

  /**
   * Downloads a file.
   * @param source The source file.
   * @param target The absolute path name of the target file.
   * @param keepSource Keep the source file after the download; otherwise it is deleted.
   */
  public void downloadFile(AS400 sys, IFSFile source, String target,boolean keepSource)
    throws IOException,FileNotFoundException
  {
    // Copy the save file from the iSeries to the local machine.
    AS400FTP ftp = new AS400FTP(sys);
    try
    {
      ftp.setDataTransferType(AS400FTP.BINARY);
      ftp.get(source.getAbsolutePath(), target);
    }
    finally
    {
      ftp.disconnect();
    }
    if(!keepSource)
      source.delete();
  }
}
