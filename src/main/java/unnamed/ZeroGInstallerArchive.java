/*
 * Knows the archive (installer.jar / uninstaller.jar) that the running installer reads its
 * resources from.
 */
package unnamed;

import java.io.File;

public class ZeroGInstallerArchive
{
    private static File archive;

    /** Sets the archive the resources are read from. */
    public static void setArchive(File archiveFile)
    {
        archive = archiveFile;
    }

    /** The archive the resources are read from, or null before one is set. */
    public static File getArchive()
    {
        return archive;
    }
}
