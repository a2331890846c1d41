/*
 * Runs a program from a .lax file. main loads the file's properties, copies them into the system
 * properties, builds a class loader from lax.class.path, merges the arguments with the help of
 * splitArguments, and calls the named method by reflection.
 */
package com.zerog.lax;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * The launcher: reads a .lax properties file and starts its program. The file's properties
 * become system properties (lax.root.install.dir is the file's folder); lax.class.path (paths
 * relative to that folder) is the program's class path; lax.main.class and lax.main.method
 * (default main) name what is called, with lax.command.line.args before the arguments given.
 * Usage: LAX file.lax [arguments]
 */
public class LAX {
    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: LAX file.lax [arguments]");
            System.exit(1);
        }
        File laxFile = new File(args[0]).getAbsoluteFile();
        Properties props = new Properties();
        InputStream in = new FileInputStream(laxFile);
        try {
            props.load(in);
        } finally {
            in.close();
        }
        File root = laxFile.getParentFile();
        for (Enumeration e = props.propertyNames(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            System.setProperty(name, props.getProperty(name));
        }
        // This is set after the copy loop, so a value in the file is overwritten;
        // ZGPathManager.initialize reads it as $IA_HOME$.
        System.setProperty("lax.root.install.dir", root.getPath());

        List urls = new ArrayList();
        StringTokenizer paths = new StringTokenizer(props.getProperty("lax.class.path", ""), File.pathSeparator);
        while (paths.hasMoreTokens()) {
            File f = new File(paths.nextToken());
            // Relative entries resolve against the .lax file's folder, not the working directory:
            // with the file in /opt/app, "lib/a.jar" becomes /opt/app/lib/a.jar.
            urls.add((f.isAbsolute() ? f : new File(root, f.getPath())).toURI().toURL());
        }
        ClassLoader loader = new URLClassLoader((URL[]) urls.toArray(new URL[urls.size()]), LAX.class.getClassLoader());
        // Setting the context loader lets the program find its own classes through this loader
        // too.
        Thread.currentThread().setContextClassLoader(loader);

        // The file's arguments come first, then every argument after args[0], in order.
        List programArgs = splitArguments(props.getProperty("lax.command.line.args", ""));
        for (int i = 1; i < args.length; i++) {
            programArgs.add(args[i]);
        }
        Class mainClass = Class.forName(props.getProperty("lax.main.class"), true, loader);
        // invoke gets a null target, so the method has to be static and take a single String[].
        Method main = mainClass.getMethod(props.getProperty("lax.main.method", "main"), new Class[]{String[].class});
        main.invoke(null, new Object[]{programArgs.toArray(new String[programArgs.size()])});
    }

    /** Splits at blanks; double quotes keep blanks in an argument. */
    static List splitArguments(String line) {
        List result = new ArrayList();
        StringBuffer current = null;
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            // A quote only toggles the mode and is dropped, yet it still starts an argument. So ""
            // gives an empty argument, and a "b c" d gives a, b c, d.
            if (c == '"') {
                quoted = !quoted;
                if (current == null) {
                    current = new StringBuffer();
                }
            } else if (Character.isWhitespace(c) && !quoted) {
                if (current != null) {
                    result.add(current.toString());
                    current = null;
                }
            } else {
                if (current == null) {
                    current = new StringBuffer();
                }
                current.append(c);
            }
        }
        // This adds the last argument, which has no blank after it to end it.
        if (current != null) {
            result.add(current.toString());
        }
        return result;
    }
}
