/*
 * Loads a *.jvm file as Java properties and builds a spec from its trimmed description. Read
 * errors, malformed escapes and a missing or blank description all become JVMFileParseExpection
 * with the file name in the message.
 */
package com.zerog.ia.installer.jvmresolution;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a JVM spec file (*.jvm): lines of "key=value" (or "key: value"), of which "description"
 * names the spec and must be given.
 */
public class JVMResolutionSpecParserImpl implements JVMResolutionSpecParser {
    public JVMResolutionFileSpec parseJVMFile(File file) throws FileNotFoundException, JVMFileParseExpection {
        Properties properties = new Properties();
        // A missing file escapes as FileNotFoundException before the try, so there is no stream to
        // close.
        InputStream in = new FileInputStream(file);
        try {
            properties.load(in);
        } catch (IOException e) {
            throw new JVMFileParseExpection(file + ": " + e.getMessage());
        } catch (IllegalArgumentException e) {
            throw new JVMFileParseExpection(file + ": " + e.getMessage());
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // already read
            }
        }
        String description = properties.getProperty("description", "").trim();
        if (description.length() == 0) {
            throw new JVMFileParseExpection(file + ": no description");
        }
        return new JVMResolutionFileSpec(description);
    }
}
