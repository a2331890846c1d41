/*
 * Settings of the running tool: whether it runs as the designer, builds, or builds from the
 * command line, and the folder of the files the builders copy (launcher stubs, helpers, VM packs;
 * the system property ia.resource.dir, else "resource" in the working folder).
 */
package unnamed;

import java.io.File;

public class GlobalSettings
{
    public static boolean commandLineMode = false;
    private static boolean designerMode = false;
    private static boolean buildMode = false;

    public static void setDesignerMode(boolean mode)
    {
        designerMode = mode;
    }

    public static boolean isDesignerMode()
    {
        return designerMode;
    }

    public static void setBuildMode(boolean mode)
    {
        buildMode = mode;
    }

    public static boolean isBuildMode()
    {
        return buildMode;
    }

    public static File getResourceDir()
    {
        return new File(System.getProperty("ia.resource.dir", "resource")).getAbsoluteFile();
    }
}
