/*
 * When run, this action returns a status at level 96 with a rollback-trigger message if the
 * project has rollback enabled, or a status at level 98 with a different log message otherwise.
 * Its serialized properties are the two rollback flags and the rule expression. It cannot be
 * placed as a pre- or post-action, and it registers itself with ActionRegistry when the class
 * loads.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.hosts.DBHostable;
import com.zerog.ia.installer.hosts.JEEHostable;
import com.zerog.ia.installer.hosts.OSHostable;
import com.zerog.util.IAResourceBundle;

import unnamed.ActionRegistry;

/**
 * This action is used for the rule to force a rollback
 */
public class TriggerRollbackAction extends Action implements OSHostable, JEEHostable, DBHostable
{
    public static final String visualName = IAResourceBundle.getValue("Designer.Action.TriggerRollbackAction.visualName");

    public static String[] getSerializableProperties()
    {
        return new String[]{
            "rollbackEnabledCancel",
            "rollbackEnabledError",
            "ruleExpression"};
    }

    public IAStatus installSelf() throws InstallException
    {
        IAStatus evt = null;
        // The branch depends only on the project's rollback setting, and both statuses carry the
        // visual name as their action description.
        if (installer.isRollbackEnabledProject())
        {
            evt = new IAStatus(this, 96);
            evt.setActionDescription(visualName);
            evt.addMessage(IAResourceBundle.getValue(
                    "Installer.installLog.triggerRollbackAction.description"), 96);
        } else
        {
            evt = new IAStatus(this, 98);
            evt.setActionDescription(visualName);
            evt.addMessage(IAResourceBundle.getValue("Installer.rollback.rollbackLog.triggerRollbackAction"), 98);
        }
        return evt;
    }

    /**
     * @return true always
     */
    public static boolean canBeDisplayed()
    {
        return true;
    }

    public static boolean canBePreAction()
    {
        // Excluded from pre-action and post-action placement.
        return false;
    }

    public static boolean canBePostAction()
    {
        return false;
    }

    public String getVisualNameSelf()
    {
        return visualName;
    }

    public String getIUName()
    {
        // Supplies no IU name or topology type; both getters return null.
        return null;
    }

    public String getTopologyType()
    {
        return null;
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
        // Registers with the rollback icon when the class loads, caching the Class object in
        // triggerRollbackActionClass.
        ActionRegistry.register(TriggerRollbackAction.triggerRollbackActionClass == null ?
        (TriggerRollbackAction.triggerRollbackActionClass =
                classForName("com.zerog.ia.installer.actions.TriggerRollbackAction"))
                : TriggerRollbackAction.triggerRollbackActionClass, visualName, "com/zerog/ia/designer/images/actions/TriggerRollback.png");
    }

    /**
     * Has no initializer, so the value set in the static block stays.
     */
    public static Class triggerRollbackActionClass;
}
