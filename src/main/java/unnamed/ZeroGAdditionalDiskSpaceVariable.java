/*
 * Tracks DEVELOPER_DISK_SPACE_ADDITIONAL as a string of bytes. Setting a valid value tells every
 * registered listener the new and previous amounts.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class ZeroGAdditionalDiskSpaceVariable extends ZeroGAbstractDynamicVariable
{
    /**
     * Static, so listeners are shared by all instances; duplicates are refused.
     */
    private static ArrayList listeners = new ArrayList();
    private String value = "";

    public static void addListener(ZeroGDiskSpaceListener listener)
    {
        if (!listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    public ZeroGAdditionalDiskSpaceVariable(ZeroGVariableSource variableSource)
    {
        super(variableSource);
    }

    public String getVariableName()
    {
        return "DEVELOPER_DISK_SPACE_ADDITIONAL";
    }

    public void setValueDuringInstall(Object newValue)
    {
        notifyDiskSpaceChanged(newValue);
    }

    /**
     * Deliberately empty, so this path leaves the value and listeners untouched.
     */
    public void setValueFromOutside(Object newValue)
    {
    }

    private void notifyDiskSpaceChanged(Object newValue)
    {
        // Non-strings, non-numbers and negatives are ignored, leaving the old value and notifying
        // nobody.
        if (newValue instanceof String)
        {
            boolean valid;
            String newSpace = (String)newValue;
            try
            {
                long parsed = Long.parseLong(newSpace);
                if (parsed >= 0L)
                {
                    valid = true;
                }
                else
                {
                    valid = false;
                }
            }
            catch (NumberFormatException e)
            {
                valid = false;
            }
            if (valid)
            {
                String previousSpace = value;
                value = newSpace;
                if (previousSpace == null || previousSpace.trim().equals(""))
                {
                    // A blank previous value is reported as 0: going from "" to "500" calls
                    // listener.diskSpaceChanged(500, 0, id).
                    previousSpace = "0";
                }
                Random random = new Random();
                Iterator iterator = listeners.iterator();
                // Positive random id identifying this change
                int changeId;
                // Draws until the id is positive; one id is shared by all listeners for this
                // change.
                for (changeId = random.nextInt(); changeId
                        <= 0; changeId = random.nextInt());
                while (iterator.hasNext())
                {
                    ZeroGDiskSpaceListener listener = (ZeroGDiskSpaceListener)iterator.next();
                    try
                    {
                        listener.diskSpaceChanged(Long.parseLong(value), Long.parseLong(previousSpace), changeId);
                    }
                    catch (NumberFormatException e) { }
                }
            }
        }
    }

    public String toString()
    {
        return value;
    }
}
