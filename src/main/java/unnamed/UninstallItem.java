package unnamed;

/**
 * One entry of an uninstall resource: the key its resource removes, and whether its removal
 * waits until the end of the uninstall.
 */
public class UninstallItem {
    private final String key;
    private final boolean deferred;

    public UninstallItem(String key, boolean deferred) {
        this.key = key;
        this.deferred = deferred;
    }

    public String getKey() {
        return key;
    }

    public boolean isDeferred() {
        return deferred;
    }
}
