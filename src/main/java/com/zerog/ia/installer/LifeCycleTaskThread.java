/*
 * Runs one life-cycle task on its own named thread through LifeCycleManager.executeTask, which
 * reports failures; runTask starts this thread and waits for it.
 */
package com.zerog.ia.installer;

import unnamed.LifeCycleTask;

public class LifeCycleTaskThread extends Thread
{
    private final LifeCycleTask task;
    private final LifeCycleManager manager;

    public LifeCycleTaskThread(LifeCycleManager lifecyclemanager, String s, LifeCycleTask task)
    {
        super(s);
        this.manager = lifecyclemanager;
        this.task = task;
    }

    public void run() {
        // 10 is Thread.MAX_PRIORITY, the highest thread priority.
        setPriority(10);
        LifeCycleManager.executeTask(manager, task);
    }
}
