package com.zerog.util.expanders;

/**
 * Follows an expander: its progress, and each file it writes.
 */
public interface ExpandListener {
	void bytesWritten(ExpandEvent event);

	/**
	 * @param toExtract   the file came out of the archive (false: the archive itself was written)
	 * @param uninstall   the uninstaller is to remove it
	 * @param checkExists the file is only removed if it is still there
	 * @param prevExists  a file of that name was there before
	 */
	void writeFilePathToInstallerLog(String filePath, boolean toExtract, boolean uninstall, boolean checkExists, boolean prevExists);
}
