/*
 * The version of this tool (DesignerUtil.VERSION, "major[.minor[.patch]]") in its parts.
 */
package unnamed;

import com.zerog.ia.designer.util.DesignerUtil;

/**
 * Splits DesignerUtil.VERSION into numeric parts, so major, minor and patch each read one part,
 * and the tool's version can be checked by number.
 */
public class VersionInfo
{
    /**
     * Removes every "B" and then splits on dots, so "7.1B" gives the parts 7 and 1. A part that is
     * missing or not a number reads as 0, so the patch of "7.1" is 0.
     */
    private static int part(int index)
    {
        String[] parts = DesignerUtil.VERSION.replace("B", "").split("\\.");
        try
        {
            return index < parts.length ? Integer.parseInt(parts[index].trim()) : 0;
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    public static int getMajorVersion()
    {
        return part(0);
    }

    public static int getMinorVersion()
    {
        return part(1);
    }

    public static int getPatchVersion()
    {
        return part(2);
    }
}
