/*
 * An Observable whose changed flag can be set from outside, so that a holder can notify for it.
 */
package unnamed;

import java.util.Observable;

public class ChangeObservable extends Observable
{
    public void setChanged(boolean changed)
    {
        if (changed)
        {
            setChanged();
        }
        else
        {
            clearChanged();
        }
    }
}
