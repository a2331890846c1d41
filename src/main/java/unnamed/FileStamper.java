package unnamed;

import java.io.File;

/** A stamp of a file's state (length and time of change): it differs once the file changed. */
public class FileStamper {
    public static String stamp(File file) {
        return file.exists() ? file.length() + ":" + file.lastModified() : "missing";
    }
}
