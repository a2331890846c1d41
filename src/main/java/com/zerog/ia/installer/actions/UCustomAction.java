/*
 * Runs user-supplied custom code during uninstall through an UninstallerProxy built from
 * uninstaller variable, file, resource and service accessors. Each entry point prepares the action
 * with Platform, sets proxies on CustomCodeAction, loads the custom code and calls one
 * uninstall-side method: the time estimate, uninstall, or the status message. installSelf wraps
 * its call in beginCustomCode/endCustomCode and attaches a progress accessor for the duration. The
 * action is allowed only in uninstall placements and registers itself with ActionRegistry when the
 * class loads.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.UninstallerProxy;
import com.zerog.ia.installer.IAStatus;
import com.zerog.util.IAResourceBundle;

import java.beans.Beans;

import unnamed.UninstallerServiceAccess;
import unnamed.Platform;
import unnamed.UninstallerVariableAccess;
import unnamed.UninstallerFileAccess;
import unnamed.UninstallerResourceAccess;
import unnamed.ActionRegistry;
import unnamed.CustomActionProgressAccess;

public class UCustomAction
    extends com.zerog.ia.installer.actions.CustomAction
{
    public static String visualName = IAResourceBundle.getValue("Designer.Action.UCustomAction.visualName");
    public static final String visualNamePrefix = visualName + ": ";
    /**
     * Static, so all instances share it; each constructor call replaces it with a fresh proxy.
     */
    private static UninstallerProxy uninstallerProxy;

    public UCustomAction()
    {
        uninstallerProxy = new UninstallerProxy(new UninstallerVariableAccess(), new UninstallerFileAccess(), new UninstallerResourceAccess(), new UninstallerServiceAccess());
    }

    /**
     * Asks the custom code for its uninstall time estimate through this class's proxy, then
     * switches CustomCodeAction back to the default uninstaller proxy. Any failure is printed to
     * stderr and yields 0.
     */
    public long getEstimatedTimeToInstallSelf()
    {
        long l = 0L;
        try
        {
            Platform.prepareAction(this);
            CustomCodeAction.setInstallerProxy(com.zerog.ia.installer.actions.CustomAction.defaultInstallerProxy);
            CustomCodeAction.setUninstallerProxy(uninstallerProxy);
            CustomCodeAction customcodeaction = loadCustomCode();
            l = customcodeaction.getEstimatedTimeToUninstall(uninstallerProxy);
            CustomCodeAction.setUninstallerProxy(CustomAction.defaultUninstallerProxy);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            System.err.println(visualName);
            System.err.println((new StringBuffer()).append(classnotfoundexception).append(" 2   class ").append(getClientClassFullName()).append(" unavailable.").toString());
        }
        catch(RuntimeException runtimeexception1)
        {
            System.err.println(visualName);
            System.err.println((new StringBuffer()).append("    class ").append(getClientClassFullName()).append(".install() runtime exception:").toString());
            runtimeexception1.printStackTrace();
        }
        catch(Throwable throwable)
        {
            System.err.println(visualName);
            System.err.println((new StringBuffer()).append("    class ").append(getClientClassFullName()).append(".install() Unexpected Fatal Error:").toString());
            throwable.printStackTrace();
        }
        return l;
    }

    public IAStatus installSelf()
        throws Exception
    {
        Platform.prepareAction(this);
        // The label pads "Custom Action:" with spaces ahead of the class name.
        IAStatus iastatus = new IAStatus((new StringBuffer()).append("Custom Action:            ").append(getClientClassFullName()).toString());
        iastatus.setDestinationName(getClientClassFullName());
        // endCustomCode runs in the finally below even if uninstall throws; the exception still
        // reaches the caller.
        beginCustomCode();
        CustomCodeAction.setInstallerProxy(com.zerog.ia.installer.actions.CustomAction.defaultInstallerProxy);
        CustomCodeAction.setUninstallerProxy(uninstallerProxy);
        // Progress reports from the custom code go to this action only while uninstall runs; the
        // accessor is cleared afterwards.
        uninstallerProxy.setProgressAccess(new CustomActionProgressAccess(this));
        try
        {
            loadCustomCode().uninstall(uninstallerProxy);
        }
        finally
        {
            endCustomCode();
        }
        uninstallerProxy.setProgressAccess(null);
        CustomCodeAction.setUninstallerProxy(com.zerog.ia.installer.actions.CustomAction.defaultUninstallerProxy);
        return iastatus;
    }

    public static boolean canBePreAction()
    {
        // Never a pre- or post-install action, while all three uninstall placements below return
        // true.
        return false;
    }

    public static boolean canBePostAction()
    {
        return false;
    }

    public String getVisualNameSelf()
    {
        // In the designer the label uses the configured class name, or
        // CustomAction.defaultClassName when blank, and no custom code is loaded.
        if(Beans.isDesignTime())
        {
            String s = getClientClassFullName();
            if(s == null || s.trim().equals(""))
                s = com.zerog.ia.installer.actions.CustomAction.defaultClassName;
            return (new StringBuffer()).append(visualNamePrefix).append(s).toString();
        }
        // At runtime the label is the custom code's uninstall status message. An unloadable class
        // or a runtime exception from the message call yields an empty string.
        CustomCodeAction customcodeaction = null;
        Platform.prepareAction(this);
        try
        {
            CustomCodeAction.setInstallerProxy(com.zerog.ia.installer.actions.CustomAction.defaultInstallerProxy);
            CustomCodeAction.setUninstallerProxy(com.zerog.ia.installer.actions.CustomAction.defaultUninstallerProxy);
            customcodeaction = loadCustomCode();
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            System.err.println(visualName);
            System.err.println((new StringBuffer()).append(classnotfoundexception).append(" 1   class ").append(getClientClassFullName()).append(" unavailable.").toString());
            return "";
        }
        String s1;
        try
        {
            s1 = customcodeaction.getUninstallStatusMessage();
        }
        catch(RuntimeException runtimeexception)
        {
            System.err.println(visualName);
            System.err.println((new StringBuffer()).append("    class ").append(getClientClassFullName()).append(".getInstallStatusMessage() runtime exception:").toString());
            runtimeexception.printStackTrace();
            s1 = "";
        }
        return s1;
    }

    /**
     * @return true always
     */
    public static boolean canBePreUninstallAction()
    {
        return true;
    }

    /**
     * @return true always
     */
    public static boolean canBePostUninstallAction()
    {
        return true;
    }

    /**
     * @return true always
     */
    public static boolean canBeUninstallAction()
    {
        return true;
    }

    public static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    static 
    {
        // Registers with the custom-action icon when the class loads, caching the Class object in
        // uCustomActionClass.
        ActionRegistry.register(com.zerog.ia.installer.actions.UCustomAction.uCustomActionClass == null ? (com.zerog.ia.installer.actions.UCustomAction.uCustomActionClass = classForName("com.zerog.ia.installer.actions.UCustomAction")) : com.zerog.ia.installer.actions.UCustomAction.uCustomActionClass, visualName, "com/zerog/ia/designer/images/actions/CustomAction.png");
    }

    /**
     * Has no initializer, so the value set in the static block stays.
     */
    public static Class uCustomActionClass;
}
