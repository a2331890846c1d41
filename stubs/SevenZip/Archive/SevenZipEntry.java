// Stand-in for the 7-zip library's archive entry: a small replacement that hands the work on to commons-compress.
package SevenZip.Archive;

/**
 * One entry of a 7-zip archive: its name, whether it is a folder, its size.
 */
public class SevenZipEntry {
    private final String name;
    private final boolean directory;
    private final long size;

    public SevenZipEntry(String name, boolean directory, long size) {
        this.name = name;
        this.directory = directory;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public boolean isDirectory() {
        return directory;
    }

    public long getSize() {
        return size;
    }

    /** The packed size is not known per entry (7-zip packs entries together): -1. */
    public long getCompressedSize() {
        return -1L;
    }
}
