/*
 * Holds the uninstall settings of one log file: its component, its path and three flags. All are
 * set once in the constructor and read through public final fields.
 */
package unnamed;

import com.zerog.ia.installer.InstallComponent;

/**
 * What the uninstaller removes for an installation log file.
 */
public class LogFileUninstallEntry {
    public final InstallComponent component;
    public final String path;
    public final boolean removeOnUninstall;
    public final boolean removeOnRollback;
    public final boolean created;

    public LogFileUninstallEntry(InstallComponent component, String path, boolean removeOnUninstall, boolean removeOnRollback, boolean created) {
        this.component = component;
        this.path = path;
        this.removeOnUninstall = removeOnUninstall;
        this.removeOnRollback = removeOnRollback;
        this.created = created;
    }
}
