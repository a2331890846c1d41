package unnamed;

import com.zerog.ia.installer.uninstall.UninstallService;

/**
 * Orders uninstall services by their uninstall sequence number, highest first.
 */
public class SequenceNumberComparator implements SortComparisonObject {
    public int compare(Object a, Object b) {
        return ((UninstallService) b).getUninstallSequenceNum() - ((UninstallService) a).getUninstallSequenceNum();
    }
}
