package unnamed;

import java.util.Enumeration;

/**
 * Follows a search for files or folders: the folder searched now, each path found, and the end:
 * the results (with any paths the user chose), or the chooser when the user must choose.
 */
public interface SearchResultListener {
    void setPathLabel(String path);

    void addSearchResult(String result);

    void showResults(Enumeration foundFiles, Object[] userSelectedPaths);

    void showChooser();
}
