package com.zerog.util.expanders;

import com.zerog.ia.installer.Installer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Expands a zip archive into destinationPath (or the folder destinationName in it). Files get
 * the time of installing (behavior 0), the time kept in the archive (1) or a set time (2).
 */
public class ExpandToDiskZip extends AbstractExpander {
	// writes one entry of a zip under the folder (destinationPath ends in a separator)
	public void expandEntry(InputStream in, ZipEntry entry, String destinationPath, String destinationName) throws IOException {
		File target = new File(destinationPath + (destinationName == null ? entry.getName() : destinationName));
		target.getParentFile().mkdirs();
		java.nio.file.Files.copy(in, target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
	}
	private Installer installer;
	private int timestampBehavior = 1;
	private long timestamp = -1L;

	public void setInstaller(Installer installer) {
		this.installer = installer;
	}

	public void setFileModificationTimestampBehavior(int behavior) {
		this.timestampBehavior = behavior;
	}

	public void setFileModificationTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void expand(InputStream in, String destinationPath, String destinationName, String archiveName) throws IOException {
		File folder = destinationName == null || destinationName.equals("") ? new File(destinationPath) : new File(destinationPath, destinationName);
		ZipInputStream zip = new ZipInputStream(in);
		for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
			File target = new File(folder, entry.getName());
			if (!target.toPath().normalize().startsWith(folder.toPath().normalize())) {
				throw new IOException("Archive entry is outside the destination folder: " + entry.getName());
			}
			if (entry.isDirectory()) {
				makeFolders(target);
				continue;
			}
			writeFile(zip, target, entry.getTime(), true);
			if (timestampBehavior == 1 && entry.getTime() != -1L) {
				target.setLastModified(entry.getTime());
			} else if (timestampBehavior == 2 && timestamp >= 0) {
				target.setLastModified(timestamp);
			}
		}
	}
}
