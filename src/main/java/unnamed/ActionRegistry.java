package unnamed;

import java.util.Hashtable;

/**
 * The actions the designer offers: each action class registers its name and icon when it loads.
 */
public class ActionRegistry {
    private static final Hashtable names = new Hashtable();
    private static final Hashtable icons = new Hashtable();

    public static void register(Class actionClass, String name, String iconPath) {
        names.put(actionClass, name);
        if (iconPath != null) {
            icons.put(actionClass, iconPath);
        }
    }

    public static String getName(Class actionClass) {
        return (String) names.get(actionClass);
    }

    public static String getIconPath(Class actionClass) {
        return (String) icons.get(actionClass);
    }
}
