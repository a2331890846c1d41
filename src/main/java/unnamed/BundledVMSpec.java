/*
 * A VM pack that can be bundled into installers: the pack file and its short name (the file name
 * without the .vm ending), by which build targets refer to it. Its string form is the pack's path.
 */
package unnamed;

import java.io.File;

public class BundledVMSpec
{
    private final File packFile;

    public BundledVMSpec(File packFile)
    {
        this.packFile = packFile;
    }

    public String getShortName()
    {
        String name = packFile.getName();
        return name.endsWith(".vm") ? name.substring(0, name.length() - 3) : name;
    }

    public String toString()
    {
        return packFile.getAbsolutePath();
    }
}
