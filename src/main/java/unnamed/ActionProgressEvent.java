/*
 * An InstallEvent of type PROGRESS (1200) holding an action's progress as a float, which
 * setProgress may change after the event is built.
 */
package unnamed;

/**
 * How far an action has got, from 0 to 1.
 */
public class ActionProgressEvent extends InstallEvent {
    public static final int PROGRESS = 1200;

    private float progress;

    public ActionProgressEvent(Object source, float progress) {
        super(source, PROGRESS, true);
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
