package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Writes one installed file from a stream, telling its listeners the progress, and records the
 * file in UninstallRecorder (for the uninstaller when it should uninstall, always for rollback).
 */
public class FileWriteTask {
    // the file written
    public String getPath() {
        return path;
    }
    private final String path;
    private boolean shouldUninstall = true;
    private final Vector listeners = new Vector();

    public FileWriteTask(String path) {
        this.path = path;
    }

    public void setShouldUninstall(boolean shouldUninstall) {
        this.shouldUninstall = shouldUninstall;
    }

    public void addProgressListener(FileProgressListener listener) {
        listeners.addElement(listener);
    }

    /** @return the last progress event, naming the file written */
    public FileProgressEvent write(InputStream in) throws FileWriteException, IOException {
        FileProgressEvent event = new FileProgressEvent(this, path);
        OutputStream out;
        try {
            out = new FileOutputStream(path);
        } catch (IOException e) {
            throw new FileWriteException("cannot write " + path, e);
        }
        try {
            byte[] buffer = new byte[8192];
            long total = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
                event.setBytesWritten(total);
                for (int i = 0; i < listeners.size(); i++) {
                    ((FileProgressListener) listeners.elementAt(i)).statusChanged(event);
                }
            }
        } finally {
            out.close();
        }
        UninstallRecorder.getInstance().addEntry(new UninstallFileEntry(null, path, shouldUninstall, true, true));
        return event;
    }
}
