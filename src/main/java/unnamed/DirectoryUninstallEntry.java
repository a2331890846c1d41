/*
 * Holds one folder's uninstall record in final fields set once by the constructor: the owning
 * component, the path, and flags for removing it only when empty, on uninstall and on rollback,
 * and whether the install created it.
 */
package unnamed;

import com.zerog.ia.installer.InstallComponent;

/**
 * What the uninstaller removes for a folder the install created.
 */
public class DirectoryUninstallEntry {
    public final InstallComponent component;
    public final String path;
    public final boolean removeIfEmptyOnly;
    public final boolean removeOnUninstall;
    public final boolean removeOnRollback;
    public final boolean created;

    public DirectoryUninstallEntry(InstallComponent component, String path, boolean removeIfEmptyOnly, boolean removeOnUninstall, boolean removeOnRollback, boolean created) {
        this.component = component;
        this.path = path;
        this.removeIfEmptyOnly = removeIfEmptyOnly;
        this.removeOnUninstall = removeOnUninstall;
        this.removeOnRollback = removeOnRollback;
        this.created = created;
    }
}
