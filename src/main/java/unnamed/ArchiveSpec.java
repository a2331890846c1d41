/*
 * What an installer data archive is written for: web or CD, whether it is the platform's own
 * archive, the platform (or output) it is for, its VM code and the VM spec folder to bundle.
 * The build code also calls it BuildFilter, ZeroGArchiveOptions and TempInstallerSpec.
 */
package unnamed;

import java.io.File;

public class ArchiveSpec
{
    private final boolean web;
    private final String outputName;
    private final int kind;
    private final File vmSpecsDir;

    public ArchiveSpec(boolean web, boolean platformOwn)
    {
        this(web, platformOwn, null, 15, null);
    }

    public ArchiveSpec(boolean web, boolean platformOwn, String outputName)
    {
        this(web, platformOwn, outputName, 15, null);
    }

    public ArchiveSpec(boolean web, boolean platformOwn, int kind, File vmSpecsDir)
    {
        this(web, platformOwn, null, kind, vmSpecsDir);
    }

    public ArchiveSpec(boolean web, boolean platformOwn, String outputName, int kind, File vmSpecsDir)
    {
        this.web = web;
        this.outputName = outputName;
        this.kind = kind;
        this.vmSpecsDir = vmSpecsDir;
    }

    public boolean isWeb()
    {
        return web;
    }

    public String getOutputName()
    {
        return outputName;
    }

    /** The VM code of the platform the archive is for (15: any). */
    public int getKind()
    {
        return kind;
    }

    public File getVmSpecsDir()
    {
        return vmSpecsDir;
    }
}
