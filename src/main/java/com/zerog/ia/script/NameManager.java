package com.zerog.ia.script;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the reference IDs by which the objects of a project refer to each other in the
 * project file.
 */
public class NameManager {
    /** Gives every piece of the project's install tree a new reference ID. */
    public void resetAllReferenceIDs(com.zerog.ia.installer.Installer installer) {
        resetTree(installer);
    }

    private void resetTree(Object o) {
        if (o instanceof AbstractScriptObject) {
            ((AbstractScriptObject) o).resetReferenceID();
        }
        if (o instanceof com.zerog.ia.installer.HierarchicalScriptObject) {
            java.util.Enumeration e = ((com.zerog.ia.installer.HierarchicalScriptObject) o).getVisualChildren();
            while (e != null && e.hasMoreElements()) {
                resetTree(e.nextElement());
            }
        }
    }
    /**
     * A name made safe for a file name: characters other than letters, digits, '_' and '-' become
     * '_', except spaces, dots and path separators where the flags keep them.
     */
    public static String munge(String name, boolean keepSpaces, boolean keepDots, boolean keepSeparators) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; name != null && i < name.length(); i++) {
            char c = name.charAt(i);
            boolean keep = Character.isLetterOrDigit(c) || c == '_' || c == '-' || (keepSpaces && c == ' ') || (keepDots && c == '.') || (keepSeparators && (c == '/' || c == '\\'));
            sb.append(keep ? c : '_');
        }
        return sb.toString();
    }

    private static final NameManager instance = new NameManager();

    private final Map<String, Object> ids = new HashMap<String, Object>();
    private int next = 1;

    public static NameManager getInstance() {
        return instance;
    }

    synchronized String newReferenceID(Object owner) {
        String id;
        do {
            id = "FFFF" + Integer.toHexString(next++).toUpperCase();
        } while (ids.containsKey(id));
        ids.put(id, owner);
        return id;
    }

    synchronized void claimReferenceID(Object owner, String id) {
        ids.put(id, owner);
    }

    synchronized void release(String id) {
        ids.remove(id);
    }

    public synchronized Object lookup(String id) {
        return ids.get(id);
    }

    /** Forgets every ID: a new project is about to be read or made. */
    public synchronized void clearReferenceIDs() {
        ids.clear();
        next = 1;
    }
}
