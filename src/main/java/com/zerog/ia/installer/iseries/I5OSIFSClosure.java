/*
 * Adapts status events for an install piece. Each event's progress is set to its completed count
 * divided by the fixed total size, and the event is then forwarded to the piece when one was
 * given.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.InstallPiece;

import unnamed.StatusEvent;
import unnamed.StatusListener;

public final class I5OSIFSClosure
		implements
			StatusListener {
	private long totalSize;
	private InstallPiece installPiece;

	public I5OSIFSClosure(final InstallPiece installPiece, final long totalSize) {
		this.installPiece = installPiece;
		this.totalSize = totalSize;
	}

	public void statusChanged(final StatusEvent statusEvent) {
		statusEvent.setProgress((float) ((double) statusEvent.getCompleted() / this.totalSize));
		if (this.installPiece == null) {
			return;
		}
		this.installPiece.processEvent(statusEvent);
	}
}
