package com.zerog.util.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import unnamed.StreamUtil;

/**
 * A zip being written by the build, into which actions put the support files their code needs at
 * install time (each entry once).
 */
public class ZipCreator {
	private final ZipOutputStream out;
	private final Set names = new HashSet();

	public ZipCreator(OutputStream out) {
		this.out = new ZipOutputStream(out);
	}

	/** Adds the file under the entry name, unless an entry of that name is already there. */
	public void addFile(String entryName, File file) throws IOException {
		if (!names.add(entryName)) {
			return;
		}
		out.putNextEntry(new ZipEntry(entryName));
		StreamUtil.pipe(new FileInputStream(file), out, true, false);
		out.closeEntry();
	}

	public void close() throws IOException {
		out.close();
	}
}
