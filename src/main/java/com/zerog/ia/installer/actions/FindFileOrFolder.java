package com.zerog.ia.installer.actions;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.magicfolders.priv.AllVolumesMF;
import com.zerog.ia.installer.util.magicfolders.priv.ClassPathStringMF;
import com.zerog.ia.installer.util.magicfolders.priv.PathStringMF;

import java.io.File;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import unnamed.InstallMode;
import unnamed.SearchResultListener;

/**
 * The find-a-file-or-folder panel action (FindFileOrFolderPanel). It searches below a folder
 * (a magic folder and a path under it) for files (find type 0) or folders (1) whose names match
 * a pattern (* and ?), and puts the path found, or its folder (return type 1), into the result
 * variable. In the GUI the panel shows the search as it runs and the results; the user picks
 * one, or chooses a path in a chooser ("I'll choose"; also when nothing is found and on zero
 * results 0 asks for it; 1 goes on with an empty result). With on-multiple-results 0 the user may
 * pick from the list while the search runs. Outside the GUI the first path found is taken.
 */
public class FindFileOrFolder extends InstallPanelAction {
    private int findType = 0;
    private String filenamePattern = "*";
    private int magicFolderId = MagicFolder.INSTALL_DIR;
    private String pathTail = "";
    private String askPrompt = "";
    private int onMultiResult = 1;
    private int onZeroResult = 0;
    private boolean allowsUserOverride = true;
    private int returnType = 0;
    private String resultVariable = "$USER_FOUND_PATH$";
    private transient volatile boolean searchActive = false;
    private transient boolean showing = false;

    public FindFileOrFolder() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.FindFileOrFolderPanel");
    }

    public static String[] getSerializableProperties() {
        return new String[]{"title", "findType", "filenamePattern", "magicFolderId", "pathTail", "askPrompt", "onMultiResult", "onZeroResult", "allowsUserOverride", "returnType", "resultVariable", "ruleExpression"};
    }

    public int getFindType() {
        return findType;
    }

    public void setFindType(int findType) {
        this.findType = findType;
    }

    public String getFilenamePattern() {
        return variableFacade.substitute(filenamePattern);
    }

    public void setFilenamePattern(String filenamePattern) {
        this.filenamePattern = filenamePattern;
    }

    public int getMagicFolderId() {
        return magicFolderId;
    }

    public void setMagicFolderId(int magicFolderId) {
        this.magicFolderId = magicFolderId;
    }

    public String getPathTail() {
        return variableFacade.substitute(pathTail);
    }

    public void setPathTail(String pathTail) {
        this.pathTail = pathTail;
    }

    public String getAskPrompt() {
        return variableFacade.substitute(askPrompt);
    }

    public void setAskPrompt(String askPrompt) {
        this.askPrompt = askPrompt;
    }

    public int getOnMultiResult() {
        return onMultiResult;
    }

    public void setOnMultiResult(int onMultiResult) {
        this.onMultiResult = onMultiResult;
    }

    public int getOnZeroResult() {
        return onZeroResult;
    }

    public void setOnZeroResult(int onZeroResult) {
        this.onZeroResult = onZeroResult;
    }

    public boolean getAllowsUserOverride() {
        return allowsUserOverride;
    }

    public void setAllowsUserOverride(boolean allowsUserOverride) {
        this.allowsUserOverride = allowsUserOverride;
    }

    public int getReturnType() {
        return returnType;
    }

    public void setReturnType(int returnType) {
        this.returnType = returnType;
    }

    public String getResultVariable() {
        return resultVariable;
    }

    public void setResultVariable(String resultVariable) {
        this.resultVariable = resultVariable;
    }

    /** The folder searched: the magic folder, with the path tail under it. */
    public String getSearchPath() {
        MagicFolder folder = MagicFolder.get(magicFolderId);
        String path = folder == null ? "" : folder.getPath();
        String tail = getPathTail();
        return tail.equals("") ? path : path + File.separator + tail;
    }

    public void setSearchActive(boolean searchActive) {
        this.searchActive = searchActive;
    }

    public boolean isSearchActive() {
        return searchActive;
    }

    public void applyResult(CustomCodePanelProxy panel, String value) {
        variableFacade.setVariable(resultVariable, value);
    }

    public String getResultValue() {
        return variableFacade.substitute(resultVariable);
    }

    /**
     * In the GUI, the first call shows the panel (until the user goes on); while it is shown, a
     * call runs the search for the panel. Outside the GUI it searches and takes the first path.
     */
    public IAStatus installSelf() throws Exception {
        if (InstallMode.isGuiMode() && !showing) {
            showing = true;
            try {
                return super.installSelf();
            } finally {
                showing = false;
            }
        }
        final SearchResultListener listener = InstallMode.isGuiMode() ? (SearchResultListener) getPanel() : null;
        final Vector found = search(listener);
        if (listener == null) {
            String result = found.isEmpty() ? "" : (String) found.firstElement();
            applyResult(null, returnType == 1 && !result.equals("") ? new File(result).getParent() : result);
        } else if (searchActive) {
            searchActive = false;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (found.isEmpty() && onZeroResult == 0) {
                        listener.showChooser();
                    } else {
                        listener.showResults(found.elements(), null);
                    }
                }
            });
        }
        return null;
    }

    /** The paths below the search folder that match, each also handed to the listener. */
    Vector search(SearchResultListener listener) {
        searchActive = true;
        Vector found = new Vector();
        Pattern pattern = toPattern(getFilenamePattern());
        MagicFolder start = MagicFolder.get(magicFolderId);
        String[] roots = start instanceof AllVolumesMF || start instanceof PathStringMF || start instanceof ClassPathStringMF ? start.getPath().split(File.pathSeparator) : new String[]{getSearchPath()};
        for (int i = 0; i < roots.length && searchActive; i++) {
            search(new File(roots[i]), pattern, found, listener);
        }
        return found;
    }

    private void search(File folder, Pattern pattern, Vector found, final SearchResultListener listener) {
        final String folderPath = folder.getPath();
        if (listener != null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    listener.setPathLabel(folderPath);
                }
            });
        }
        File[] children = folder.listFiles();
        for (int i = 0; children != null && i < children.length && searchActive; i++) {
            final File child = children[i];
            if (child.isDirectory() == (findType == 1) && pattern.matcher(child.getName()).matches()) {
                found.addElement(child.getPath());
                if (listener != null) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            listener.addSearchResult(child.getPath());
                        }
                    });
                }
            }
            if (child.isDirectory() && !Files.isSymbolicLink(child.toPath())) {
                search(child, pattern, found, listener);
            }
        }
    }

    /** The pattern's * and ? as a regular expression; the rest matches literally. */
    static Pattern toPattern(String glob) {
        StringBuffer regex = new StringBuffer();
        for (int i = 0; i < glob.length(); i++) {
            char c = glob.charAt(i);
            if (c == '*') {
                regex.append(".*");
            } else if (c == '?') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(regex.toString());
    }
}
