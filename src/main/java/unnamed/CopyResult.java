/*
 * What a file copy of the build did: the source, the target and the number of bytes written.
 */
package unnamed;

import java.io.File;

public class CopyResult
{
    private final File source;
    private final File target;
    private final long length;

    public CopyResult(File source, File target, long length)
    {
        this.source = source;
        this.target = target;
        this.length = length;
    }

    public File getSource()
    {
        return source;
    }

    public File getTarget()
    {
        return target;
    }

    public long getLength()
    {
        return length;
    }
}
