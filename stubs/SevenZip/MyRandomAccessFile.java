// Stand-in for the 7-zip library's input file: a small replacement that hands the work on to commons-compress.
package SevenZip;

import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

/**
 * A 7-zip archive file opened for reading.
 */
public class MyRandomAccessFile extends RandomAccessFile {
    private final String path;

    public MyRandomAccessFile(String path, String mode) throws FileNotFoundException {
        super(path, mode);
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
