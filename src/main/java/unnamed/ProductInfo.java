/*
 * The name and version of this installer-authoring tool, as the designer's title and the built
 * installers show them.
 */
package unnamed;

import com.zerog.ia.designer.util.DesignerUtil;

public class ProductInfo
{
    public static final String NAME = "Installer Author";

    public static String getFullName()
    {
        return NAME + " " + DesignerUtil.VERSION;
    }

    public static String getShortVersion()
    {
        return DesignerUtil.VERSION;
    }

    public static String getTitle()
    {
        return getFullName();
    }
}
