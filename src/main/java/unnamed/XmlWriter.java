/*
 * Writes an XmlNode tree to a stream as indented XML. The public write wraps the stream once and
 * prints the declaration if asked. The private write then recurses through the children, one tab
 * deeper per level, escaping attribute values and text along the way.
 */
package unnamed;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Writes an XmlNode tree as an indented UTF-8 XML document.
 */
public class XmlWriter {
    /**
     * @param indent    the indentation level of the root node
     * @param header    whether to write the XML declaration first
     */
    public static void write(XmlNode node, OutputStream out, int indent, boolean header) {
        PrintWriter pw;
        try {
            // Falls back to the platform's default encoding only when UTF-8 is not supported.
            pw = new PrintWriter(new OutputStreamWriter(out, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            pw = new PrintWriter(out);
        }
        if (header) {
            pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        }
        write(node, pw, indent);
        // Flushes but does not close, so the caller's stream stays open for more output.
        pw.flush();
    }

    private static void write(XmlNode node, PrintWriter pw, int indent) {
        // A node without a name is a separator and prints as an empty line, whatever attributes or
        // children it holds.
        if (node.getName() == null) {
            pw.println();
            return;
        }
        StringBuffer line = new StringBuffer();
        for (int i = 0; i < indent; i++) {
            line.append('\t');
        }
        String tabs = line.toString();
        line.append('<').append(node.getName());
        Vector names = node.getAttributeNames();
        Vector values = node.getAttributeValues();
        for (int i = 0; i < names.size(); i++) {
            line.append(' ').append(names.elementAt(i)).append("=\"").append(escape((String) values.elementAt(i))).append('"');
        }
        Vector children = node.getChildren();
        String text = node.getText();
        // Three shapes are possible. With no text and no children the output is <a x="1"/>. With
        // text only it is <a>t</a> on one line. With children, the opening tag and any text go on
        // their own line, each child follows one tab deeper, and the closing tag comes at this
        // node's indent.
        if (children.size() == 0 && text == null) {
            pw.println(line.append("/>"));
            return;
        }
        line.append('>');
        if (text != null) {
            line.append(escape(text));
        }
        if (children.size() == 0) {
            pw.println(line.append("</").append(node.getName()).append('>'));
            return;
        }
        pw.println(line);
        for (int i = 0; i < children.size(); i++) {
            write((XmlNode) children.elementAt(i), pw, indent + 1);
        }
        pw.println(tabs + "</" + node.getName() + ">");
    }

    /**
     * Null becomes an empty string. Only <, >, & and the double quote are replaced, so apostrophes
     * pass through unchanged.
     */
    static String escape(String s) {
        if (s == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '&':
                    sb.append("&amp;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
