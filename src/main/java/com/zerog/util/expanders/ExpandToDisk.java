package com.zerog.util.expanders;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The expander of archives of no known kind: writes the archive to disk as it is, as
 * destinationPath/destinationName, or under its own name when no name is given.
 */
public class ExpandToDisk extends AbstractExpander {
	public void expand(InputStream in, String destinationPath, String destinationName, String archiveName) throws IOException {
		String name = destinationName == null || destinationName.equals("") ? new File(archiveName).getName() : destinationName;
		writeFile(in, new File(destinationPath, name), -1L, false);
	}
}
