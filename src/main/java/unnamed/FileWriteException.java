package unnamed;

/**
 * A file could not be written where it belongs.
 */
public class FileWriteException extends Exception {
    public FileWriteException(String message, Throwable cause) {
        super(message, cause);
    }
}
