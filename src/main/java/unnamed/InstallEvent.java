package unnamed;

import java.util.EventObject;

/**
 * An event of the install run sent to InstallEventListeners (id 2000: rollback starts).
 */
public class InstallEvent extends EventObject {
    public static final int ROLLBACK = 2000;

    private final int id;
    private final boolean value;

    public InstallEvent(Object source, int id, boolean value) {
        super(source);
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public boolean getValue() {
        return value;
    }
}
