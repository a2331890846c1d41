/*
 * What build of this tool runs: its name and version.
 */
package unnamed;

public class BuildInfo
{
    public static String getDescription()
    {
        return ProductInfo.getFullName() + " (" + VersionInfo.getMajorVersion() + "." + VersionInfo.getMinorVersion() + "." + VersionInfo.getPatchVersion() + ")";
    }
}
