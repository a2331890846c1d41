package com.zerog.ia.designer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/** Hears of each change the designer makes to a project and hands it on to its listeners (the window marks the project changed). */
public class PropertyChangeManager implements PropertyChangeListener {
    private final Vector listeners = new Vector();
    private int changes = 0;

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        listeners.addElement(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        listeners.removeElement(listener);
    }

    /** How many changes were heard of. */
    public int getChangeCount() {
        return changes;
    }

    public void propertyChange(PropertyChangeEvent event) {
        changes++;
        for (int i = 0; i < listeners.size(); i++) {
            ((PropertyChangeListener) listeners.elementAt(i)).propertyChange(event);
        }
    }
}
