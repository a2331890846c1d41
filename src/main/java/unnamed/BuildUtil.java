/*
 * Helpers of the build: the label format of the build log and the default output folder.
 */
package unnamed;

import java.io.File;

public class BuildUtil
{
    /** A one-line label: line breaks become spaces and outer blanks are dropped. */
    public static String formatStatusLabel(String label)
    {
        return label == null ? "" : label.replace('\r', ' ').replace('\n', ' ').trim();
    }

    /** Where builds go when the configuration names no folder: the user's home folder. */
    public static File getDefaultOutputDir()
    {
        return new File(System.getProperty("user.home"));
    }
}
