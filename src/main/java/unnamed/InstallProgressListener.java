/*
 * Routes each install event to one of three callbacks a subclass supplies, testing for StartEvent,
 * then ProgressEvent, then EndEvent; handleEvent ignores an event of any other type.
 */
package unnamed;

import com.zerog.ia.installer.events.EndEvent;

/**
 * Follows one action's progress: its start, each ProgressEvent, its end.
 */
public abstract class InstallProgressListener implements InstallEventListener, java.util.EventListener {
    public abstract void onStart(StartEvent event);

    public abstract void onProgress(ProgressEvent event);

    public abstract void onEnd(EndEvent event);

    public void handleEvent(InstallEvent event) {
        if (event instanceof StartEvent) {
            onStart((StartEvent) event);
        } else if (event instanceof ProgressEvent) {
            onProgress((ProgressEvent) event);
        } else if (event instanceof EndEvent) {
            onEnd((EndEvent) event);
        }
    }
}
