/*
 * The steps the build runs on each platform installer, in this order: the installers without a
 * VM, the installers with a VM, then the work after the build.
 */
package unnamed;

import java.io.IOException;

public interface InstallerBuildTask
{
    public void ensureNoVmBuild() throws IOException, BuildException;

    public void ensureVmBuild() throws IOException, BuildException;

    public void runPostBuild() throws IOException;
}
