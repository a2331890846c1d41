package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a stream into another.
 */
public class StreamCopier {
	public static void copy(InputStream in, OutputStream out, boolean closeIn, boolean closeOut) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		out.flush();
		if (closeIn) {
			in.close();
		}
		if (closeOut) {
			out.close();
		}
	}
}
