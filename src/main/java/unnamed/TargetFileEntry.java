package unnamed;

import com.zerog.ia.installer.IAStatus;

/**
 * The overwrite check of one file a file operation writes: the target path, the time of the
 * file it comes from, and the status to report when the file is left alone.
 */
public class TargetFileEntry extends TargetCheck {
    public TargetFileEntry(String path, int kind) {
        super(path, kind);
    }

    public void setPath(String path) {
        setTargetPath(path);
    }

    public void setLastModified(long time) {
        setSourceTimestamp(time);
    }

    public boolean check() {
        return shouldInstall();
    }

    public IAStatus getStatus() {
        return new IAStatus(null, "Existing file was not replaced: " + getTargetPath(), 98);
    }
}
