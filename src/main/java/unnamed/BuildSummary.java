/*
 * The installers a build made: for each platform the web and CD installers and their output
 * folders. The build code also calls it the build report and the build results.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildTarget;

import java.io.File;
import java.util.Vector;

public class BuildSummary
{
    private final Vector lines = new Vector();

    public void addWebInstaller(BuildTarget.BuildPlatform platform, boolean withVm, File installer)
    {
        add("web", platform, withVm ? "with VM" : "without VM", installer);
    }

    public void addWebOutput(BuildTarget.BuildPlatform platform, String outputName, File installer)
    {
        add("web output", platform, outputName, installer);
    }

    public void addCdInstaller(BuildTarget.BuildPlatform platform, File installer)
    {
        add("CD", platform, "", installer);
    }

    public void addCdOutput(BuildTarget.BuildPlatform platform, String outputName, File installer)
    {
        add("CD output", platform, outputName, installer);
    }

    public void addWebVmOutput(BuildTarget.BuildPlatform platform, String outputName, String vmPack, File installer)
    {
        add("web output", platform, outputName + " with VM " + vmPack, installer);
    }

    public void addCdVmOutput(BuildTarget.BuildPlatform platform, String outputName, String vmPack, File installer)
    {
        add("CD output", platform, outputName + " with VM " + vmPack, installer);
    }

    public void addMergeModule(File module)
    {
        lines.addElement("merge module: " + module.getAbsolutePath());
    }

    private void add(String type, BuildTarget.BuildPlatform platform, String detail, File installer)
    {
        lines.addElement(type + " " + platform.getName() + " " + detail + ": " + (installer == null ? "" : installer.getAbsolutePath()));
    }

    /** One line per installer recorded, in build order. */
    public Vector getLines()
    {
        return lines;
    }
}
