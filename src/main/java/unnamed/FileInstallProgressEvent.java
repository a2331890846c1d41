/*
 * An InstallEvent of type PROGRESS (1100) carrying a percent-complete figure. The figure is 0
 * until setPercentComplete is called.
 */
package unnamed;

/**
 * Progress of a file being installed.
 */
public class FileInstallProgressEvent extends InstallEvent {
    public static final int PROGRESS = 1100;

    private float percentComplete;

    public FileInstallProgressEvent(Object source) {
        super(source, PROGRESS, true);
    }

    public float getPercentComplete() {
        return percentComplete;
    }

    public void setPercentComplete(float percentComplete) {
        this.percentComplete = percentComplete;
    }
}
