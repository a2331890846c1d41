package unnamed;

/**
 * Thrown when an uninstall step cannot go on.
 */
public class UninstallException extends Exception {
    public UninstallException(String message) {
        super(message);
    }
}
