package unnamed;

/**
 * Fixed nodes for the XML documents the installer writes.
 */
public class XmlConstants {
    /** Written as an empty line between parts of a document. */
    public static final XmlNode SEPARATOR = new XmlNode(null);
}
