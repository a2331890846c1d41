package com.zerog.common.java.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Helpers for java.util.Properties.
 */
public class PropertiesUtil {
    /** The properties of both; where both have a key, the second one's value. */
    public static Properties mergeProps(Properties first, Properties second) {
        Properties merged = new Properties();
        merged.putAll(first);
        merged.putAll(second);
        return merged;
    }
    /** The properties read from the file; empty when it cannot be read. */
    public static Properties loadProperties(File file) {
        Properties props = new Properties();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            props.load(in);
        } catch (IOException e) {
            System.err.println("Could not read properties from " + file + ": " + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return props;
    }
}
