package unnamed;

/**
 * The states of a check box: unchecked, checked, or partly checked (some of what it stands for).
 * A click moves an unchecked or partly checked box to checked and a checked one to unchecked.
 */
public class CheckState {
    public static final CheckState UNCHECKED = new CheckState("unchecked");
    public static final CheckState CHECKED = new CheckState("checked");
    public static final CheckState PARTIAL = new CheckState("partial");

    private final String name;

    private CheckState(String name) {
        this.name = name;
    }

    public static CheckState next(CheckState state) {
        return state == CHECKED ? UNCHECKED : CHECKED;
    }

    public String toString() {
        return name;
    }
}
