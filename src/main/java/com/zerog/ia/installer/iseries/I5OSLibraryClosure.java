/*
 * Turns status events into progress: each event's amount is divided by baseTimestamp to set its
 * completion fraction, then the event goes to the install piece, if one was given.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.InstallPiece;

import unnamed.StatusEvent;
import unnamed.StatusListener;

public final class I5OSLibraryClosure
    implements StatusListener
{

    public I5OSLibraryClosure(InstallPiece piece, long baseTimestamp)
    {
        this.piece = piece;
        this.baseTimestamp = baseTimestamp;
    }

    // Reports progress as a fraction of baseTimestamp and forwards the event.
    public void statusChanged(StatusEvent event)
    {
        // The division is done in double, so a zero baseTimestamp gives Infinity or NaN instead of
        // throwing; an amount of 50 over 200 gives 0.25.
        event.setPercentComplete((float)((double)event.getAmount() / baseTimestamp));
        if(piece != null)
            piece.processEvent(event);
    }

    private long baseTimestamp;
    private InstallPiece piece;
}
