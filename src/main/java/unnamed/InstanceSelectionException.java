package unnamed;

/**
 * The installed instance asked for cannot be modified: no instance of this product is there.
 */
public class InstanceSelectionException extends Exception {
    public InstanceSelectionException(String message) {
        super(message);
    }
}
