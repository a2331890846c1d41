package com.zerog.ia.installer;

import com.zerog.ia.script.AbstractScriptObject;

import java.util.Vector;

import unnamed.FileMatcher;
import unnamed.InstallFile;

/**
 * The include and exclude patterns (PatternAtom) of a folder-contents action: a file below the
 * source folder is taken when an include pattern takes it (or there is none) and every exclude
 * pattern lets it through.
 */
public class SimplePatternMatcher extends AbstractScriptObject implements FileMatcher {
    private Vector includePatterns = new Vector();
    private Vector excludePatterns = new Vector();

    public static String[] getSerializableProperties() {
        return new String[]{"includePatterns", "excludePatterns"};
    }

    public Vector getIncludePatterns() {
        return includePatterns;
    }

    public void setIncludePatterns(Vector patterns) {
        includePatterns = patterns == null ? new Vector() : patterns;
    }

    public Vector getExcludePatterns() {
        return excludePatterns;
    }

    public void setExcludePatterns(Vector patterns) {
        excludePatterns = patterns == null ? new Vector() : patterns;
    }

    public boolean matchesFileFilter(InstallFile file, InstallFile source) {
        boolean included = includePatterns.isEmpty();
        for (int i = 0; !included && i < includePatterns.size(); i++) {
            included = ((PatternAtom) includePatterns.elementAt(i)).matchesFileFilter(file, source);
        }
        for (int i = 0; included && i < excludePatterns.size(); i++) {
            included = ((PatternAtom) excludePatterns.elementAt(i)).matchesFileFilter(file, source);
        }
        return included;
    }
}
