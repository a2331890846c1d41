/*
 * Scales raw progress events to a fraction of totalSize and forwards them to the install piece
 * when one is set.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.InstallPiece;

import unnamed.ZeroGProgressEvent;
import unnamed.ZeroGProgressListener;

public final class i5OSObject$1 implements ZeroGProgressListener{
    private InstallPiece installPiece;
    private long totalSize;

    public i5OSObject$1(InstallPiece installPiece, long totalSize) {
        this.installPiece = installPiece;
        this.totalSize = totalSize;
    }

    public void statusChanged(ZeroGProgressEvent ae) {
        // Example: 512 of 2048 gives 0.25; a zero totalSize gives infinity or NaN, not an
        // exception.
        ae.setProgress((float) ((double) ae.getProgressValue() / totalSize));
        if (installPiece != null) {
            installPiece.processEvent(ae);
        }
    }
}
