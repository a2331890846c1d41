package com.zerog.ia.installer;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.ZeroGVariableSource;

/**
 * The variable source of the running installer that the dynamic variables (ZeroG*Variable) work
 * against: the project's install sets and features, and which install set is chosen.
 */
public class InstallerVariableSource extends ZeroGVariableSource {
    private final Vector installSets;
    private final Vector features;
    private InstallSet selected;
    private InstallSet custom;

    public InstallerVariableSource(Vector installSets, Vector features) {
        this.installSets = installSets;
        this.features = features;
    }

    public InstallSet getSelectedInstallSet() {
        return selected;
    }

    public void selectInstallSet(InstallSet installSet) {
        selected = installSet;
    }

    /** The installer's own custom set, found by its short name until a feature list makes another. */
    public void setCustomInstallSet(InstallSet set) {
        custom = set;
    }

    public InstallSet getEmptyCustomInstallSet() {
        custom = new InstallSet();
        custom.setShortName("Custom");
        custom.setInstallSetName("Custom");
        return custom;
    }

    public InstallSet getInstallSetByName(String name) {
        for (Enumeration e = installSets.elements(); e.hasMoreElements();) {
            InstallSet set = (InstallSet) e.nextElement();
            if (name.equals(set.getShortName()) || name.equals(set.getInstallSetName())) {
                return set;
            }
        }
        return custom != null && name.equals(custom.getShortName()) ? custom : null;
    }

    public InstallBundle getFeatureByName(String name) {
        for (Enumeration e = features.elements(); e.hasMoreElements();) {
            InstallBundle bundle = (InstallBundle) e.nextElement();
            if (name.equals(bundle.getShortName())) {
                return bundle;
            }
        }
        return null;
    }
}
