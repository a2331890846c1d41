/*
 * Whether the macOS host calls (com.apple.mrj) are there to use: on Mac OS X only.
 */
package unnamed;

public class MrjSupport {
    public static final boolean isAvailable = Platform.isMacOSX;
}
