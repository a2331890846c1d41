package unnamed;

import java.io.File;

/**
 * Whether the installer may write at a path: a folder not made yet is judged by the nearest
 * folder above it that exists.
 */
public class FileAccess {
    public static boolean canWrite(String path) {
        File f = new File(path).getAbsoluteFile();
        while (f != null && !f.exists()) {
            f = f.getParentFile();
        }
        return f != null && f.canWrite();
    }
}
