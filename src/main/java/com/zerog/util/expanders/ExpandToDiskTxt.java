/*
 * Writes a text file under destinationName or else its own name, changing each CR, LF or CR LF to
 * the system's line end.
 */
package com.zerog.util.expanders;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a text file to disk with the line ends of the system it is installed on.
 */
public class ExpandToDiskTxt extends AbstractExpander {
	public void expand(InputStream in, String destinationPath, String destinationName, String archiveName) throws IOException {
		String name = destinationName == null || destinationName.equals("") ? new File(archiveName).getName() : destinationName;
		writeFile(in, new File(destinationPath, name), -1L, false);
	}

	protected void copy(InputStream in, OutputStream out) throws IOException {
		byte[] lineEnd = System.getProperty("line.separator").getBytes("ISO-8859-1");
		int previous = -1;
		// The update runs after continue too, so previous is always the last byte read: a, CR, LF,
		// LF gives a, two line ends and a count of 3.
		for (int b; (b = in.read()) != -1; previous = b) {
			if (b == '\n' && previous == '\r') {
				continue;
			}
			if (b == '\n' || b == '\r') {
				out.write(lineEnd);
			} else {
				out.write(b);
			}
			byteCount++;
		}
	}
}
