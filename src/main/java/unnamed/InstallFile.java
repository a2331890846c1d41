/*
 * A file or folder being installed or searched by the installer (a java.io.File).
 */
package unnamed;

import java.io.File;

public class InstallFile extends File
{
    public InstallFile(String path)
    {
        super(path);
    }

    public InstallFile(File parent, String name)
    {
        super(parent, name);
    }
}
