package unnamed;

import java.io.IOException;

/**
 * A file operation that left some paths in place.
 */
public class FileOperationException extends IOException {
    private final boolean protectedFiles;

    public FileOperationException(String message, boolean protectedFiles) {
        super(message);
        this.protectedFiles = protectedFiles;
    }

    /** True when what stayed was kept on purpose (excluded folders), not through a failure. */
    public boolean hasProtectedFiles() {
        return protectedFiles;
    }
}
