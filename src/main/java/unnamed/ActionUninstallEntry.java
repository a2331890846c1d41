package unnamed;

import com.zerog.ia.installer.InstallComponent;

/**
 * What an action removes itself at uninstall (the IBM i actions): the uninstall record's type, the
 * action's class (an UninstallService), its component, and the key its uninstall(key) reads.
 */
public class ActionUninstallEntry {
    public final String type;
    public final String serviceClassName;
    public final InstallComponent component;
    public final String key;

    public ActionUninstallEntry(String type, String serviceClassName, InstallComponent component, String key) {
        this.type = type;
        this.serviceClassName = serviceClassName;
        this.component = component;
        this.key = key;
    }
}
