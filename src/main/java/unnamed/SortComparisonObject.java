package unnamed;

import java.util.Comparator;

/**
 * Orders the uninstall entries of one uninstall service before they are undone.
 */
public interface SortComparisonObject extends Comparator {
}
