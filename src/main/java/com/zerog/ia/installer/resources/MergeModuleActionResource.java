package com.zerog.ia.installer.resources;

import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.actions.Subinstaller;

import unnamed.ComponentResource;
import unnamed.UninstallFileEntry;

/**
 * A merge module an install put on disk: the folder of its uninstaller, which the uninstaller
 * hands to the merge module's own uninstaller (Subinstaller.uninstall).
 */
public class MergeModuleActionResource extends ComponentResource {
    private final Subinstaller action;
    private final UninstallFileEntry entry;

    public MergeModuleActionResource(Subinstaller action, InstallComponent component, String path, boolean uninstall, boolean rollbackOnCancel, boolean rollbackOnError) {
        super(component, path, uninstall, rollbackOnCancel, rollbackOnError, false);
        this.action = action;
        this.entry = new Entry(component, path, uninstall, rollbackOnCancel, rollbackOnError);
    }

    public Subinstaller getAction() {
        return action;
    }

    /** The entry UninstallRecorder keeps for it, which the uninstall record names a merge module. */
    public UninstallFileEntry toUninstallEntry() {
        return entry;
    }

    /** A merge module's entry in UninstallRecorder. */
    public static class Entry extends UninstallFileEntry {
        Entry(InstallComponent component, String path, boolean uninstall, boolean rollbackOnCancel, boolean rollbackOnError) {
            super(component, path, uninstall, rollbackOnCancel, rollbackOnError, true);
        }
    }
}
