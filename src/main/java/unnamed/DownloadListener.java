package unnamed;

/**
 * Is told what a download is doing (the file being fetched), e.g. the dialog that shows it.
 */
public interface DownloadListener {
    public void setProgressText(String text);
}
