package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.io.File;
import java.util.Vector;

/**
 * A merge module merged into this project when it is built: the merge module's install actions of
 * the phase it sits in become its visual children (read-only copies), and install with it.
 */
public class BuildTimeMergeModule extends Action {
    private String mergeModulePath;
    private String mergeModuleName;
    private boolean preInstall = true;

    public static String[] getSerializableProperties() {
        return new String[]{"mergeModulePath", "mergeModuleName", "preInstall", "ruleExpression", "project"};
    }

    public String getMergeModulePath() {
        return mergeModulePath;
    }

    public void setMergeModulePath(String mergeModulePath) {
        this.mergeModulePath = mergeModulePath;
    }

    public String getMergeModuleName() {
        return mergeModuleName;
    }

    public void setMergeModuleName(String mergeModuleName) {
        this.mergeModuleName = mergeModuleName;
    }

    public boolean getPreInstall() {
        return preInstall;
    }

    public void setPreInstall(boolean preInstall) {
        this.preInstall = preInstall;
    }

    /** Takes the merge module's file from its project; pre says whether it merges the pre-install actions (else the post-install ones). */
    public void initialize(boolean pre) {
        if (getProject() != null) {
            File f = new File(getProject().getProjectLocation());
            mergeModulePath = f.getParent();
            mergeModuleName = f.getName();
        }
        preInstall = pre;
        refresh();
    }

    /** Reads the merge module again and makes its actions of this phase the visual children. */
    public void refresh() {
        Installer merge = getProject() != null ? getProject().loadInstaller() : null;
        if (merge == null) {
            return;
        }
        setVisualChildrenVector(null);
        Vector actions = preInstall ? merge.getPreInstallActions() : merge.getPostInstallActions();
        for (int i = 0; actions != null && i < actions.size(); i++) {
            InstallPiece copy = ((InstallPiece) actions.elementAt(i)).getCopy();
            copy.setReadOnly(true);
            addVisualChild(copy);
        }
    }

    public String getVisualNameSelf() {
        return "Merge Module: " + mergeModuleName;
    }

    /** The merged actions are the visual children, installed after this. */
    public IAStatus installSelf() throws Exception {
        return new IAStatus(this, IAStatus.SUCCESS);
    }
}
