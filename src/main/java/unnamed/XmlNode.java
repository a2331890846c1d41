package unnamed;

import java.util.Vector;

/**
 * An element of an XML document being built: a name, attributes in the order set, text and
 * child nodes. A node without a name is a separator (an empty line in the output).
 */
public class XmlNode {
    private final String name;
    private final Vector attributeNames = new Vector();
    private final Vector attributeValues = new Vector();
    private final Vector children = new Vector();
    private String text;

    public XmlNode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setAttribute(String attribute, String value) {
        int i = attributeNames.indexOf(attribute);
        if (i >= 0) {
            attributeValues.setElementAt(value, i);
        }
        else {
            attributeNames.addElement(attribute);
            attributeValues.addElement(value);
        }
    }

    public Vector getAttributeNames() {
        return attributeNames;
    }

    public Vector getAttributeValues() {
        return attributeValues;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void addChild(XmlNode child) {
        children.addElement(child);
    }

    /** Adds a node (a child or a separator). */
    public void addNode(XmlNode node) {
        children.addElement(node);
    }

    /** Adds a child element holding only text. */
    public void addElement(String elementName, String elementText) {
        XmlNode child = new XmlNode(elementName);
        child.setText(elementText);
        children.addElement(child);
    }

    public Vector getChildren() {
        return children;
    }
}
