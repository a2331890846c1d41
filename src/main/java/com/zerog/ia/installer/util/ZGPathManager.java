package com.zerog.ia.installer.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the access paths ($IA_HOME$, ...) that stored file paths are written against, and turns
 * such paths back into real ones.
 */
public class ZGPathManager {
    // the designer puts its design-time manager in place; the project file's folder is $IA_PROJECT_DIR$
    public static void setInstance(ZGPathManager manager) {
        instance = manager;
    }

    public void setProjectFile(java.io.File f) {
        addAccessPath("IA_PROJECT_DIR", f.getAbsoluteFile().getParent());
    }
    // access paths of the project being built
    /** Sets an access path ("$IA_PROJECT_DIR$" or "IA_PROJECT_DIR") to a folder. */
    public void addAccessPath(String name, String path) {
        accessPaths.put(name.replace("$", ""), path);
    }

    // merge mode: the designer reads sources from a merged project's own paths
    private boolean mergeModeActive = false;

    public boolean isMergeModeActive() {
        return mergeModeActive;
    }

    public void setMergeModeActive(boolean value) {
        mergeModeActive = value;
    }

    /** Turns a stored path back into the form shown to the user; outside the designer it stays as stored. */
    public String restorePath(String path) {
        return path;
    }

    /** Writes a path against the access path it lies under; outside the designer it stays as given. */
    public String createPathBasedOnAccessPath(String path) {
        return path;
    }

    private static ZGPathManager instance;
    private final Map accessPaths = new HashMap();

    public static ZGPathManager getInstance() {
        if (instance == null) {
            instance = new ZGPathManager();
        }
        return instance;
    }

    /** Sets $IA_HOME$ to the directory the program was started from by its launcher. */
    public void initialize() {
        accessPaths.put("IA_HOME", System.getProperty("lax.root.install.dir", System.getProperty("user.dir")));
    }

    /** Replaces each known $NAME$ in the path by its access path; unknown names stay. */
    public String getSubstitutedFilePath(String path) {
        if (path == null) {
            return null;
        }
        StringBuffer result = new StringBuffer();
        int from = 0;
        int start;
        while ((start = path.indexOf('$', from)) != -1) {
            int end = path.indexOf('$', start + 1);
            if (end == -1) {
                break;
            }
            Object value = accessPaths.get(path.substring(start + 1, end));
            if (value == null) {
                result.append(path.substring(from, end));
                from = end;
                continue;
            }
            result.append(path.substring(from, start)).append(value);
            from = end + 1;
        }
        result.append(path.substring(from));
        // in a build also the @NAME@ build-time variables, as the designer's path manager does
        if (unnamed.GlobalSettings.isBuildMode() && unnamed.BuildOptions.isBuildTimeVariablesEnabled()) {
            return BuildTimeVariableManager.getCurrent().substituteVariables(result.toString());
        }
        return result.toString();
    }
}
