package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/** An element of a project manifest (.imf_xml): its name, attributes, text and child elements. */
public class ManifestElement {
    private final String name;
    private final ManifestAttributes attributes = new ManifestAttributes();
    private final Vector children = new Vector();
    private ManifestElement parent;
    private String text;

    public ManifestElement(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The element's text (trimmed), or null when it has none. */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAttribute(String attribute) {
        return attributes.get(attribute);
    }

    public ManifestAttributes getAttributes() {
        return attributes;
    }

    public ManifestElement getParent() {
        return parent;
    }

    public void addChild(ManifestElement child) {
        child.parent = this;
        children.addElement(child);
    }

    /** The child elements, in order (empty for none). */
    public Vector getChildren() {
        return children;
    }

    public Enumeration childElements() {
        return children.elements();
    }

    public String toString() {
        return name;
    }
}
