package unnamed;

import java.io.File;

/**
 * What the file choosers of the panels need to know of this system: the file separator, whether
 * the platform takes PNG icons and chooses through the system dialog alone (Mac OS X), and whether
 * the path field is hidden (there too).
 */
public class SystemInfo {
    public static final String fileSeparator = File.separator;
    public static final boolean pngIconPlatform = ZeroGPlatform.IS_MAC_OS_X;
    public static final boolean pathFieldHidden = ZeroGPlatform.IS_MAC_OS_X;
}
