package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * The temporary folders the installer uses: the system's, and one of its own inside it.
 */
public class TempDirectory {
    // the folder an installer shares with the merge modules it runs (the system's temp folder)
    public static File getSharedDirectory() {
        return getPlatformTempDir();
    }
    private static File installerTempDir;

    public static File getPlatformTempDir() {
        return new File(System.getProperty("java.io.tmpdir"));
    }

    /** The installer's own temp folder, created on first use and removed when the JVM ends. */
    public static synchronized File getInstallerTempDir() throws IOException {
        if (installerTempDir == null) {
            final File dir = File.createTempFile("installer", ".tmp", getPlatformTempDir());
            if (!dir.delete() || !dir.mkdir()) {
                throw new IOException("Unable to create temp directory " + dir);
            }
            installerTempDir = dir;
            Runtime.getRuntime().addShutdownHook(new Thread() {
                public void run() {
                    BuildFile.deleteFileOrFolder(dir);
                }
            });
        }
        return installerTempDir;
    }
}
