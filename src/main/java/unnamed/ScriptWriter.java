/*
 * Walks an object graph depth first and turns each value into one XML element (null, ref, object,
 * map, list, array or a text value), which are the tags ScriptReader.value expects. An identity
 * map of the objects already written lets shared or cyclic script objects be stored once and
 * referred to afterwards. Property lists and accessor lookups come from ScriptReader, so both
 * directions see the same properties. writeInstallPiece builds the whole document in memory, then
 * serializes it as indented UTF-8.
 */
package unnamed;

import com.zerog.ia.script.AbstractScriptObject;

import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes a project (an install piece and all it refers to) as the XML project file that
 * ScriptReader reads: each object once with its reference ID and the properties its BeanInfo
 * lists, later uses as a reference to that ID.
 */
public class ScriptWriter {
    private final Document doc;
    /**
     * Keyed by identity, not equals, so two equal but distinct objects are each written in full.
     */
    private final Map<Object, Boolean> written = new IdentityHashMap<Object, Boolean>();

    private ScriptWriter() throws Exception {
        doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    }

    public static void writeInstallPiece(AbstractScriptObject piece, OutputStream out) throws Exception {
        ScriptWriter writer = new ScriptWriter();
        Element root = writer.doc.createElement("InstallScript");
        writer.doc.appendChild(root);
        // The piece becomes the root's only child, which is the element readInstallPiece reads
        // back.
        root.appendChild(writer.value(piece));
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        t.transform(new DOMSource(writer.doc), new StreamResult(out));
        // Flushes but does not close the stream; closing it is left to the caller.
        out.flush();
    }

    /**
     * Returns the nearest non-static field with this name, starting at c and moving up through
     * superclasses; a static field of that name is skipped and the search goes on upward.
     */
    private static Field field(Class c, String name) {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    return f;
                }
            } catch (NoSuchFieldException e) {
                // look further up
            }
        }
        return null;
    }

    private Element value(Object v) throws Exception {
        if (v == null) {
            return doc.createElement("null");
        }
        if (v instanceof AbstractScriptObject) {
            AbstractScriptObject o = (AbstractScriptObject) v;
            // Later visits get a ref. Because the object is marked before its properties are
            // written, a cycle leading back to it ends in a ref instead of recursing without end.
            if (written.containsKey(o)) {
                Element ref = doc.createElement("ref");
                ref.setAttribute("id", o.getReferenceID());
                return ref;
            }
            written.put(o, Boolean.TRUE);
            Element e = doc.createElement("object");
            e.setAttribute("class", o.getClass().getName());
            e.setAttribute("id", o.getReferenceID());
            String[] props = ScriptReader.getScriptProperties(o.getClass());
            for (int i = 0; i < props.length; i++) {
                // the value as set (the field of the property's name that its setter sets, not a
                // subclass's private one of the same name), not as a getter may resolve it
                Method getter = ScriptReader.getter(o.getClass(), props[i]);
                // A property with no public getter is left out of the file.
                if (getter == null) {
                    continue;
                }
                Method setter = ScriptReader.setter(o.getClass(), props[i], null);
                Field field = field((setter != null ? setter : getter).getDeclaringClass(), props[i]);
                Element p = doc.createElement("property");
                p.setAttribute("name", props[i]);
                // When no field of that name exists, the getter's result is written instead.
                p.appendChild(value(field != null ? field.get(o) : getter.invoke(o)));
                e.appendChild(p);
            }
            return e;
        }
        if (v instanceof Map) {
            Element e = doc.createElement("map");
            e.setAttribute("class", v.getClass().getName());
            // Each entry element holds the key, then the value, the order in which ScriptReader
            // reads them.
            for (Iterator it = ((Map) v).entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                Element en = doc.createElement("entry");
                en.appendChild(value(entry.getKey()));
                en.appendChild(value(entry.getValue()));
                e.appendChild(en);
            }
            return e;
        }
        if (v instanceof Collection) {
            Element e = doc.createElement("list");
            e.setAttribute("class", v.getClass().getName());
            for (Iterator it = ((Collection) v).iterator(); it.hasNext();) {
                e.appendChild(value(it.next()));
            }
            return e;
        }
        if (v.getClass().isArray()) {
            Element e = doc.createElement("array");
            // Records the component type, e.g. "int" for an int[], which ScriptReader maps back to
            // the primitive class.
            e.setAttribute("class", v.getClass().getComponentType().getName());
            for (int i = 0; i < Array.getLength(v); i++) {
                e.appendChild(value(Array.get(v, i)));
            }
            return e;
        }
        Element e = doc.createElement("value");
        e.setAttribute("class", v.getClass().getName());
        // Any other value is written as its class name plus its toString text; reading it back
        // relies on that text suiting the class's String constructor, so e.g. Integer 42
        // round-trips as "42".
        e.setTextContent(v.toString());
        return e;
    }
}
