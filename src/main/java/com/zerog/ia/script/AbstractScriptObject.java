package com.zerog.ia.script;

/**
 * Base of every object stored in the project file. Which properties are stored is what the
 * class's BeanInfo lists in getScriptProperties(); references between objects go through the
 * reference IDs that NameManager hands out.
 */
public abstract class AbstractScriptObject {
    private String referenceID;

    public String getReferenceID() {
        if (referenceID == null) {
            referenceID = NameManager.getInstance().newReferenceID(this);
        }
        return referenceID;
    }

    public void setReferenceID(String id) {
        String oldID = referenceID;
        NameManager.getInstance().claimReferenceID(this, id);
        referenceID = id;
        if (oldID != null && !oldID.equals(id)) {
            NameManager.getInstance().release(oldID);
        }
    }

    /** Hands out a new ID the next time one is asked for. */
    public void resetReferenceID() {
        releaseReferenceID();
        getReferenceID();
    }

    public void releaseReferenceID() {
        if (referenceID != null) {
            NameManager.getInstance().release(referenceID);
            referenceID = null;
        }
    }

    /** mode 0 resets the IDs of the data objects this object holds, any other mode releases them. */
    public void handleDataObjectsReferenceIDs(int mode) {
        if (mode == 0) {
            resetReferenceID();
        } else {
            releaseReferenceID();
        }
    }
}
