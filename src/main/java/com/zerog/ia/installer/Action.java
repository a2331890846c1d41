package com.zerog.ia.installer;

import com.zerog.ia.installer.events.EndEvent;

import java.util.Enumeration;

import unnamed.ComponentResource;
import unnamed.StartEvent;
import unnamed.UninstallFileEntry;
import unnamed.UninstallRecorder;

/**
 * An install action. install() runs the install protocol: when the action's rules let it run it
 * sends a StartEvent, does its work in installSelf(), hands the status to the status log, sends an
 * EndEvent, and then installs its visual children. What an action leaves on disk it records for
 * the uninstaller and for rollback.
 */
public abstract class Action extends InstallPiece implements Installable {
    // the other project (a merge module) an action brings in
    private Project project;

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }
    // how long installSelf takes, in the units of its progress; 0 reports no progress
    public long getEstimatedTimeToInstallSelf() {
        return 0L;
    }
    /** The licence feature that the basic install actions belong to. */
    public static final long installPermission = 1L;

    private boolean rollbackEnabledCancel = true;
    private String ruleExpression;
    private boolean shouldUninstall = true;

    {
        // an action's work is rolled back on errors unless the project says otherwise
        setRollbackEnabledOnErrors(true);
    }

    public static String[] getSerializableProperties() {
        return new String[]{"rollbackEnabledCancel", "rollbackEnabledError", "ruleExpression"};
    }

    /** Does the action's work. */
    public abstract IAStatus installSelf() throws Exception;

    public void install() throws Exception {
        boolean expectedToHappen = evalInstallRules(null);
        if (expectedToHappen || checkRules()) {
            processEvent(new StartEvent(this));
            if (expectedToHappen) {
                IAStatusLog.getInstance().addStatus(installSelf());
            }
            processEvent(new EndEvent(this));
            Enumeration children = getVisualChildren();
            while (children != null && children.hasMoreElements()) {
                Object piece = children.nextElement();
                if (piece instanceof Installable) {
                    ((Installable) piece).install();
                }
            }
        }
    }

    public boolean getRollbackEnabledCancel() {
        return rollbackEnabledCancel;
    }

    public void setRollbackEnabledCancel(boolean value) {
        rollbackEnabledCancel = value;
    }

    /** The project file's name for getRollbackEnabledOnErrors. */
    public boolean getRollbackEnabledError() {
        return getRollbackEnabledOnErrors();
    }

    public void setRollbackEnabledError(boolean value) {
        setRollbackEnabledOnErrors(value);
    }

    public String getRuleExpression() {
        return ruleExpression;
    }

    public void setRuleExpression(String ruleExpression) {
        this.ruleExpression = ruleExpression;
    }

    public boolean getShouldUninstall() {
        return shouldUninstall;
    }

    public void setShouldUninstall(boolean shouldUninstall) {
        this.shouldUninstall = shouldUninstall;
    }

    /** The first component among the install parents whose rules hold. */
    public InstallComponent getInstallComponent() {
        Enumeration e = getInstallParents();
        while (e != null && e.hasMoreElements()) {
            Object parent = e.nextElement();
            if (parent instanceof InstallComponent && ((InstallComponent) parent).checkRules()) {
                return (InstallComponent) parent;
            }
        }
        return null;
    }

    /** Records what the action put on disk, for the uninstaller and for rollback. */
    public void addUninstallEntry(UninstallFileEntry entry) {
        UninstallRecorder.getInstance().addEntry(entry);
    }

    public void addComponentResource(ComponentResource resource) {
        addUninstallEntry(resource.toUninstallEntry());
    }

    /** Records a path to be removed by the uninstaller (when the action uninstalls) and by rollback. */
    public void registerUninstallPath(String path) {
        addUninstallEntry(new UninstallFileEntry(getInstallComponent(), path, getShouldUninstall(), getRollbackEnabledCancel(), getRollbackEnabledError()));
    }

    /** Records a path the action installed: a rollback removes it, the uninstaller leaves it. */
    public void registerInstalledFile(String path) {
        addUninstallEntry(new UninstallFileEntry(getInstallComponent(), path, false, getRollbackEnabledCancel(), getRollbackEnabledError()));
    }
}
