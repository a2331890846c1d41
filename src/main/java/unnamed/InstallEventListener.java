package unnamed;

/**
 * Receives the events of the install run.
 */
public interface InstallEventListener {
    void handleEvent(InstallEvent event);
}
