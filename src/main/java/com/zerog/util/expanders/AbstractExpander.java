package com.zerog.util.expanders;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import unnamed.TargetCheck;

/**
 * What the expanders share: their listeners, the overwrite check, and writing one file.
 */
public abstract class AbstractExpander implements ExpandToDiskInterface {
	protected final Vector listeners = new Vector();
	protected TargetCheck targetCheck;
	protected long byteCount;

	public void addExpandListener(ExpandListener listener) {
		listeners.addElement(listener);
	}

	public void setTargetCheck(TargetCheck targetCheck) {
		this.targetCheck = targetCheck;
	}

	/** Writes one file (unless the overwrite check says no) and tells the listeners. */
	protected void writeFile(InputStream in, File target, long time, boolean extracted) throws IOException {
		boolean existed = target.exists();
		if (targetCheck != null) {
			targetCheck.setTargetPath(target.getPath());
			targetCheck.setSourceTimestamp(time);
			if (!targetCheck.shouldInstall()) {
				return;
			}
		}
		makeFolders(target.getAbsoluteFile().getParentFile());
		OutputStream out = new FileOutputStream(target);
		try {
			copy(in, out);
		} finally {
			out.close();
		}
		for (int i = 0; i < listeners.size(); i++) {
			((ExpandListener) listeners.elementAt(i)).writeFilePathToInstallerLog(target.getPath(), extracted, true, false, existed);
		}
	}

	/** Creates the folder and the missing ones above it, telling the listeners each folder made (the outer first). */
	protected void makeFolders(File folder) {
		if (folder == null || folder.exists()) {
			return;
		}
		makeFolders(folder.getAbsoluteFile().getParentFile());
		if (folder.mkdir()) {
			for (int i = 0; i < listeners.size(); i++) {
				((ExpandListener) listeners.elementAt(i)).writeFilePathToInstallerLog(folder.getPath(), true, true, false, false);
			}
		}
	}

	protected void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
			byteCount += n;
			ExpandEvent event = new ExpandEvent(this, byteCount);
			for (int i = 0; i < listeners.size(); i++) {
				((ExpandListener) listeners.elementAt(i)).bytesWritten(event);
			}
		}
	}

	public boolean wantsToKnowAboutInstallerEnding() {
		return false;
	}

	public void cleanUp() {
	}
}
