/*
 * The uninstall log file of an action, read as data (the file named by its path).
 */
package unnamed;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class LogFileInput extends DataInputStream {
    public LogFileInput(String path) {
        super(open(path));
    }

    private static InputStream open(String path) {
        try {
            return new FileInputStream(path);
        } catch (FileNotFoundException e) {
            throw new IllegalArgumentException("no uninstall log " + path, e);
        }
    }
}
