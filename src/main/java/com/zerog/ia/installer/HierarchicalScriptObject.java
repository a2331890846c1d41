package com.zerog.ia.installer;

import com.zerog.ia.script.AbstractScriptObject;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A script object placed in the project's visual tree: it has a visual parent and ordered
 * visual children (an install folder and what it holds, the installer and its install tree).
 */
public abstract class HierarchicalScriptObject extends AbstractScriptObject {
    public HierarchicalScriptObject visualParent;
    protected Vector visualChildren;
    private boolean nodeExpanded = true;

    /** Whether the designer shows the node opened. */
    public boolean getNodeExpanded() {
        return nodeExpanded;
    }

    public void setNodeExpanded(boolean nodeExpanded) {
        this.nodeExpanded = nodeExpanded;
    }

    public HierarchicalScriptObject getVisualParent() {
        return visualParent;
    }

    public Enumeration getVisualChildren() {
        return visualChildren == null ? null : visualChildren.elements();
    }

    public Vector getVisualChildrenVector() {
        return visualChildren;
    }

    /** The children as the project file stores them. */
    public void setVisualChildrenVector(Vector children) {
        visualChildren = null;
        for (int i = 0; children != null && i < children.size(); i++) {
            addVisualChild((HierarchicalScriptObject) children.elementAt(i));
        }
    }

    public void addVisualChild(HierarchicalScriptObject object) {
        addVisualChild(object, visualChildren == null ? 0 : visualChildren.size());
    }

    public void addVisualChild(HierarchicalScriptObject object, int index) throws ArrayIndexOutOfBoundsException {
        if (visualChildren == null) {
            visualChildren = new Vector();
        }
        visualChildren.insertElementAt(object, index);
        object.visualParent = this;
    }

    public void removeVisualChild(HierarchicalScriptObject oldKid) {
        if (visualChildren != null && visualChildren.removeElement(oldKid)) {
            oldKid.visualParent = null;
        }
    }

    public void removeVisualChildAt(int i) throws ArrayIndexOutOfBoundsException {
        removeVisualChild((HierarchicalScriptObject) visualChildren.elementAt(i));
    }
}
