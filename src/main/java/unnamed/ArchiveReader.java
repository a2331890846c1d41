package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads entries of a zip archive (a merge module).
 */
public class ArchiveReader {
    private final File archive;

    public ArchiveReader(File archive) {
        this.archive = archive;
    }

    /** The properties file at the entry path; IOException when the archive lacks it. */
    public Properties readProperties(File entry) throws IOException {
        ZipFile zip = new ZipFile(archive);
        try {
            ZipEntry zipEntry = zip.getEntry(entry.getPath().replace(File.separatorChar, '/'));
            if (zipEntry == null) {
                throw new IOException(entry.getPath() + " not in " + archive);
            }
            InputStream in = zip.getInputStream(zipEntry);
            try {
                Properties properties = new Properties();
                properties.load(in);
                return properties;
            } finally {
                in.close();
            }
        } finally {
            zip.close();
        }
    }
}
