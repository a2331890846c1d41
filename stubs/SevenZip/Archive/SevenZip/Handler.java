// Stand-in for the 7-zip library's archive handler: a small replacement that hands the work on to commons-compress.
package SevenZip.Archive.SevenZip;

import SevenZip.ArchiveExtractCallback;
import SevenZip.Archive.IInArchive;
import SevenZip.Archive.SevenZipEntry;
import SevenZip.MyRandomAccessFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

/**
 * Reads a 7-zip archive through commons-compress.
 */
public class Handler implements IInArchive {
    private File file;
    private final List entries = new ArrayList();

    /** @return 0 when the archive could be read, 1 otherwise */
    public int Open(MyRandomAccessFile input) throws IOException {
        file = new File(input.getPath());
        input.close();
        entries.clear();
        try {
            SevenZFile archive = new SevenZFile(file);
            try {
                for (SevenZArchiveEntry entry : archive.getEntries()) {
                    entries.add(new SevenZipEntry(entry.getName(), entry.isDirectory(), entry.isDirectory() ? 0L : entry.getSize()));
                }
            } finally {
                archive.close();
            }
            return 0;
        } catch (IOException e) {
            return 1;
        }
    }

    public int size() {
        return entries.size();
    }

    public SevenZipEntry getEntry(int index) {
        return (SevenZipEntry) entries.get(index);
    }

    /** Extracts all entries in order (the 7-zip format reads them as one stream); @return 0, or 1 when the archive cannot be opened */
    public int Extract(int[] indices, int numItems, int testMode, ArchiveExtractCallback callback) throws IOException {
        SevenZFile archive;
        try {
            archive = new SevenZFile(file);
        } catch (IOException e) {
            return 1;
        }
        try {
            long total = 0L;
            for (int i = 0; i < entries.size(); i++) {
                total += getEntry(i).getSize();
            }
            callback.extract(archive, total);
        } finally {
            archive.close();
        }
        return 0;
    }

    public void close() throws IOException {
        entries.clear();
    }
}
