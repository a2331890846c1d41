package com.zerog.ia.installer.iseries.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.ConnectionDroppedException;
import com.ibm.as400.access.ErrorCompletingRequestException;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.JavaApplicationCall;
import com.ibm.as400.access.ServerStartupException;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.iseries.service.i5OSService;
import com.zerog.ia.installer.iseries.service.i5OSServiceFactory;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.commands.Catalog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Properties;
import java.util.Vector;

import unnamed.DebugLog;
import unnamed.HostPlatform;
import unnamed.TerminalPlatforms;

/**
 * Runs a Java application as a job on a remote System i host and polls the
 * job: it handles stop and suspend requests, copies the progress file to the
 * client and logs the job's output.
 */
public class RemoteJavaCallService implements Runnable {
	public static final String COMM_FILE = "perDone.txt";

	public static String RMT_COMM_FILE = null;

	private transient i5OSService i5OS = null;

	private Process process;

	public static VariableFacade variables = VariableFacade.getInstance();

	// suspend flag
	private boolean threadSuspended = false;

	private boolean threadEnded = false;

	private static final int BUFFER_SIZE = 1024;

	private boolean PARROT = DebugLog.isDebugEnabled();

	private static int counter = 0;

	public static final int S_INCOMPLETE = counter++;

	public static final int S_RUNNING = counter++;

	public static final int S_COMPLETE = counter++;

	public static final int S_NOT_FOUND = counter++;

	public static final int S_FAILURE = counter++;

	private String command = "";

	private String classpath = "";

	private String[] arguments = new String[0];

	private File chdir = null;

	private StringBuffer commandStdout = new StringBuffer();

	private StringBuffer commandStderr = new StringBuffer();

	private Integer exitCode = null;

	public Thread stdoutMonitorThread = null;

	public Thread stderrMonitorThread = null;

	private String ifsPath = null;

	private String jobName = null;

	private int status = RemoteJavaCallService.S_INCOMPLETE;

	private String statusMessage = "";

	private JavaApplicationCall i5JavaCall;

	private int timeToPoll = 0;

	private boolean captureOutputEnabled = false;

	private boolean wait = true;

	private boolean runInTerminal = false;

	public static final int CAPTURE_OUTPUT = 1;

	public static final int WAIT = 2;

	public static final int RUN_IN_XTERM = 4;

	public RemoteJavaCallService() {
	}

	public RemoteJavaCallService(String command) throws InvalidPlatformException {
		// Refuse to run if the command is not available on this platform.
		if (!Catalog.getInstance().isCommandAvailable(getClass())) {
			throw new InvalidPlatformException("you can't run the specified command (" + command + ") on this platform.");
		} else {
			setCommand(command);
		}
	}

	public RemoteJavaCallService(String command, String[] args) throws InvalidPlatformException {
		// Refuse to run if the command is not available on this platform.
		if (!Catalog.getInstance().isCommandAvailable(getClass())) {
			throw new InvalidPlatformException("you can't run the specified command (" + command + ") on this platform.");
		} else {
			setCommand(command);
			setArguments(args);
		}
	}

	private i5OSService getI5Service() throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		if (i5OS == null) {
			i5OS = i5OSServiceFactory.newInstance();
		}

		return i5OS;
	}

	public void setParametersAndExec(String[] args, String perSourceDir, String remotePath, String jobName) throws Exception {
		IAStatus status = new IAStatus("SystemiCommand:  ", 95);
		i5OS = getI5Service();

		if (perSourceDir != null) {
			RMT_COMM_FILE = perSourceDir + "/" + COMM_FILE;
		}

		// element 2 of args is the command
		setCommand(args[2]);

		// element 1 of args is the classpath
		setClasspath(args[1]);

		// the elements from index 3 on are the actual arguments.
		String[] sTmp = new String[args.length - 3];
		int index = 0;
		for (int i = 0; i < sTmp.length; i++) {
			sTmp[i] = args[i + 3].trim();
			System.err.println(" SystemiCommand  + arguments " + sTmp[i].trim());
		}

		this.ifsPath = remotePath;
		this.jobName = jobName;

		setArguments(sTmp);

		try {
			AS400 system = i5OS.geti5();
			Properties props = new Properties();
			i5OS.runCLCommand("CD DIR('" + remotePath + "')");
			i5JavaCall = new JavaApplicationCall(system, getCommand(), getClasspath());

			if (PARROT) {
				System.err.println("SystemiCommand : setting debug properties in subinstaller");
				IFSFile debugFlag = new IFSFile(system, remotePath + "/ia_debug");
				debugFlag.createNewFile();

				props.put("lax.debug.all", "true");
				props.put("lax.debug.level", "4");
				i5JavaCall.setProperties(props);
			}
			i5JavaCall.setJobName(jobName);
			i5JavaCall.setParameters(sTmp);
			i5JavaCall.setOptimization("*INTERPRET");
			i5JavaCall.setFindPort(true);
			i5JavaCall.getDefaultPort();

			new Thread(this).start();

			System.err.println(" SystemiCommand  + i5JavaCall : job Name " + i5JavaCall.getJobName());

			if (!i5JavaCall.run()) {
				AS400Message[] msgList = i5JavaCall.getMessageList();

				for (int i = 0; i < msgList.length; ++i) {
					System.err.println(msgList[i].toString());
					System.err.println(msgList[i].getText());
					System.err.println(msgList[i].getID());
					System.err.println(msgList[i].getDefaultReply());
				}
				status.addMessage(IAResourceBundle.getValue("Installer.installLog.SystemiProcessSubinstaller.cancel"), 96);
			}
		} catch (AS400SecurityException e) {
			e.printStackTrace();
			status.addMessage(e.getLocalizedMessage(), 97);
		} catch (ConnectionDroppedException e) {
			e.printStackTrace();
			status.addMessage(e.getLocalizedMessage(), 96);
		} catch (ErrorCompletingRequestException e) {
			e.printStackTrace();
			status.addMessage(e.getLocalizedMessage(), 96);
		} catch (InterruptedException e) {
			e.printStackTrace();
			status.addMessage(e.getLocalizedMessage(), 96);
		} catch (ServerStartupException e) {
			e.printStackTrace();
			status.addMessage(e.getLocalizedMessage(), 96);
		}
		IAStatusLog.getInstance().addStatus(status);
		System.err.println("SystemiCommand : putting the file to the client LAST TIME # " + timeToPoll++);
		i5OS.moveIFS2Client(i5OS.geti5(), new IFSFile(i5OS.geti5(), remotePath + "/" + COMM_FILE), RMT_COMM_FILE, true);
	}

	/**
	 * Polls the remote job until output capture is enabled: handles stop and
	 * suspend requests through marker files, copies the progress file to the
	 * client every fifth poll and logs the job's output.
	 */

	public void run() {
		String fn = new String("Command.run()");
		int pollInterval = 1000;
		exitCode = null;

		Runtime rTime = null;
		Process processTmp = null;
		BufferedReader stdout = null;
		// Wrap the loop body in a big try/catch
		//
		while (true) {
			if (isCaptureOutputEnabled()) {
				break;
			}
			try {
				// Block if we need to for wait-notify
				try {
					Thread.currentThread().sleep(pollInterval);
					synchronized (this) {
						if (threadEnded) {
							try {
								System.err.println(" threadEnded being processed");
								setCaptureOutputEnabled(true);
								IFSFile AMDone = new IFSFile(i5OS.geti5(), ifsPath + "/KILL");
								AMDone.createNewFile();
							} catch (NullPointerException npe) {
								System.err.println(" threadEnded being error handled");

								for (int i = 0; i < 10; i++) {
									Thread.currentThread().sleep(pollInterval * i);
									IFSFile AMDone = new IFSFile(i5OS.geti5(), ifsPath + "/KILL");
									AMDone.createNewFile();
								}
							}
						}
						if (threadSuspended) {
							IFSFile AMDone = new IFSFile(i5OS.geti5(), ifsPath + "/RESUME");
							if (AMDone.exists()) {
								AMDone.delete();
							}
							AMDone = new IFSFile(i5OS.geti5(), ifsPath + "/HOLD");
							AMDone.createNewFile();
						}
						while (threadSuspended) {
							wait();
						}
					}
				} catch (InterruptedException e) {
				} // ignore - we were probably wait()ing

				IFSFile AMDone = new IFSFile(i5OS.geti5(), ifsPath + "/HOLD");
				if (AMDone.exists()) {
					AMDone.delete();
					AMDone = new IFSFile(i5OS.geti5(), ifsPath + "/RESUME");
					AMDone.createNewFile();
				}

				// If the user has specified a different working directory
				// then check it here.
				//
				if (chdir != null) {
					debug(fn, "running with new directory: " + chdir.getPath());
					if (!chdir.exists()) {
						error(fn, chdir.getPath() + " does not exist!");
					}
					if (!chdir.isDirectory()) {
						error(fn, chdir.getPath() + " is not a directory!");
					}
				}

				String stdOut = i5JavaCall.getStandardOutString();
				String stdErr = i5JavaCall.getStandardErrorString();
				timeToPoll++;

				if (timeToPoll % 5 == 0) {
					System.out.println("SystemiCommand : putting the file to the client # " + timeToPoll);

					if (i5OS.testIFSPathExists(ifsPath + "/" + COMM_FILE)) {
						i5OS.moveIFS2Client(i5OS.geti5(), new IFSFile(i5OS.geti5(), ifsPath + "/" + COMM_FILE), RMT_COMM_FILE, true);
					}
				}

				// Output monitor for stdout and stderr.
				// 
				class CommandMonitor implements Runnable {
					private StringBuffer output = new StringBuffer(BUFFER_SIZE);

					private InputStream stream;

					private String name;

					public CommandMonitor(InputStream stream, String name) {
						this.stream = stream;
						this.name = name;
					}

					public void run() {
						try {
							InputStreamReader in = null;

							if (HostPlatform.isSystemi) {
								in = new InputStreamReader(stream, "Cp850");
							} else {
								in = new InputStreamReader(stream);
							}
							BufferedReader reader = new BufferedReader(in, BUFFER_SIZE);
							String s = null;
							while ((s = reader.readLine()) != null) {
								output.append(s).append("\n");
								if (PARROT) {
									debug(fn, command + ":" + name + " [" + s + "]");
								}

								if (s.startsWith("Exiting with exit code")) {
									System.out.println(s + " *** EOMM ");
								}

							}

						} catch (IOException ioe) {
							System.err.println(name + ": " + ioe.getClass().getName() + ": " + ioe.getMessage());
						} catch (Exception e) {
							System.err.println(name + ": " + e.getClass().getName() + ": " + e.getMessage());
						}
					}
				}

				// Start up the stdout output buffer monitoring thread...
				if (stdOut != null){
					byte[] b = new byte[stdOut.length()];
					debug(fn, "starting stdout monitor...");
					byte[] stdMonBytes = stdOut.getBytes();
					ByteArrayInputStream tmpb = new ByteArrayInputStream(stdMonBytes);
					CommandMonitor stdoutMonitor = new CommandMonitor(tmpb, "stdout");
					stdoutMonitorThread = new Thread(stdoutMonitor);
					stdoutMonitorThread.start();
					commandStdout = stdoutMonitor.output;
					System.err.println(commandStdout);
				}
				if (stdErr != null) {
					byte[] b2 = new byte[stdErr.length()];
					debug(fn, "starting stderr monitor...");
					byte[] stdMonBytes2 = stdErr.getBytes();
					ByteArrayInputStream tmpb2 = new ByteArrayInputStream(stdMonBytes2);
					CommandMonitor stderrMonitor = new CommandMonitor(tmpb2, "stderr");
					stderrMonitorThread = new Thread(stderrMonitor);
					stderrMonitorThread.start();
					commandStderr = stderrMonitor.output;
					System.err.println("e" + commandStderr);
				}
			} catch (Exception e) {
				if (e != null && e.getMessage() != null && e.getMessage().toLowerCase().indexOf("not found") > -1) {
					error(fn, e.getMessage());
					status = S_NOT_FOUND;
				} else {
					error("Exception occured while running command: " + fn, e.getClass().getName() + ": " + e.getMessage());
					status = S_FAILURE;
				}
				statusMessage = e.getMessage();
			}
		}
	}

	/**
	 * Returns the command...
	 * <p>
	 * 
	 * @return java.lang.String
	 */
	public java.lang.String getCommand() {
		return command;
	}

	/**
	 * Sets the command string.
	 * <p>
	 * 
	 * @param command
	 *            java.lang.String
	 */
	public void setCommand(String command) {
		this.command = command;
	}

	public String getClasspath() {
		return classpath;
	}

	public void setClasspath(String cp) {
		this.classpath = cp;
	}

	/**
	 * Returns a String array of arguments to be used with this command
	 * <p>
	 * 
	 * @return String[] args
	 */
	public String[] getArguments() {
		return arguments;
	}

	/**
	 * Sets the arguments with the given String[].
	 * <p>
	 * 
	 * @param arguments
	 *            String[]
	 */
	public void setArguments(String[] arguments) {
		this.arguments = arguments;
	}

	/**
	 * Sets the arguments with the given Vector of Strings.
	 * <p>
	 * 
	 * @param arguments
	 *            Vector
	 */
	public void setArguments(Vector arguments) {
		// Copy each element of the vector into a String array.
		//
		String[] args = new String[arguments.size()];
		for (int i = 0; i < args.length; i++) {
			String val = (String) arguments.elementAt(i);
			args[i] = (String) val;
		}
		setArguments(args);
	}

	/**
	 * Sets the working directory that the command will run in.
	 * <p>
	 * 
	 * @param dir
	 *            java.io.File
	 */
	public void setChdir(File dir) {
		chdir = dir;
	}

	/**
	 * Returns a File object representing the working directory this command
	 * should run in.
	 * <p>
	 * 
	 * @return java.io.File
	 */
	public File getChdir() {
		return chdir;
	}

	/**
	 * Returns whether output capture is enabled; once it is, the polling loop
	 * in <code>run()</code> ends.
	 * <p>
	 * 
	 * @return boolean
	 */
	public boolean isCaptureOutputEnabled() {
		return captureOutputEnabled;
	}

	/**
	 * Sets whether output capture is enabled; once it is, the polling loop in
	 * <code>run()</code> ends.
	 * <p>
	 * 
	 * @param flag
	 *            boolean
	 */
	public void setCaptureOutputEnabled(boolean flag) {
		captureOutputEnabled = flag;
	}

	/**
	 * Returns the wait flag.
	 * <p>
	 * 
	 * @return boolean
	 */
	public boolean isWait() {
		return wait;
	}

	/**
	 * Sets the wait flag; while it is set, the polling thread is suspended.
	 * <p>
	 * 
	 * @param flag
	 *            boolean
	 */
	synchronized public void setWait(boolean flag) {
		wait = flag;
		threadSuspended = flag;
		notify();
	}

	synchronized public void stop() {
		threadEnded = true;
		threadSuspended = false;
		notify();
	}

	/**
	 * Returns the output (stdout) of the command.
	 * <p>
	 * 
	 * @return java.lang.StringBuffer
	 */
	public StringBuffer getCommandStdout() {
		return commandStdout;
	}

	/**
	 * Returns the output (stderr) of the command.
	 * <p>
	 * 
	 * @return java.lang.StringBuffer
	 */
	public StringBuffer getCommandStderr() {
		return commandStderr;
	}

	/**
	 * Returns the exitcode returned from the command.
	 * <p>
	 * 
	 * @return java.lang.Integer
	 */
	public Integer getExitCode() {
		String methodName = new String("Command.getExitCode()");

		if (exitCode == null && process != null) {
			try {
				debug(methodName, "attempting to get the process' exit code");
				exitCode = new Integer(process.exitValue());
				status = S_COMPLETE;
			} catch (IllegalThreadStateException itse) {
				error(methodName, "the process has not finished, can not return an exit code");
				status = S_RUNNING;
				exitCode = null;
			}
		}

		return exitCode;
	}

	/**
	 * Returns a reference to the process, if any.
	 * <p>
	 * 
	 * @return java.lang.Process
	 */
	public java.lang.Process getProcess() {
		return process;
	}

	/**
	 * Returns one of the <code>S_</code> values stated in this class.
	 * <p>
	 * 
	 * @return int
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Returns a String describing any error messages that happened during the
	 * execution of the command.
	 * 
	 * <p>
	 * 
	 * @return String
	 */
	public String getStatusMessage() {
		return statusMessage;
	}

	/**
	 * Indicates if the command should run in a terminal.
	 * <p>
	 * 
	 * @return boolean
	 */
	public boolean isRunInTerminal() {
		return runInTerminal;
	}

	/**
	 * Specifies whether commands should run in a Terminal.
	 * <p>
	 * On platforms that do not support a terminal the flag stays false and an
	 * error is logged.
	 * 
	 * @param flag
	 *            boolean
	 */
	public void setRunInTerminal(boolean flag) {
		if (TerminalPlatforms.xtermHost || TerminalPlatforms.terminalHost) {
			runInTerminal = flag;
		} else {
			runInTerminal = false;
			error("Command::setRunInTerminal()", "the current platform does not support Terminal");
		}
	}

	/**
	 * Sets the capture, wait and terminal flags from a combination of the
	 * static flag constants found in this class.
	 * <p>
	 * For example: <tt>
	 * <pre>
	 * 	RUN_IN_XTERM | WAIT
	 * </pre> 
	 * </tt>
	 * <p>
	 * 
	 * @param flags
	 *            int
	 */
	public void setFlags(int flags) {
		captureOutputEnabled = ((flags & CAPTURE_OUTPUT) == CAPTURE_OUTPUT);
		wait = ((flags & WAIT) == WAIT);
		runInTerminal = ((flags & RUN_IN_XTERM) == RUN_IN_XTERM);
	}

	/**
	 * Returns an integer representing all the set flags in this command
	 * <p>
	 * Like the <code>setFlags</code> method, this method uses the public static
	 * instance variables found in the class.
	 * 
	 * @return flags int
	 */
	public int getFlags() {
		int flags = 0x0;

		if (captureOutputEnabled) {
			flags |= CAPTURE_OUTPUT;
		}
		if (wait) {
			flags |= WAIT;
		}
		if (runInTerminal) {
			flags |= RUN_IN_XTERM;
		}

		return flags;
	}

	/**
	 * Helper method for the debug statements.
	 * <p>
	 * Prepends the given string with the method name and sends it to the
	 * debug log.
	 * <p>
	 * <b>Note:</b> This function only deals with debugging. Use
	 * <code>error(String method, String msg)</code> for errors!
	 * 
	 *  
	 */
	public void debug(String methodName, String msg) {
		DebugLog.debug(methodName + ": " + msg);
	}

	/**
	 * Helper method for the error statements.
	 * <p>
	 * Prepends the given string with the method name and sends it to the
	 * error log.
	 * 
	 *  
	 */
	public void error(String method, String msg) {
		DebugLog.error(method + ": " + msg);
	}

	/**
	 * Logs the message and then the exception's stack trace to the error log.
	 * <p>
	 * 
	 *  
	 */
	public void error(String method, String msg, Exception e) {
		DebugLog.error(method + ": " + msg);

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintStream pos = new PrintStream(bos);
		e.printStackTrace(pos);
		DebugLog.error(bos.toString());
	}

	/**
	 * Helper method for debugging this object.
	 * <p>
	 * Prints out labeled stdout and stderr buffers to standard output.
	 * 
	 * @param label
	 *            java.lang.String
	 */
	public void printOutput(String label) {
		synchronized (System.err) {
			synchronized (System.out) {
				System.out.println("--- " + label + " STDOUT ---");
				System.out.print(getCommandStdout());
				System.out.println("--- " + label + " STDERR ---");
				System.out.print(getCommandStderr());
				System.out.println("--- " + label + " END ---");
			}
		}
	}

	public boolean removeIFSTmpDir(String ifsPath_) throws Exception {
		IFSFile a400 = new IFSFile(i5OS.geti5(), ifsPath_);
		return a400.delete();
	}

	/**
	 * This exception is thrown when the Catalog reports that the command is
	 * not available on this platform.
	 */
	public static class InvalidPlatformException extends RuntimeException {
		/**
		 * Constructs an InvalidPlatformException with the specified detail
		 * message.
		 * 
		 * @param s
		 *            the detail message
		 */
		public InvalidPlatformException(String s) {
			super(s);
		}
	}

}
