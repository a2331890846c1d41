package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** The attributes of a manifest element, by name. */
public class ManifestAttributes {
    private final Map values = new LinkedHashMap();

    public void put(String name, String value) {
        values.put(name, value);
    }

    /** The attribute's value, or null. */
    public String get(String name) {
        return (String) values.get(name);
    }

    public String[] getNames() {
        return (String[]) values.keySet().toArray(new String[0]);
    }
}
