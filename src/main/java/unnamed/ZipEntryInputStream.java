/*
 * Counts the bytes that pass through a zip entry's data stream, and at end of stream throws if
 * checking is on, the size is zero or more and the count differs from it. Both read methods and
 * skip add to the count, and only the reads run the end check.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

/**
 * The data of a zip entry; with checking on, ending before the entry's size is an error.
 */
public class ZipEntryInputStream extends FilterInputStream {
    private final ZipEntry entry;
    private final long size;
    private final boolean check;
    private long count;

    public ZipEntryInputStream(ZipEntry entry, InputStream in, long size, boolean check) {
        super(in);
        this.entry = entry;
        this.size = size;
        this.check = check;
    }

    public int read() throws IOException {
        int b = super.read();
        ended(b == -1 ? -1 : 1);
        return b;
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = super.read(buffer, offset, length);
        ended(n);
        return n;
    }

    public long skip(long n) throws IOException {
        long skipped = super.skip(n);
        if (skipped > 0) {
            count += skipped;
        }
        return skipped;
    }

    /**
     * A size of -1 turns the check off. For size 100 and a stream that ends after 98 bytes, the
     * error reads "<name>: 98 of 100 bytes read".
     */
    private void ended(int n) throws IOException {
        if (n > 0) {
            count += n;
        } else if (n == -1 && check && size >= 0 && count != size) {
            throw new IOException(entry.getName() + ": " + count + " of " + size + " bytes read");
        }
    }
}
