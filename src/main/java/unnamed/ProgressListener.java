package unnamed;

/**
 * Listens to the progress of an uninstall (or a rollback): each category's start and end, the
 * percentage done within it, and the end of the whole run.
 */
public interface ProgressListener {
    void categoryStarted(ProgressEvent event);

    void progressChanged(ProgressEvent event);

    void statusChanged(ProgressEvent event);

    void categoryFinished(ProgressEvent event);

    void detailChanged(ProgressEvent event);

    void progressFinished(ProgressEvent event);
}
