package unnamed;

import java.util.Hashtable;

/** The names and icons the designer shows for classes of the project. */
public class VisualNameRegistry {
    private static final Hashtable names = new Hashtable();
    private static final Hashtable icons = new Hashtable();

    public static void register(Class c, String visualName, String iconPath) {
        names.put(c, visualName);
        icons.put(c, iconPath);
    }

    public static String getVisualName(Class c) {
        return (String) names.get(c);
    }

    public static String getIconPath(Class c) {
        return (String) icons.get(c);
    }
}
