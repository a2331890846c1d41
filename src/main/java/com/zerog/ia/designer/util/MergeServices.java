package com.zerog.ia.designer.util;

import com.zerog.ia.installer.util.SubInstallerVariableAtom;

import java.util.Vector;

/**
 * Brings the variables a merge module advertises into an action's list: advertised variables not
 * in the list are added, listed ones the module no longer advertises are dropped (the values the
 * user set on the others stay).
 */
public class MergeServices {
    public static void mergeVariables(Vector listed, Vector advertised) {
        for (int i = listed.size() - 1; i >= 0; i--) {
            SubInstallerVariableAtom atom = (SubInstallerVariableAtom) listed.elementAt(i);
            if (!atom.getUserDefined() && !advertised.contains(atom)) {
                listed.removeElementAt(i);
            }
        }
        for (int i = 0; i < advertised.size(); i++) {
            if (!listed.contains(advertised.elementAt(i))) {
                listed.addElement(advertised.elementAt(i));
            }
        }
    }
}
