package unnamed;

import com.zerog.ia.installer.InstallComponent;

/**
 * A resource (here: an installed folder) that belongs to a component: the uninstaller removes it
 * with the component, a rollback with the install.
 */
public class ComponentResource {
    private final InstallComponent component;
    private final String path;
    private final boolean uninstall;
    private final boolean rollbackOnCancel;
    private final boolean rollbackOnError;
    private final boolean removeRecursively;

    public ComponentResource(InstallComponent component, String path, boolean uninstall, boolean rollbackOnCancel, boolean rollbackOnError, boolean removeRecursively) {
        this.component = component;
        this.path = path;
        this.uninstall = uninstall;
        this.rollbackOnCancel = rollbackOnCancel;
        this.rollbackOnError = rollbackOnError;
        this.removeRecursively = removeRecursively;
    }

    public InstallComponent getComponent() {
        return component;
    }

    public String getPath() {
        return path;
    }

    public boolean getRemoveRecursively() {
        return removeRecursively;
    }

    /** The entry UninstallRecorder keeps for it. */
    public UninstallFileEntry toUninstallEntry() {
        return new UninstallFileEntry(component, path, uninstall, rollbackOnCancel, rollbackOnError, true, removeRecursively);
    }
}
