/*
 * The launcher settings (.lax file) of a built installer: the program the launcher starts
 * (the installer runtime), its class path, the VM it uses, where its output goes and the user
 * interface it starts in.
 */
package unnamed;

import java.util.Properties;

public class ZeroGLaxProperties extends Properties
{
    public ZeroGLaxProperties(String installName, String platform, boolean withConsole, boolean withLogs, String jitName, boolean quitOtherApps, String vmExePath, String vmOptions, String stdinRedirect, String extraArgs, String uiMode, int extraFlags)
    {
        setProperty("lax.application.name", installName + ".exe");
        setProperty("lax.main.class", InstallerProject.MAIN_CLASS);
        setProperty("lax.main.method", "main");
        setProperty("lax.class.path", "InstallerData/installer.zip");
        setProperty("lax.command.line.args", "$CMD_LINE_ARGUMENTS$");
        setProperty("lax.nl.current.vm", vmExePath == null ? "" : vmExePath);
        setProperty("lax.nl.java.option.additional", vmOptions == null ? "" : vmOptions);
        setProperty("lax.nl.java.compiler", jitName == null ? "" : jitName);
        setProperty("lax.stdin.redirect", stdinRedirect == null ? "" : stdinRedirect);
        setProperty("lax.stdout.redirect", withLogs ? "output.txt" : withConsole ? "console" : "");
        setProperty("lax.stderr.redirect", withLogs ? "output.txt" : withConsole ? "console" : "");
        setProperty("lax.installer." + platform.toLowerCase() + ".ui.default", uiMode);
        setProperty("lax.installer." + platform.toLowerCase() + ".quit.other.apps", String.valueOf(quitOtherApps));
        setProperty("lax.installer." + platform.toLowerCase() + ".extra.args", extraArgs == null ? "" : extraArgs);
        setProperty("lax.installer." + platform.toLowerCase() + ".launcher.flags", String.valueOf(extraFlags));
    }
}
