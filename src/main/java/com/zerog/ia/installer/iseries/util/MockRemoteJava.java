/*
 * Runs a local operating-system command through Runtime.exec, with two threads that drain its
 * standard output and standard error, and tracks the run through a status code and an exit code.
 * Callers set the command, the arguments and the optional terminal, capture and wait flags, then
 * call run. run builds the command array, starts the process and both monitors, and when wait is
 * set it blocks in waitToComplete until both monitors end and the exit code is known. main does
 * not use the class: it starts install.jar in a JVM on the system through JavaApplicationCall,
 * with silent-mode parameters and debug properties, and exits with status 1 on failure.
 */
package com.zerog.ia.installer.iseries.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.JavaApplicationCall;
import com.zerog.util.commands.Catalog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.Vector;

import unnamed.ZeroGEnvironment;
import unnamed.DebugLog;
import unnamed.ZeroGPlatform;

public class MockRemoteJava implements Runnable {

    /**
     * Read once per instance; when true, every line read from either stream is written to the
     * debug log.
     */
    private boolean PARROT = DebugLog.isDebugEnabled();
    /**
     * null until waitToComplete records the exit value, and reset to null at the start of each
     * run.
     */
    private Integer exitCode = null;

    /**
     * the buffer size used to read stdout and stderr.
     */
    private static final int BUFFER_SIZE = 1024;

    /**
     * the command to execute.
     */
    private String command = null;

    /**
     * the arguments to pass to the command.
     */
    private String[] arguments = new String[0];

    /**
     * thread used to monitor stdout stream.
     */
    public Thread stdoutMonitorThread = null;

    /**
     * thread used to monitor stderr stream.
     */
    public Thread stderrMonitorThread = null;

    /**
     * records the process output if true.
     */
    private boolean captureOutputEnabled = false;

    /**
     * the executing process.
     */
    private Process process = null;

    /**
     * indicates if we block and wait for the command (process) to complete.
     */
    private boolean wait = true;

    /**
     * indicates if the command should be run in a terminal or not.
     */
    private boolean runInTerminal = false;

    /**
     * directory to change to in order to run the command.
     */
    private File chdir = null;

    /**
     * Hands out the S_ codes in declaration order, so S_INCOMPLETE is 0, S_RUNNING 1, S_COMPLETE
     * 2, S_NOT_FOUND 3 and S_FAILURE 4.
     */
    private static int counter = 0;

    /**
     * Becomes S_RUNNING once exec returns, then S_COMPLETE in waitToComplete, or S_NOT_FOUND or
     * S_FAILURE when run catches an IOException.
     */
    private int status = S_INCOMPLETE; // process not yet run

    private String statusMessage = ""; // only set if status is S_FAILURE or S_NOT_FOUND

    public static final int S_INCOMPLETE = counter++;   // command has not yet been run
    public static final int S_RUNNING = counter++;  // command *is* currently running
    public static final int S_COMPLETE = counter++; // command has finished running
    public static final int S_NOT_FOUND = counter++; // command could not be found by Java runtime
    public static final int S_FAILURE = counter++;  // some other failure occurred

    // StringBuffers to hold command stdout and stderr
    private StringBuffer commandStdout = new StringBuffer();
    /**
     * run replaces both buffers with the monitors' own, so these empty buffers are seen only
     * before the first run.
     */
    private StringBuffer commandStderr = new StringBuffer();

    /**
     * ctor
     */
    public MockRemoteJava(String command)
            throws RemoteJavaCallService.InvalidPlatformException {
        // Construction fails with InvalidPlatformException, naming the command, when Catalog
        // reports this class as unavailable.
        if (!Catalog.getInstance().isCommandAvailable(getClass())) {
            throw new RemoteJavaCallService.InvalidPlatformException("you can't run the specified command (" + command + ") on this platform.");
        }

        setCommand(command);
    }



    /**
     * log a debug message prefixed with its source.
     */
    public void debug(String messageSource, String message) {
        DebugLog.debug(messageSource + ": " + message);
    }

    /**
     * return the currently set command
     */
    public String getCommand() {
        return command;
    }

    /**
     * set the command to run
     */
    public void setCommand(String command) {
        this.command = command;
    }

    public String[] getArguments() {
        return arguments;
    }

    public void setArguments(String args[]) {
        // The array is stored as given and is read only when run builds the command array.
        this.arguments = args;
    }

    /**
     * Each element is cast to String, so a non-String element raises ClassCastException.
     */
    public void setArguments(Vector args) {
        String[] theArgs = new String[args.size()];

        for (int i = 0; i < theArgs.length; i++) {
            theArgs[i] = (String) ((String) args.elementAt(i));
        }

        setArguments(theArgs);
    }

    public static void main(String args[]) {
        Properties prop = new Properties();
        // These debug properties reach the remote JVM through setProperties below.
        prop.put("lax.debug.all", "true");
        prop.put("lax.debug.level", "4");

        AS400 systeminstall = i5OSObjectCoord.getAS400Object();
        // args[0] must be the directory that holds install.jar; with no argument, this line throws
        // ArrayIndexOutOfBoundsException outside the try.
        JavaApplicationCall runjavaInstaller = new JavaApplicationCall(systeminstall, "install",
                               args[0] + "/install.jar");

        try {
            runjavaInstaller.setProperties(prop);
            runjavaInstaller.setParameters(new String[]{ "-i",
                                                         "silent" });

            Thread instalJVM = new Thread();

            instalJVM.start();

            System.err.println(" SystemiCommand  + i5JavaCall :" +
                    runjavaInstaller.getDefaultPort());

            // run returns false when the Java program could not be run. Each returned message is
            // then printed with its text, ID and default reply, and the InterruptedException sends
            // control to the catch, which exits with status 1.
            if (runjavaInstaller.run() != true) {
                AS400Message[] instalJVMMsgList = runjavaInstaller.getMessageList();

                int i = 0;

                for (i = 0; i < instalJVMMsgList.length; i++) {
                    System.err.println(instalJVMMsgList[i].toString());
                    System.err.println(instalJVMMsgList[i].getText());
                    System.err.println(instalJVMMsgList[i].getID());
                    System.err.println(instalJVMMsgList[i].getDefaultReply());
                }

                throw new InterruptedException();
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            System.exit(1);
        }
    }

    /**
     * Each call resets exitCode and rebuilds the command array, so a command or arguments changed
     * between runs take effect on the next run.
     */
    public void run() {
        final String fn = new String("Command.run()");

        // reset exit code
        exitCode = null;

        // convert command and arguments to a command array
        String[] commandArray = constructCommandArray();

        // print command (debugging info)
        printCommand(commandArray);

        try {
            // A missing or non-directory chdir is only logged; exec is still tried, and its
            // IOException is handled at the end.
            if (chdir != null) {
                debug(fn, "running with new directory: " + chdir.getPath());

                if (!chdir.exists()) {
                    error(fn, (new StringBuffer()).append(chdir.getPath()).append(" does not exist!").toString());
                }
                if (!chdir.isDirectory()) {
                    error(fn, (new StringBuffer()).append(chdir.getPath()).append(" is not a directory!").toString());
                }
            }
            // A null environment makes the child inherit this process's environment, and shell
            // variables in the arguments are passed through unexpanded.
            try {
                // execute command through Java runtime ( we do not expand shell vars in string (i.e. $DISPLAY))
                process = Runtime.getRuntime().exec(commandArray, null, chdir);
            }

            catch (NoSuchMethodError nme) {
                DebugLog.error("WARNING: " + "executing in " + chdir + " is unsupported in java version " + System.getProperty("java.version"));
                // If the three-argument exec is unavailable, the command runs without a working
                // directory, so chdir is ignored.
                process = Runtime.getRuntime().exec(commandArray);
            }

            // Status is set before the monitors start; isRunning then only logs whether the
            // process has already exited.
            status = S_RUNNING;

            if (!isRunning()) {
                debug(fn, "process completed before monitors could start.");
            }

            // make sure the streams we want to monitor are available
            while (process.getInputStream() == null || process.getErrorStream() == null) {
                debug(fn, "waiting for process streams...");
                try {
                    Thread.sleep(10L);
                }

                catch (InterruptedException e) {
                    debug(fn, "waiting for process streams interrupted");
                }
            }

            // start stdout monitoring thread
            debug(fn, "starting stdout monitor...");
            // Reads one stream line by line until end of stream, using the enclosing fn and
            // command in its debug lines. Each line is kept only if capture is enabled at the
            // moment that line is read.
            class CommandMonitor implements Runnable {
                private StringBuffer out = new StringBuffer(1024);
                private InputStream monitorStream = null;
                private String name = "NOT ASSIGNED";

                public CommandMonitor(InputStream anInputStream, String aName) {
                    monitorStream = anInputStream;
                    name = aName;
                }

                public void run() {
                    try {
                        InputStreamReader reader = null;

                        // Decodes as Cp850 when ZeroGEnvironment.useCp850Console is set, and
                        // otherwise with the platform default charset.
                        if (ZeroGEnvironment.useCp850Console) {
                            reader = new InputStreamReader(monitorStream, "Cp850");
                        } else {
                            reader = new InputStreamReader(monitorStream);
                        }

                        BufferedReader stdout = new BufferedReader(reader, 1024);

                        String line = null;

                        while ((line = stdout.readLine()) != null) {
                            if (PARROT) {
                                debug(fn, command + ":" + name + " [" + line + "]");
                            }

                            if (isCaptureOutputEnabled()) {
                                // Each kept line gets a "\n" terminator, whatever line ending the
                                // process wrote.
                                out.append(line).append("\n");
                            }
                        }
                        return;
                    }

                    catch (IOException e) {
                        System.err.println(name + ": " + e.getClass().getName() + ": " + e.getMessage());
                    }
                }
            }
            // start monitoring stdout
            CommandMonitor monitor = new CommandMonitor(process.getInputStream(), "stdout");
            stdoutMonitorThread = new Thread(monitor);
            stdoutMonitorThread.start();
            // commandStdout shares the monitor's buffer, so it keeps growing while the thread
            // reads; it is complete only after the thread has been joined.
            commandStdout = monitor.out;

            // start monitoring stderr
            debug(fn, "starting stderr monitor...");
            monitor = new CommandMonitor(process.getErrorStream(), "stderr");
            stderrMonitorThread = new Thread(monitor);
            stderrMonitorThread.start();
            commandStderr = monitor.out;

            // all things being equal wait (block) to complete
            if (wait) {
                // With wait false, run returns while the process and the monitors may still be
                // running, and waitToComplete can be called later.
                waitToComplete();
            }


            return;
        } catch (IOException e) {
            // An IOException whose message contains "not found", or one raised before any process
            // exists, is recorded as S_NOT_FOUND, and any other as S_FAILURE. In both cases the
            // message goes to statusMessage.
            if (e.getMessage().toLowerCase().indexOf("not found") > -1 || process == null) {
                error(fn, e.getMessage());
                status = S_NOT_FOUND;
            } else {
                error((new StringBuffer()).append("Exception occured while running command: ").append(fn).toString(), (new StringBuffer()).append(e.getClass().getName()).append(": ").append(e.getMessage()).toString());

                status = S_FAILURE;
            }
            statusMessage = e.getMessage();
        }

    }

    /**
     * log an error message prefixed with its source.
     */
    public void error(String errorSource, String message) {
        DebugLog.error(errorSource + ": " + message);
    }

    private String[] constructCommandArray() {
        Vector args = new Vector();

        // With runInTerminal set, the command is prefixed with xterm -e on Unix or cmd /C on
        // Windows, and gets no prefix on other platforms. For example, command ls with argument -l
        // on Unix gives xterm, -e, ls, -l.
        if (runInTerminal) {
            if (!ZeroGPlatform.IS_UNIX) {
                if (ZeroGPlatform.IS_WINDOWS) {
                    args.addElement("cmd");
                    args.addElement("/C");
                }
            } else {
                args.addElement("xterm");
                args.addElement("-e");
            }
        }

        args.addElement(command);

        for (int i = 0; i < arguments.length; i++) {
            args.addElement(arguments[i]);
        }

        String[] commandArray = new String[args.size()];
        for (int i = 0; i < args.size(); i++) {
            commandArray[i] = (String) args.elementAt(i);
        }
        return (commandArray);
    }

    private void printCommand(String[] commandArray) {
        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < commandArray.length; i++) {
            buf.append(commandArray[i]).append(" ");
        }

        // Logs the whole command on one line, with a space after every element.
        debug(">>>", buf.toString());
    }

    public void waitToComplete() {
        final String fn = new String("Command.complete()");

        // Returns at once unless status is S_RUNNING. This covers a run whose exec failed, a
        // second call after completion, and a call before any run.
        if (status != S_RUNNING) {
            debug(fn, "process has already terminated.");
            return;
        }

        debug(fn, "waiting for process to complete.");
        try {
            // Both monitors are joined before waitFor, so all output is in the buffers when the
            // exit code is recorded.
            stdoutMonitorThread.join();
            stderrMonitorThread.join();

            exitCode = new Integer(process.waitFor());
            debug(fn, "process completed with exit code: " + exitCode);
            status = S_COMPLETE;
        }

        catch (InterruptedException e) {
            // After an interrupt, status stays S_RUNNING and exitCode stays null, yet the closing
            // debug line is still written.
            debug(fn, e.getClass().getName() + ": " + e.getMessage());
        }

        debug(fn, "process '" + command + "' complete");
    }

    // the process is running while it has no exit value yet
    public boolean isRunning() {
        // process is null until run has executed the command, so a call before that throws
        // NullPointerException.
        try {
            process.exitValue();
            return false;
        }

        catch (IllegalThreadStateException e) {
            return true;
        }
    }

    public boolean isCaptureOutputEnabled() {
        return captureOutputEnabled;
    }

    /**
     * The monitors check this flag per line, so turning capture on during a run keeps only the
     * lines read afterwards.
     */
    public void setCaptureOutputEnabled(boolean captureOutputEnabled) {
        this.captureOutputEnabled = captureOutputEnabled;
    }
}
