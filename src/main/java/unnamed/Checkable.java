package unnamed;

/**
 * Something with a check state.
 */
public interface Checkable {
    CheckState getStyle();

    void setStyle(CheckState style);
}
