/*
 * Progress of a data transfer: the bytes moved so far and the fraction of the whole that they are.
 */
package unnamed;

public class StatusChangeEvent extends InstallEvent {
    public static final int STATUS_CHANGED = 1101;

    private final long bytesTransferred;
    private float percent;

    public StatusChangeEvent(Object source, long bytesTransferred) {
        super(source, STATUS_CHANGED, true);
        this.bytesTransferred = bytesTransferred;
    }

    public long getBytesTransferred() {
        return bytesTransferred;
    }

    /** The fraction (0 to 1) of the whole transfer done. */
    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }
}
