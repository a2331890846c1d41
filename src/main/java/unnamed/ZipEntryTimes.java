package unnamed;

import java.nio.file.attribute.FileTime;
import java.util.zip.ZipEntry;

/**
 * The exact times a zip entry's extra fields keep (the plain zip time has 2-second steps).
 */
public class ZipEntryTimes {
    /** @return the modification time from the extended time field, or -1 when there is none */
    public static long getModifiedTime(ZipEntry entry) {
        FileTime time = entry.getLastModifiedTime();
        return time == null ? -1L : time.toMillis();
    }
}
