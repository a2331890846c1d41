package unnamed;

import java.util.Vector;

/** Finds elements of a manifest by name, depth first (the element itself included). */
public class ElementFinder {
    /** The first element of the name, or null. */
    public static ManifestElement findFirst(ManifestElement root, String name) {
        if (root == null) {
            return null;
        }
        if (root.getName().equals(name)) {
            return root;
        }
        for (int i = 0; i < root.getChildren().size(); i++) {
            ManifestElement found = findFirst((ManifestElement) root.getChildren().elementAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** All elements of the name, in document order, or null when there is none. */
    public static Vector findAll(ManifestElement root, String name) {
        Vector found = new Vector();
        collect(root, name, found);
        return found.isEmpty() ? null : found;
    }

    private static void collect(ManifestElement element, String name, Vector found) {
        if (element == null) {
            return;
        }
        if (element.getName().equals(name)) {
            found.addElement(element);
        }
        for (int i = 0; i < element.getChildren().size(); i++) {
            collect((ManifestElement) element.getChildren().elementAt(i), name, found);
        }
    }
}
