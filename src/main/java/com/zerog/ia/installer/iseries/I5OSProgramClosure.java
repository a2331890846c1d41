/*
 * Reports copy progress to an install piece: each status event gets its fraction complete set from
 * bytes processed over a fixed total, then is forwarded to the piece when one was given.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.InstallPiece;

import unnamed.StatusEvent;
import unnamed.StatusListener;

public final class I5OSProgramClosure implements StatusListener
{
    private long totalBytes;
    private InstallPiece installPiece;

    public I5OSProgramClosure(InstallPiece installPiece, long totalBytes) {
        this.installPiece = installPiece;
        this.totalBytes = totalBytes;
    }
    
    public void statusChanged(StatusEvent e) {
        // The division runs in double, so 512 of 2048 bytes gives 0.25. A total of zero yields
        // infinity or NaN, not an exception.
        e.setFractionComplete((float) ((double) e.getBytesProcessed() / totalBytes));
        if(installPiece != null)
            installPiece.processEvent(e);
    }
}
