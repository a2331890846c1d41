// Stand-in for the 7-zip library's archive interface: a small replacement that hands the work on to commons-compress.
package SevenZip.Archive;

import SevenZip.ArchiveExtractCallback;
import SevenZip.MyRandomAccessFile;

import java.io.IOException;

/**
 * An archive opened for reading; the int results are 0 for success.
 */
public interface IInArchive {
    public int Open(MyRandomAccessFile file) throws IOException;

    public int size();

    public SevenZipEntry getEntry(int index);

    /** Extracts the entries listed (null and -1: all), handing each to the callback. */
    public int Extract(int[] indices, int numItems, int testMode, ArchiveExtractCallback callback) throws IOException;

    public void close() throws IOException;
}
