package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.context.FileActionResource;
import com.zerog.resources.ZGBuildOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.ArchiveResources;
import unnamed.BuildEntry;
import unnamed.BuildMessages;
import unnamed.UninstallFileEntry;

/**
 * A folder action that carries its source folder's contents as one unit: the build zips every
 * file below the source folder under the folder's archive path, and the install writes them
 * back below the destination folder.
 */
public abstract class PatternMatchingZipper extends FileAction {
	/** True once the folder's contents are kept as separate actions instead. */
	protected boolean contentsChanged;
	private long totalSize;

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public boolean haveContentsChanged() {
		return contentsChanged;
	}

	public void contentsHaveChanged() {
		contentsChanged = true;
	}

	/** The folder is installed from its zipped contents again, not from separate actions. */
	public void restoreContents() {
		visualChildren = null;
		contentsChanged = false;
	}

	/** Makes this copy of the original a piece of its own. */
	public void declone(InstallPiece original) {
		resetReferenceID();
	}

	/** Sums the size of the files in the source folder. */
	public void updatePieceSelf() {
		setTotalSize(sizeOf(new File(pathManager.getSubstitutedFilePath(getSourcePath()))));
	}

	private static long sizeOf(File f) {
		File[] files = f.listFiles();
		if (files == null) {
			return f.length();
		}
		long size = 0;
		for (int i = 0; i < files.length; i++) {
			size += sizeOf(files[i]);
		}
		return size;
	}

	public void zipTo(ZGBuildOutputStream out, Hashtable jarEntryCache) {
		try {
			zipFolder(out, new File(pathManager.getSubstitutedFilePath(getSourcePath())), makeZipArchivePath());
		} catch (IOException e) {
			BuildMessages.getInstance().addError(getVisualNameSelf(), null, null, "Zipping of " + getSourcePath() + " has failed: " + e.getMessage());
		}
	}

	private static void zipFolder(ZGBuildOutputStream out, File dir, String entryPath) throws IOException {
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory()) {
				zipFolder(out, files[i], entryPath + "/" + files[i].getName());
			} else {
				out.addEntry(new BuildEntry(entryPath + "/" + files[i].getName(), 8, -1L, files[i].getPath()), true);
			}
		}
	}

	/** Writes the zipped contents below the destination folder. */
	public IAStatus installSelf() throws Exception {
		IAStatus status = new IAStatus(this, 95);
		String prefix = makeZipArchivePath() + "/";
		File destination = new File(makeDestinationPath());
		destination.mkdirs();
		Vector entries = ArchiveResources.getInstance().listEntries(prefix);
		for (int i = 0; i < entries.size(); i++) {
			String name = (String) entries.elementAt(i);
			File target = new File(destination, name.substring(prefix.length()));
			target.getParentFile().mkdirs();
			FileActionResource resource = ArchiveResources.getInstance().getResource(name);
			InputStream in = resource.getInputStream();
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
			target.setLastModified(resource.getLastModified());
			addUninstallEntry(new UninstallFileEntry(getInstallComponent(), target.getPath(), getShouldUninstall(), getRollbackEnabledCancel(), getRollbackEnabledError()));
		}
		status.setDestinationPath(destination.getPath());
		return status;
	}
}
