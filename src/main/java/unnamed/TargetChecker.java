/*
 * Decides whether a file may be written over an existing one in the IFS of the IBM i host, by the
 * overwrite policies of TargetCheck (0 always, 1 never, 2 only when the host's file is older,
 * 3 ask: an unattended install answers yes). When the file is left alone getStatus tells why.
 */
package unnamed;

import com.ibm.as400.access.IFSFile;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.iseries.service.i5OSService;

public class TargetChecker {
    private final i5OSService service;
    private String targetPath;
    private final int kind;
    private long timestamp = -1L;
    private IAStatus status;

    public TargetChecker(i5OSService service, String targetPath, int kind) {
        this.service = service;
        this.targetPath = targetPath;
        this.kind = kind;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    /** The time of the source file. */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** True when the file may be written; otherwise getStatus holds a warning. */
    public boolean check() throws Exception {
        IFSFile target = new IFSFile(service.geti5(), targetPath);
        boolean write = true;
        if (target.exists()) {
            switch (kind) {
                case TargetCheck.NEVER:
                    write = false;
                    break;
                case TargetCheck.IF_OLDER:
                    write = timestamp > target.lastModified();
                    break;
                default:
                    write = true;
            }
        }
        status = write ? null : new IAStatus((com.zerog.ia.installer.InstallPiece) null, "A newer or kept file exists on the host: " + targetPath, IAStatus.WARNING, targetPath);
        return write;
    }

    public IAStatus getStatus() {
        return status;
    }
}
