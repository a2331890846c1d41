package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * The console the console steps write to: whatever System.out is at the time of writing.
 */
public class ConsoleOutput {
    public static final PrintStream out = new PrintStream(new OutputStream() {
        public void write(int b) throws IOException {
            System.out.write(b);
        }

        public void write(byte[] b, int off, int len) throws IOException {
            System.out.write(b, off, len);
        }

        public void flush() throws IOException {
            System.out.flush();
        }
    }, true);
}
