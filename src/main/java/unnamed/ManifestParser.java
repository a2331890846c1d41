/*
 * Parses the manifest file with the standard DOM parser, then copies the tree into
 * ManifestElements. Each element gets its attributes, its child elements and its trimmed text. XML
 * errors come back as the project's ParseException, while IO errors pass through as they are.
 */
package unnamed;

import com.zerog.xml.parser.ParseException;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/** Reads a project manifest (XML) into ManifestElements. */
public class ManifestParser {
    private final File file;

    public ManifestParser(File file) {
        this.file = file;
    }

    /** The root element. */
    public ManifestElement parse() throws IOException, ParseException {
        Element root;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // These three features turn off external entities and the loading of an external DTD.
            // The parse then reads only the given file.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            root = dbf.newDocumentBuilder().parse(file).getDocumentElement();
        } catch (org.xml.sax.SAXException e) {
            // The file name goes in front of the parser's message, so the error says which
            // manifest failed.
            throw new ParseException(file + ": " + e.getMessage());
        } catch (javax.xml.parsers.ParserConfigurationException e) {
            throw new ParseException(e.getMessage());
        }
        return convert(root);
    }

    private static ManifestElement convert(Element e) {
        ManifestElement element = new ManifestElement(e.getTagName());
        NamedNodeMap attributes = e.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            element.getAttributes().put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        }
        StringBuffer text = new StringBuffer();
        // Child elements are converted recursively and kept in document order. Text and CDATA
        // pieces are joined, while comments and processing instructions are dropped.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                element.addChild(convert((Element) n));
            } else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(n.getNodeValue());
            }
        }
        // The joined text is trimmed and stored as null when empty. For example, <a> x <b/> y </a>
        // gives "x  y", with both inner spaces kept.
        String t = text.toString().trim();
        element.setText(t.length() == 0 ? null : t);
        return element;
    }
}
