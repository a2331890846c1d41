package unnamed;

import java.util.EventListener;

/**
 * Follows the installing of a file.
 */
public interface FileInstallListener extends EventListener {
    void handleProgressEvent(FileInstallProgressEvent event);

    void handleStatusEvent(FileInstallStatusEvent event);
}
