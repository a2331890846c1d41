package unnamed;

/** Where an import tells what it did and what failed. */
public interface ImportLogger {
    void logMessage(String message);

    void logError(String message, Exception e);
}
