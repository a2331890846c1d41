/*
 * Writes the InfoPlist.strings of a Mac application bundle: the names and texts the Finder shows.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class InfoPlistStrings
{
    private String productName = "";
    private String copyrightText = "";
    private String infoText = "";
    private String versionText = "";

    public void setProductName(String productName)
    {
        this.productName = productName == null ? "" : productName;
    }

    public void setCopyrightText(String copyrightText)
    {
        this.copyrightText = copyrightText;
    }

    public void setInfoText(String infoText)
    {
        this.infoText = infoText;
    }

    public void setVersionText(String versionText)
    {
        this.versionText = versionText;
    }

    /** Writes the strings (UTF-16, as the Finder reads them) to the stream (left open). */
    public void writeTo(OutputStream output) throws IOException
    {
        Writer writer = new OutputStreamWriter(output, "UTF-16");
        writer.write("CFBundleName = \"" + quote(productName) + "\";\n");
        writer.write("CFBundleShortVersionString = \"" + quote(versionText) + "\";\n");
        writer.write("CFBundleGetInfoString = \"" + quote(infoText) + "\";\n");
        writer.write("NSHumanReadableCopyright = \"" + quote(copyrightText) + "\";\n");
        writer.flush();
    }

    private static String quote(String s)
    {
        return s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
