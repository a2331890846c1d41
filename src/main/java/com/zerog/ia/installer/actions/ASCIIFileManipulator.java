package com.zerog.ia.installer.actions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes text files: Subinstaller writes the script that starts a merge module with it.
 */
public class ASCIIFileManipulator {
    /**
     * Writes text into the file at path (under folder when one is given), in the encoding named
     * (the platform's when null), after what the file holds when append. The last two arguments are
     * settings this part of the program never gives (its one caller passes null and false).
     */
    public void writeFile(String folder, String path, String text, String encoding, boolean append, Object options, boolean flag) throws IOException {
        File file = folder == null ? new File(path) : new File(folder, path);
        FileOutputStream stream = new FileOutputStream(file, append);
        Writer out = encoding == null ? new OutputStreamWriter(stream) : new OutputStreamWriter(stream, encoding);
        try {
            out.write(text);
        } finally {
            out.close();
        }
    }
}
