/*
 * Told of the progress of a data transfer.
 */
package unnamed;

public interface StatusChangeListener {
    public void statusChanged(StatusChangeEvent e);
}
