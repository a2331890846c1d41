/*
 * The labels under which the build log records how long a step took.
 */
package unnamed;

public class BuildTiming
{
    public static String installerBuilt(String what)
    {
        return BuildUtil.formatStatusLabel("Built " + what);
    }

    public static String platformFinished(String platform)
    {
        return BuildUtil.formatStatusLabel("Finished " + platform);
    }
}
