/*
 * Writes the Info.plist of a Mac application bundle: the bundle keys, and under "Java" the main
 * class, class path, VM options, VM version and system properties of a Java application.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Call begin() first, because it clears the collections and puts in the fixed bundle keys, then
 * the setters, then end(). mainClass and jvmVersion survive begin(), so they carry over when an
 * instance is reused.
 */
public class InfoPlist
{
    private final OutputStream output;
    /**
     * Insertion order decides the output order. Putting an existing key again replaces its value
     * but keeps its first position.
     */
    private final Map strings = new LinkedHashMap();
    private final Map properties = new LinkedHashMap();
    private final Vector classPath = new Vector();
    private final Vector vmOptions = new Vector();
    private String mainClass;
    private String jvmVersion;

    /**
     * The caller owns the stream: end() flushes it but never closes it.
     */
    public InfoPlist(OutputStream output)
    {
        this.output = output;
    }

    public void begin()
    {
        strings.clear();
        properties.clear();
        classPath.clear();
        vmOptions.clear();
        putString("CFBundleDevelopmentRegion", "English");
        putString("CFBundleInfoDictionaryVersion", "6.0");
        putString("CFBundlePackageType", "APPL");
        putString("CFBundleSignature", "????");
    }

    public void setBundleName(String name)
    {
        putString("CFBundleName", name);
    }

    public void setExecutable(String name)
    {
        putString("CFBundleExecutable", name);
    }

    /**
     * One version fills both CFBundleVersion and CFBundleShortVersionString.
     */
    public void setVersion(String version)
    {
        putString("CFBundleVersion", version);
        putString("CFBundleShortVersionString", version);
    }

    public void setGetInfoString(String text)
    {
        putString("CFBundleGetInfoString", text);
    }

    public void setIconFile(String name)
    {
        putString("CFBundleIconFile", name);
    }

    public void setMainNib(String name)
    {
        putString("NSMainNibFile", name);
    }

    public void setPrincipalClass(String name)
    {
        putString("NSPrincipalClass", name);
    }

    public void putString(String key, String value)
    {
        strings.put(key, value);
    }

    public void setMainClass(String name)
    {
        mainClass = name;
    }

    public void addClassPath(String path)
    {
        classPath.addElement(path);
    }

    public void addVMOption(String option)
    {
        vmOptions.addElement(option);
    }

    public void setJVMVersion(String version)
    {
        jvmVersion = version;
    }

    public void putProperty(String key, String value)
    {
        properties.put(key, value);
    }

    /** Writes the plist to the stream (left open). */
    public void end() throws IOException
    {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        sb.append("<!DOCTYPE plist PUBLIC \"-//Apple Computer//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\n");
        sb.append("<plist version=\"1.0\">\n<dict>\n");
        appendStrings(sb, strings, "\t");
        // The Java dict is written only when a main class is set; otherwise the class path, VM
        // options, JVM version and properties are not written.
        if (mainClass != null)
        {
            sb.append("\t<key>Java</key>\n\t<dict>\n");
            appendString(sb, "\t\t", "MainClass", mainClass);
            // A null or empty JVM version leaves out the JVMVersion key.
            if (jvmVersion != null && jvmVersion.length() > 0)
            {
                appendString(sb, "\t\t", "JVMVersion", jvmVersion);
            }
            if (!classPath.isEmpty())
            {
                appendArray(sb, "\t\t", "ClassPath", classPath);
            }
            if (!vmOptions.isEmpty())
            {
                // VM options are joined with single spaces and without quoting. For example,
                // "-Xmx256m" and "-Dx=1" become "-Xmx256m -Dx=1", and an option that contains a
                // space is split when the string is read.
                StringBuffer options = new StringBuffer();
                for (int i = 0; i < vmOptions.size(); i++)
                {
                    options.append(i == 0 ? "" : " ").append(vmOptions.elementAt(i));
                }
                appendString(sb, "\t\t", "VMOptions", options.toString());
            }
            // Properties is always written, as an empty dict when no property was put.
            sb.append("\t\t<key>Properties</key>\n\t\t<dict>\n");
            appendStrings(sb, properties, "\t\t\t");
            sb.append("\t\t</dict>\n\t</dict>\n");
        }
        sb.append("</dict>\n</plist>\n");
        // The writer is flushed rather than closed, because closing it would also close the
        // caller's stream.
        Writer writer = new OutputStreamWriter(output, "UTF-8");
        writer.write(sb.toString());
        writer.flush();
    }

    private static void appendStrings(StringBuffer sb, Map map, String indent)
    {
        for (Object key : map.keySet())
        {
            appendString(sb, indent, (String) key, (String) map.get(key));
        }
    }

    private static void appendString(StringBuffer sb, String indent, String key, String value)
    {
        sb.append(indent).append("<key>").append(escape(key)).append("</key>\n");
        // A null value is written as an empty string element.
        sb.append(indent).append("<string>").append(escape(value == null ? "" : value)).append("</string>\n");
    }

    private static void appendArray(StringBuffer sb, String indent, String key, Vector values)
    {
        sb.append(indent).append("<key>").append(escape(key)).append("</key>\n").append(indent).append("<array>\n");
        for (int i = 0; i < values.size(); i++)
        {
            sb.append(indent).append("\t<string>").append(escape((String) values.elementAt(i))).append("</string>\n");
        }
        sb.append(indent).append("</array>\n");
    }

    static String escape(String s)
    {
        // "&" is replaced first so that the entities added later are not escaped again. For
        // example, "<" becomes "&lt;", not "&amp;lt;".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
