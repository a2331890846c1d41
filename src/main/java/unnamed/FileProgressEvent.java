package unnamed;

/**
 * Progress of a FileWriteTask: the file written to and the bytes written so far.
 */
public class FileProgressEvent extends FileInstallProgressEvent {
    private final String filePath;
    private long bytesWritten;

    public FileProgressEvent(Object source, String filePath) {
        super(source);
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getBytesWritten() {
        return bytesWritten;
    }

    void setBytesWritten(long bytesWritten) {
        this.bytesWritten = bytesWritten;
    }
}
