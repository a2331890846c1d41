/*
 * Turns the XML that ScriptWriter produces back into live objects: readInstallPiece parses the
 * stream, checks the root tag and hands its first child element to value, which rebuilds each tag
 * recursively. Objects are created through no-argument constructors and filled through setters
 * found by property name, and each one is recorded under its id so that later ref tags resolve to
 * the same instance. getScriptProperties, getter and setter are shared with ScriptWriter, so both
 * directions agree on which properties are stored and how they are reached.
 */
package unnamed;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.SimpleScriptBeanInfo;
import com.zerog.ia.script.AbstractScriptObject;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the XML project file that ScriptWriter writes back into the objects of a project.
 */
public class ScriptReader {
    /**
     * Maps each object id to the instance created for it; a ref resolves only when its object tag
     * came earlier in document order. Each reader has its own map, so ids from separate reads
     * never mix.
     */
    private final Map<String, Object> objects = new HashMap<String, Object>();

    public static InstallPiece readInstallPiece(InputStream in) throws java.io.IOException {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // With external entities, external DTD loading and XInclude switched off, parsing is
            // limited to the stream's own content.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbf.setXIncludeAware(false);
            Element root = dbf.newDocumentBuilder().parse(in).getDocumentElement();
            if (!"InstallScript".equals(root.getNodeName())) {
                throw new java.io.IOException("not a project file: " + root.getNodeName());
            }
            // Only the first element under the root is read; an empty root makes get(0) throw,
            // which is reported below as an IOException.
            return (InstallPiece) new ScriptReader().value(children(root).get(0));
        } catch (java.io.IOException e) {
            // IO errors pass through unchanged; any other failure, such as bad XML, an unknown
            // class or a failed cast, is wrapped so that callers handle a single exception type.
            throw e;
        } catch (Exception e) {
            throw new java.io.IOException("not a project file: " + e, e);
        }
    }

    /** The stored properties of a class: its BeanInfo's script properties, else its static getSerializableProperties(). */
    public static String[] getScriptProperties(Class c) {
        String[] props = getClassScriptProperties(c);
        if (!com.zerog.ia.installer.HierarchicalScriptObject.class.isAssignableFrom(c)) {
            return props;
        }
        // a piece of the visual tree also stores what it holds; an install piece its rules, their expression and how they join
        List<String> all = new ArrayList<String>(java.util.Arrays.asList(props));
        String[] base = InstallPiece.class.isAssignableFrom(c) ? new String[]{"rules", "ruleExpression", "logically_AND_Rules", "visualChildrenVector"} : new String[]{"visualChildrenVector"};
        for (int i = 0; i < base.length; i++) {
            // Skips names already listed so that no property appears twice; e.g. a piece class
            // that already lists "rules" ends up with rules once, plus the other three base names.
            if (!all.contains(base[i])) {
                all.add(base[i]);
            }
        }
        return all.toArray(new String[all.size()]);
    }

    private static String[] getClassScriptProperties(Class c) {
        try {
            // Looks for a class named like c plus "BeanInfo" in c's own loader; one that is not a
            // SimpleScriptBeanInfo falls through to the static method search.
            Object info = Class.forName(c.getName() + "BeanInfo", true, c.getClassLoader()).newInstance();
            if (info instanceof SimpleScriptBeanInfo) {
                return ((SimpleScriptBeanInfo) info).getScriptProperties();
            }
        } catch (Exception e) {
            // no BeanInfo: the class lists its own
        } catch (LinkageError e) {
            // a BeanInfo that cannot load here: the class lists its own
        }
        // Walks from c up through its superclasses and takes the first static
        // getSerializableProperties it finds; an instance method with that name is passed over.
        // When none is found, the class stores nothing.
        for (Class k = c; k != null; k = k.getSuperclass()) {
            try {
                Method m = k.getDeclaredMethod("getSerializableProperties");
                if (Modifier.isStatic(m.getModifiers())) {
                    m.setAccessible(true);
                    return (String[]) m.invoke(null);
                }
            } catch (Exception e) {
                // look further up
            }
        }
        return new String[0];
    }

    static Method getter(Class c, String prop) {
        // E.g. "ruleExpression" becomes "getRuleExpression", then "isRuleExpression"; only public
        // methods with no parameters count, and null means there is no getter.
        String cap = Character.toUpperCase(prop.charAt(0)) + prop.substring(1);
        for (String prefix : new String[]{"get", "is"}) {
            try {
                return c.getMethod(prefix + cap);
            } catch (NoSuchMethodException e) {
                // try the next form
            }
        }
        return null;
    }

    static Method setter(Class c, String prop, Object v) {
        String name = "set" + Character.toUpperCase(prop.charAt(0)) + prop.substring(1);
        Method found = null;
        // Returns the first one-argument set method whose parameter accepts v, comparing
        // primitives through their boxed types. Otherwise it returns the last same-named method
        // that did not fit, so an unsuited overload can still come back. When v is null, only a
        // non-primitive parameter fits directly.
        for (Method m : c.getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == 1) {
                Class p = m.getParameterTypes()[0];
                if (v == null ? !p.isPrimitive() : wrap(p).isInstance(v)) {
                    return m;
                }
                found = m;
            }
        }
        return found;
    }

    /**
     * Boxes a primitive type so that isInstance can test a value against it; for a parameter type,
     * char is the only case left for the final return.
     */
    private static Class wrap(Class p) {
        if (!p.isPrimitive()) {
            return p;
        }
        if (p == int.class) return Integer.class;
        if (p == long.class) return Long.class;
        if (p == boolean.class) return Boolean.class;
        if (p == double.class) return Double.class;
        if (p == float.class) return Float.class;
        if (p == short.class) return Short.class;
        if (p == byte.class) return Byte.class;
        return Character.class;
    }

    /**
     * Keeps element children only; text and whitespace between tags are dropped, so the
     * indentation the writer adds does not matter.
     */
    private static List<Element> children(Element e) {
        List<Element> list = new ArrayList<Element>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private Object value(Element e) throws Exception {
        String tag = e.getNodeName();
        if (tag.equals("null")) {
            return null;
        }
        if (tag.equals("ref")) {
            // Null when no earlier object carried this id.
            return objects.get(e.getAttribute("id"));
        }
        if (tag.equals("object")) {
            Class c = Class.forName(e.getAttribute("class"));
            // The class needs a public no-argument constructor and must be an
            // AbstractScriptObject. The object is registered before its properties are read, so
            // refs back to it from inside them resolve to this same instance.
            AbstractScriptObject o = (AbstractScriptObject) c.newInstance();
            o.setReferenceID(e.getAttribute("id"));
            objects.put(e.getAttribute("id"), o);
            for (Element p : children(e)) {
                // Each property element holds one value element, and the setter is chosen to fit
                // the type of the value read.
                Object v = value(children(p).get(0));
                Method m = setter(c, p.getAttribute("name"), v);
                // A null value, or a property with no setter, leaves the field at whatever the
                // constructor set.
                if (m != null && v != null) {
                    m.invoke(o, v);
                }
            }
            return o;
        }
        if (tag.equals("map")) {
            // The recorded concrete map class is rebuilt through its no-argument constructor, with
            // each entry element giving its key first and its value second.
            Map m = (Map) Class.forName(e.getAttribute("class")).newInstance();
            for (Element en : children(e)) {
                List<Element> kv = children(en);
                m.put(value(kv.get(0)), value(kv.get(1)));
            }
            return m;
        }
        if (tag.equals("list")) {
            // The recorded collection class is rebuilt the same way, with items added in file
            // order.
            Collection l = (Collection) Class.forName(e.getAttribute("class")).newInstance();
            for (Element item : children(e)) {
                l.add(value(item));
            }
            return l;
        }
        if (tag.equals("array")) {
            List<Element> items = children(e);
            // A component name such as "int" maps to its primitive class, since Class.forName does
            // not load those; other names are loaded as classes. Array.set then unboxes each
            // element into a primitive array.
            Class type = primitive(e.getAttribute("class"));
            Object a = Array.newInstance(type != null ? type : Class.forName(e.getAttribute("class")), items.size());
            for (int i = 0; i < items.size(); i++) {
                Array.set(a, i, value(items.get(i)));
            }
            return a;
        }
        String cls = e.getAttribute("class");
        String text = e.getTextContent();
        // Leaf values: strings and files come from the text, a char from its first character, and
        // anything else from a public constructor taking one String, e.g. class
        // "java.lang.Integer" with text "42" gives Integer 42.
        if (cls.equals("java.lang.String")) return text;
        if (cls.equals("java.lang.Character")) return Character.valueOf(text.charAt(0));
        if (cls.equals("java.io.File")) return new File(text);
        return Class.forName(cls).getConstructor(String.class).newInstance(text);
    }

    private static Class primitive(String name) {
        // The eight primitive types, compared by the names Class.getName reports for them.
        Class[] all = {int.class, long.class, boolean.class, double.class, float.class, short.class, byte.class, char.class};
        for (Class c : all) {
            if (c.getName().equals(name)) {
                return c;
            }
        }
        return null;
    }
}
