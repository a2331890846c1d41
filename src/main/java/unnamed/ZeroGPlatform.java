/*
 * What operating system this JVM runs on, from the os.name and os.arch system properties.
 */
package unnamed;

public class ZeroGPlatform
{
    // the kind of platform: 1 Windows, 2 Mac OS X, 3 other
    public static int getPlatformType()
    {
        return IS_WINDOWS ? 1 : IS_MAC_OS_X ? 2 : 3;
    }
    private static final String OS = System.getProperty("os.name", "").toLowerCase();
    private static final String ARCH = System.getProperty("os.arch", "").toLowerCase();

    public static final boolean IS_WINDOWS = OS.startsWith("windows");
    public static final boolean IS_MAC_OS_X = OS.startsWith("mac os x");
    public static final boolean IS_MAC_OS = OS.startsWith("mac") && !IS_MAC_OS_X;
    public static final boolean IS_LINUX = OS.startsWith("linux");
    public static final boolean IS_AIX = OS.startsWith("aix");
    public static final boolean IS_HPUX = OS.startsWith("hp-ux");
    public static final boolean IS_SOLARIS = OS.startsWith("sunos") || OS.startsWith("solaris");
    public static final boolean IS_SOLARIS_SPARC = IS_SOLARIS && ARCH.startsWith("sparc");
    public static final boolean IS_SOLARIS_X86 = IS_SOLARIS && !IS_SOLARIS_SPARC;
    public static final boolean IS_UNIX = !IS_WINDOWS && !IS_MAC_OS;
}
