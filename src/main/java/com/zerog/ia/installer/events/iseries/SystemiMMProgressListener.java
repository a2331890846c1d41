/*
 * Told by SystemiMMProgressServer how far a merge module installing on the IBM i host has got,
 * and when the server stops.
 */
package com.zerog.ia.installer.events.iseries;

public interface SystemiMMProgressListener
{
    public void setPercentDone(int percentDone);

    public void disconnected();
}
