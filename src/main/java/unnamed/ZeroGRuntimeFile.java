/*
 * A file of the installer runtime (a java.io.File built from a path or a parent and a name).
 */
package unnamed;

import java.io.File;

public class ZeroGRuntimeFile extends File
{
    public ZeroGRuntimeFile(String path)
    {
        super(path);
    }

    public ZeroGRuntimeFile(File parent, String name)
    {
        super(parent, name);
    }
}
