package unnamed;

import java.io.File;

/** What the file system says of a file: whether it may be written. */
public class FileStatus {
    private final File file;

    public FileStatus(String path) {
        file = new File(path);
    }

    /** Whether the file exists and cannot be written. */
    public boolean isReadOnly() {
        return file.exists() && !file.canWrite();
    }
}
