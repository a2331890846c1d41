/*
 * Which terminal program this host can run a command in: an xterm on Unix hosts, the Terminal
 * application on Mac OS X.
 */
package unnamed;

public class TerminalPlatforms
{
    public static final boolean terminalHost = ZeroGPlatform.IS_MAC_OS_X;
    public static final boolean xtermHost = ZeroGPlatform.IS_UNIX && !ZeroGPlatform.IS_MAC_OS_X && !HostPlatform.isSystemi;
}
