package com.zerog.ia.installer.uninstall;

import unnamed.SortComparisonObject;

/**
 * An action whose work the uninstaller undoes: the install records an entry for it, and at
 * uninstall time the entries are sorted and each is handed back to uninstall(entry).
 */
public interface UninstallService {
    int getUninstallSequenceNum();

    int getUninstallSortType();

    SortComparisonObject createSortComparisonObject();

    String getUninstallDisplayName(String uninstallEntry);

    String getUninstallFilePath(String uninstallEntry);

    /** @return the paths that could not be removed */
    String[] uninstall(String uninstallEntry);
}
