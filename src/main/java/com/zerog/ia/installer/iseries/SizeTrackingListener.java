package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.InstallPiece;

import unnamed.StatusChangeEvent;
import unnamed.StatusChangeListener;

/**
 * Sets the completed fraction of each status event from its byte count and the total size,
 * then passes the event on to the install piece, if there is one.
 */
public final class SizeTrackingListener implements StatusChangeListener {
    private long totalBytes;
    private InstallPiece installPiece;

    public SizeTrackingListener(InstallPiece installPiece, long totalBytes) {
        this.installPiece = installPiece;
        this.totalBytes = totalBytes;
    }

    public void statusChanged(StatusChangeEvent e) {
        e.setPercent((float) (e.getBytesTransferred() / (double) this.totalBytes));
        if (installPiece != null)
            installPiece.processEvent(e);
    }
}
