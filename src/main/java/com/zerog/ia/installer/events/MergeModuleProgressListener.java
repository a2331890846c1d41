package com.zerog.ia.installer.events;

/**
 * Is told how far a merge module running in another process has got (0 to 100), and when it
 * hangs up.
 */
public interface MergeModuleProgressListener {
    public void setPercentDone(int percent);

    public void disconnected();
}
