package unnamed;

/**
 * Checks of what the code takes for granted.
 */
public class AssertUtil {
    /** Fails with the message when the object is null. */
    public static void notNull(String message, Object object) {
        if (object == null) {
            throw new IllegalStateException(message);
        }
    }
}
