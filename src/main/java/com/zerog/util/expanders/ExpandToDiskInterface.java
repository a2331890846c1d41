package com.zerog.util.expanders;

import java.io.IOException;
import java.io.InputStream;

import unnamed.TargetCheck;

/**
 * Writes an archive's contents (or the archive itself) to disk.
 */
public interface ExpandToDiskInterface {
	void addExpandListener(ExpandListener listener);

	/** The overwrite check of each file written; null writes over everything. */
	void setTargetCheck(TargetCheck targetCheck);

	/**
	 * @param destinationPath the folder to write into
	 * @param destinationName a folder inside it to write into instead ("" for none)
	 * @param archiveName     the archive's own name
	 */
	void expand(InputStream in, String destinationPath, String destinationName, String archiveName) throws IOException;

	/** True when the expander keeps something running that is to be ended with the installer. */
	boolean wantsToKnowAboutInstallerEnding();

	void cleanUp();
}
