/*
 * The install mode under the names the runtime calls it by: mode and uninstaller flag are the
 * ones InstallMode keeps (4: uninstall); besides, whether this run is the installer runtime and
 * whether the uninstaller was set up.
 */
package unnamed;

public class ZeroGInstallMode
{
    private static boolean uninstallerReady;
    private static boolean runtime;

    /** Records whether the uninstaller set-up succeeded. */
    public static void setUninstallerReady(boolean ready)
    {
        uninstallerReady = ready;
    }

    public static void setMode(short newMode)
    {
        InstallMode.setMode(newMode);
    }

    public static short getMode()
    {
        return (short)InstallMode.getMode();
    }

    /** Marks this JVM as an uninstaller. */
    public static void setUninstaller(boolean isUninstaller)
    {
        InstallMode.setUninstaller(isUninstaller);
    }

    /** Marks this run as the installer runtime (not the designer). */
    public static void setRuntime(boolean isRuntime)
    {
        runtime = isRuntime;
    }

    /** Whether this JVM is an uninstaller. */
    public static boolean isUninstaller()
    {
        return InstallMode.isUninstaller();
    }
}
