package com.zerog.ia.installer.context;

import java.io.IOException;
import java.io.InputStream;

/**
 * A file that the installer carries in its resource archive: its entry name, size, time and data.
 */
public interface FileActionResource {
	String getEntryName();

	long getSize();

	long getLastModified();

	InputStream getInputStream() throws IOException;
}
