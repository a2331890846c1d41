/*
 * An entry of an archive the build writes (ZGBuildOutputStream): its name in the archive, the zip
 * method (0 stored, 8 deflated), its size (-1 when not known: measured from the source) and the
 * file on disk whose content it holds. An entry made from a name alone (e.g. "dir/") has no
 * source file.
 */
package unnamed;

import java.util.zip.ZipEntry;

public class BuildEntry extends ZipEntry
{
    private String sourcePath;

    public BuildEntry(String name)
    {
        super(name);
    }

    public BuildEntry(String name, int method, long size, String sourcePath)
    {
        super(name);
        setMethod(method);
        if (size >= 0)
        {
            setSize(size);
        }
        this.sourcePath = sourcePath;
    }

    public String getSourcePath()
    {
        return sourcePath;
    }
}
