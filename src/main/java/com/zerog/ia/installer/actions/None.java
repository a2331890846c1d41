/*
 * A placeholder action that does no work at install or uninstall time. installSelf always returns
 * status 99, and uninstall records a status 99 in IAStatusLog and returns null. The static canBe*
 * queries keep it from being offered as a pre-action, a post-action or a displayed action. The
 * other UninstallService methods return fixed values, with null where there is nothing to name,
 * sort or locate.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.uninstall.UninstallService;

import unnamed.ActionRegistry;
import unnamed.SortComparisonObject;

/**
 * Action that does nothing.
 */

public class None extends Action implements UninstallService {
    static {
        // Registered under the name None with a null icon path.
        ActionRegistry.register(None.class, "None", null);
    }

    public None() {
    }

    public String getVisualNameSelf() {
        return "Nothing";
    }

    public IAStatus installSelf() {
        return new IAStatus(this, 99);
    }
    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return false;
    }

    public static boolean canBeDisplayed() {
        return false;
    }

    /**
     * Uses a fixed uninstall sequence number of 100; the time estimate below is a fixed 1.
     */
    public int getUninstallSequenceNum() {
        return 100;
    }

    public String getUninstallDisplayName(String sdPath) {
        return null;
    }

    public long getEstimatedTimeToUninstall(String sdPath) {
        return 1L;
    }

    /**
     * Adds a status to the shared IAStatusLog so the uninstall still leaves a log entry. Returns
     * null rather than an array of paths.
     */
    public String[] uninstall(String sdPath) {
        IAStatusLog.getInstance().addStatus(new IAStatus(this, 99));
        return null;
    }

    public int getUninstallSortType() {
        return 0;
    }

    public SortComparisonObject createSortComparisonObject() {
        return null;
    }

    public String getUninstallFilePath(String installedFilesPath) {
        return null;
    }
}
