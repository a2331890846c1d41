package unnamed;

/**
 * Told how far a FileWriteTask has got.
 */
public interface FileProgressListener {
    void statusChanged(FileProgressEvent event);
}
