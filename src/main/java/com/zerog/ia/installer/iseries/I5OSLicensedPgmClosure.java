/*
 * Sets each status event's progress to its processed size divided by the total size given at
 * construction, then passes the event to the install piece when one was given.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.InstallPiece;

import unnamed.ZeroGStatusEvent;
import unnamed.ZeroGStatusListener;

public final class I5OSLicensedPgmClosure
  implements ZeroGStatusListener
{
  private long totalSize;
  private InstallPiece installPiece;
  
  public I5OSLicensedPgmClosure(InstallPiece installPiece, long totalSize)
  {
    this.installPiece = installPiece;
    this.totalSize = totalSize;
  }
  
  public void statusChanged(ZeroGStatusEvent paramStatusEvent)
  {
    // The division is done in double before narrowing to float, so 50 processed of 200 total gives
    // 0.25; a total of zero yields infinity or NaN rather than an exception.
    paramStatusEvent.setProgress((float)((double) paramStatusEvent.getProcessedSize() / this.totalSize));
    if (this.installPiece != null)
    {
      this.installPiece.processEvent(paramStatusEvent);
    }
  }
}
