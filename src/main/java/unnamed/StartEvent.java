package unnamed;

/**
 * Sent when an install piece starts its work.
 */
public class StartEvent extends InstallEvent {
    public static final int START = 1000;

    public StartEvent(Object source) {
        super(source, START, true);
    }
}
