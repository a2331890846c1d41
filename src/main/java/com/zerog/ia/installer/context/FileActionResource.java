package com.zerog.ia.installer.context;

import java.io.IOException;
import java.io.InputStream;

/**
 * A file that the installer carries in its resource archive: its entry name, size, time and data.
 */
public interface FileActionResource {
    // makes the data ready to read; the archive's resources are ready as they are
    default void prepare() throws IOException {
    }
    String getEntryName();

    long getSize();

    long getLastModified();

    InputStream getInputStream() throws IOException;
}
