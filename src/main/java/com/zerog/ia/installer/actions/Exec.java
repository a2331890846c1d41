package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.ActionRegistry;
import unnamed.DebugLog;
import unnamed.ProcessRunner;
import unnamed.StringUtil;

/**
 * The Execute Command action: runs a command line (variables substituted, double quotes keep an
 * argument with spaces together), waits for it or not, and stores its standard output, standard
 * error and exit code in the variables named.
 */
public class Exec extends Action {
    public static final String visualName = IAResourceBundle.getValue("Designer.Action.Exec.visualName");
    public static final String defaultCommandLine = IAResourceBundle.getValue("Designer.Action.Exec.noCommandSpecified");

    static {
        ActionRegistry.register(Exec.class, visualName, "com/zerog/ia/designer/images/actions/ExecCommand.png");
    }

    private String commandLineArgs = "";
    protected boolean waitForProcess = true;
    private boolean suppressConsoleWindow = false;
    /** Whether a dialog with the dialog label shows while the command runs. */
    protected boolean dialogEnabled = false;
    private String dialogLabel = "";
    private boolean showPleaseWaitPanel = false;
    private String stdoutVar = "";
    private String stderrVar = "";
    private String exitCodeVar = "";

    public static String[] getSerializableProperties() {
        return new String[] {"commandLineArgs", "waitForProcess", "suppressConsoleWindow", "showIndeterminateDialog", "dialogLabel", "showPleaseWaitPanel", "stdoutVar", "stderrVar", "exitCodeVar", "ruleExpression"};
    }

    public String getCommandLineArgs() {
        return commandLineArgs;
    }

    public void setCommandLineArgs(String commandLineArgs) {
        this.commandLineArgs = commandLineArgs;
    }

    public boolean getWaitForProcess() {
        return waitForProcess;
    }

    public void setWaitForProcess(boolean waitForProcess) {
        this.waitForProcess = waitForProcess;
    }

    public boolean getSuppressConsoleWindow() {
        return suppressConsoleWindow;
    }

    public void setSuppressConsoleWindow(boolean suppressConsoleWindow) {
        this.suppressConsoleWindow = suppressConsoleWindow;
    }

    public boolean getShowIndeterminateDialog() {
        return dialogEnabled;
    }

    public void setShowIndeterminateDialog(boolean show) {
        dialogEnabled = show;
    }

    public String getDialogLabel() {
        return dialogLabel;
    }

    public void setDialogLabel(String dialogLabel) {
        this.dialogLabel = dialogLabel;
    }

    public boolean getShowPleaseWaitPanel() {
        return showPleaseWaitPanel;
    }

    public void setShowPleaseWaitPanel(boolean showPleaseWaitPanel) {
        this.showPleaseWaitPanel = showPleaseWaitPanel;
    }

    public String getStdoutVar() {
        return stdoutVar;
    }

    public void setStdoutVar(String stdoutVar) {
        this.stdoutVar = stdoutVar;
    }

    public String getStderrVar() {
        return stderrVar;
    }

    public void setStderrVar(String stderrVar) {
        this.stderrVar = stderrVar;
    }

    public String getExitCodeVar() {
        return exitCodeVar;
    }

    public void setExitCodeVar(String exitCodeVar) {
        this.exitCodeVar = exitCodeVar;
    }

    public String getVisualNameSelf() {
        String command = getCommandLineArgs();
        return visualName + ": " + (command == null || command.trim().equals("") ? defaultCommandLine : command);
    }

    public String getLogDescription() {
        return StringUtil.pad(IAResourceBundle.getValue("Installer.installLog.exec.description"), 26) + getCommandLineArgs();
    }

    /** The command line this action runs (a subclass that runs an uninstaller builds its own). */
    public String getUninstallCommand() {
        return getCommandLineArgs();
    }

    /** Whether the system must restart after the command: never known to this action. */
    public boolean requiresRestart() {
        return false;
    }

    /** Off the platform a subclass needs, its rules fail here; by default the action's rules decide. */
    public boolean checkRulesSelf(Hashtable table) {
        return super.checkRules();
    }

    public boolean checkRules() {
        return checkRulesSelf(null);
    }

    public IAStatus installSelf() throws Exception {
        String command = VariableManager.getInstance().substitute(getUninstallCommand());
        try {
            if (runCommand(splitCommandLine(command), getWaitForProcess(), getLogDescription(), getSuppressConsoleWindow())) {
                return new IAStatus(this, 99);
            }
            return new IAStatus(this, IAResourceBundle.getValue("Installer.installLog.exec.failed") + " " + command, 97);
        } catch (IOException e) {
            return new IAStatus(this, e.getMessage(), 97);
        }
    }

    /**
     * Runs the command (the program, then its arguments); the output and exit code go into the
     * variables named. @return whether it ran and, when waited for, ended with exit code 0
     */
    public boolean runCommand(String[] command, boolean wait, String description, boolean suppressConsole) throws IOException, InterruptedException {
        DebugLog.debug(description);
        if (command.length == 0) {
            return false;
        }
        String[] args = new String[command.length - 1];
        System.arraycopy(command, 1, args, 0, args.length);
        ProcessRunner runner = new ProcessRunner(command[0], args);
        runner.setWaitFor(wait);
        runner.setCaptureOutput(!isBlank(stdoutVar) || !isBlank(stderrVar));
        runner.run();
        VariableManager variables = VariableManager.getInstance();
        if (!isBlank(stdoutVar)) {
            variables.setVariable(stdoutVar, runner.getStdout().toString());
        }
        if (!isBlank(stderrVar)) {
            variables.setVariable(stderrVar, runner.getStderr().toString());
        }
        if (wait && !isBlank(exitCodeVar)) {
            variables.setVariable(exitCodeVar, "" + runner.getExitCode());
        }
        return !wait || runner.getExitCode() == 0;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().equals("");
    }

    /** Splits a command line at spaces outside double quotes; the quotes are dropped. */
    public static String[] splitCommandLine(String commandLine) {
        Vector parts = new Vector();
        StringBuffer part = null;
        boolean quoted = false;
        for (int i = 0; i < commandLine.length(); i++) {
            char c = commandLine.charAt(i);
            if (c == '"') {
                quoted = !quoted;
                if (part == null) {
                    part = new StringBuffer();
                }
            } else if (c == ' ' && !quoted) {
                if (part != null) {
                    parts.addElement(part.toString());
                    part = null;
                }
            } else {
                if (part == null) {
                    part = new StringBuffer();
                }
                part.append(c);
            }
        }
        if (part != null) {
            parts.addElement(part.toString());
        }
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }
}
