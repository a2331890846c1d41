/*
 * Supplies OS400_INSTALL_DIR. When ZeroGPlatformUtil.IS_OS400 is set, it reads and writes USER_INSTALL_DIR in
 * VariableManager. Otherwise it keeps its own path. Without a set path, the first read builds one
 * from the current user id and $PRODUCT_NAME$.
 */
package unnamed;

import com.zerog.ia.installer.util.VariableManager;

import java.lang.reflect.Method;

public class ZeroGOS400InstallDirVariable implements ZeroGDynamicVariable
{
    private String installDir;

    public String getVariableName()
    {
        return "OS400_INSTALL_DIR";
    }

    public String toString()
    {
        // The ZeroGPlatformUtil.IS_OS400 check comes first, so a stored installDir is ignored while it holds.
        if (usesUserInstallDir())
        {
            return VariableManager.getInstance().getVariable("USER_INSTALL_DIR").toString();
        }
        if (installDir == null)
        {
            // Only the first default read goes through ZeroGPlatformUtil.stripTrailingSeparator; later reads return installDir as
            // ZeroGPlatformUtil.toPlatformSeparators produced it.
            return computeDefaultDir();
        }
        return installDir;
    }

    public boolean usesUserInstallDir()
    {
        return ZeroGPlatformUtil.IS_OS400;
    }

    private String computeDefaultDir()
    {
        new String();
        String ignoredName = "";
        Object ignoredValue = null;
        Object ignoredOther = null;
        VariableManager manager = VariableManager.getInstance();
        String folder = "";
        String userId = lookupUserId();
        // User "BOB" and product "App" give "/home/BOB/App". Without a user id the result is
        // "/App", and with neither it is "".
        if (userId != null && !userId.trim().equals(""))
        {
            folder = (new StringBuffer("/home/")).append(userId).toString();
        }
        String productName = manager.substitute("$PRODUCT_NAME$");
        if (productName != null && !productName.trim().equals(""))
        {
            folder = (new StringBuffer(String.valueOf(folder))).append("/").append(productName).toString();
        }
        ZeroGLog.debug((new StringBuffer("in AbstractIFSChooser : inner folder : ")).append(folder).toString());
        ZeroGLog.debug((new StringBuffer("in AbstractIFSChooser : folder : "))
                .append(folder).toString());
        this.installDir = ZeroGPlatformUtil.toPlatformSeparators(folder);
        return ZeroGPlatformUtil.stripTrailingSeparator(this.installDir);
    }

    private String lookupUserId()
    {
        try
        {
            // Resolved by reflection, so a missing class or any other Throwable just yields null.
            Class coordClass = Class.forName("com.zerog.ia.installer.iseries.util.i5OSObjectCoord");
            Method getUserId = coordClass.getMethod("getUserId", new Class[0]);
            Object userId = getUserId.invoke(null, new Object[0]);
            if (userId != null && userId instanceof String)
            {
                return (String)userId;
            }
        }
        catch (Throwable e) { }
        return null;
    }

    public void update(Object newValue)
    {
        logMessage((new StringBuffer("Updating variable with value: ")).append(newValue).toString());
        // Only String values are kept; anything else is logged and dropped.
        if (newValue instanceof String)
        {
            if (usesUserInstallDir())
            {
                VariableManager.getInstance().setVariable("USER_INSTALL_DIR", newValue);
            }
            else
            {
                installDir = (String)newValue;
            }
        }
        else
        {
            logMessage("variable discarded because it is not an instance of String");
        }
    }

    public void logMessage(String message)
    {
        ZeroGLog.debug(formatLogMessage(message));
    }

    private String formatLogMessage(String message)
    {
        return (new StringBuffer(String.valueOf(getVariableName()))).append(": ").append(message).toString();
    }
}
