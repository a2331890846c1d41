/*
 * A file of the installer runtime (a java.io.File built from a path or a parent and a name).
 */
package unnamed;

import java.io.File;

public class ZeroGe extends File
{
    public ZeroGe(String path)
    {
        super(path);
    }

    public ZeroGe(File parent, String name)
    {
        super(parent, name);
    }
}
