package com.zerog.resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.BuildEntry;
import unnamed.StreamUtil;

/**
 * The archive that the build writes an installer's resources into. addEntry copies the source
 * file of a BuildEntry into the archive under the entry's name.
 */
public class ZGBuildOutputStream extends ZipOutputStream {
    /** Whether an entry of this name is in the archive already. */
    public boolean hasEntry(String name) {
        return names.contains(name);
    }

    private final Set names = new HashSet();

    public ZGBuildOutputStream(OutputStream out) {
        super(out);
    }

    public void putNextEntry(ZipEntry entry) throws IOException {
        super.putNextEntry(entry);
        names.add(entry.getName());
    }

    public void addEntry(BuildEntry entry) throws IOException {
        addEntry(entry, false);
    }

    /**
     * Writes the entry with its source file's content. With skipDuplicate, an entry whose name is
     * already in the archive is left out; without it, a second entry of one name fails as zip
     * archives require.
     */
    public void addEntry(BuildEntry entry, boolean skipDuplicate) throws IOException {
        if (skipDuplicate && names.contains(entry.getName())) {
            return;
        }
        File source = entry.getSourcePath() == null ? null : new File(entry.getSourcePath());
        if (source != null) {
            entry.setTime(source.lastModified());
            if (entry.getMethod() == ZipEntry.STORED) {
                // a stored entry needs its size and checksum before its data
                CRC32 crc = new CRC32();
                byte[] buffer = new byte[8192];
                InputStream in = new FileInputStream(source);
                try {
                    for (int n; (n = in.read(buffer)) != -1;) {
                        crc.update(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                entry.setSize(source.length());
                entry.setCompressedSize(source.length());
                entry.setCrc(crc.getValue());
            }
        }
        putNextEntry(entry);
        if (source != null) {
            StreamUtil.pipe(new FileInputStream(source), this, true, false);
        }
        closeEntry();
    }
}
