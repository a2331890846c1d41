package unnamed;

import com.zerog.ia.installer.context.FileActionResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A resource of an installer whose archive is unpacked into a folder: the entry is a file there.
 */
public class ArchivedFileResource implements FileActionResource {
    private final String entryName;
    private final File file;

    public ArchivedFileResource(File folder, String entryName) {
        this.entryName = entryName;
        this.file = new File(folder, entryName);
    }

    public String getEntryName() {
        return entryName;
    }

    public long getSize() {
        return file.length();
    }

    public long getLastModified() {
        return file.lastModified();
    }

    public InputStream getInputStream() throws IOException {
        return new FileInputStream(file);
    }
}
