package unnamed;

import com.zerog.ia.installer.events.EndEvent;

import java.util.EventListener;

/**
 * Told when the installer has ended (an expander may then quit the program it started).
 */
public interface InstallerEndListener extends EventListener {
    void installerEnded(EndEvent endEvent);
}
