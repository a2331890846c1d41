package unnamed;

/**
 * A change of state of a file being installed (started, done).
 */
public class FileInstallStatusEvent extends InstallEvent {
    public static final int STATUS = 1101;

    public FileInstallStatusEvent(Object source, boolean done) {
        super(source, STATUS, done);
    }
}
