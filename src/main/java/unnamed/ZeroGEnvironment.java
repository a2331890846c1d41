/*
 * Facts about the environment the installer runs in.
 */
package unnamed;

public class ZeroGEnvironment
{
    /** Whether the environment has a display for the designer's windows. */
    public static boolean isEnabled() {
        return !java.awt.GraphicsEnvironment.isHeadless();
    }
    // the host and the Java version
    public static final boolean isMacOSX = ZeroGPlatform.IS_MAC_OS_X;
    public static final String javaVersion = System.getProperty("java.version");
    // the Windows console reads and writes the OEM code page 850
    public static boolean useCp850Console = ZeroGPlatform.IS_WINDOWS;
}
