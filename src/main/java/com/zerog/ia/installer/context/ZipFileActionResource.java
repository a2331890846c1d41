/*
 * Exposes one entry of an open ZipFile as a file-action resource, answering name, size and time
 * queries from the ZipEntry and opening a wrapped stream over its data.
 */
package com.zerog.ia.installer.context;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.InstallerState;
import unnamed.ZipEntryInputStream;
import unnamed.ZipEntryTimes;

public class ZipFileActionResource implements FileActionResource {
    private ZipFile zipFile;
    private ZipEntry entry;

    public ZipFileActionResource(ZipFile zipFile, String entryName) {
        this.zipFile = zipFile;
        // ZipFile.getEntry returns null for an absent name, so entryName must exist in the archive
        // or every getter fails.
        this.entry = zipFile.getEntry(entryName);
    }

    public String getEntryName() {
        return this.entry.getName();
    }

    public long getLastModified() {
        long time = ZipEntryTimes.getModifiedTime(this.entry);
        // When ZipEntryTimes returns -1, the entry's own getTime value is used instead.
        if (time == -1L) {
            time = this.entry.getTime();
        }

        return time;
    }

    public long getSize() {
        return this.entry.getSize();
    }

    public InputStream getInputStream() throws IOException {
        return new ZipEntryInputStream(this.entry, this.zipFile.getInputStream(this.entry), this.getSize(), !InstallerState.isStreamCheckDisabled());
    }
}
