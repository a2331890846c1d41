package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.util.VariableFacade;

import java.io.File;

/** A rule that holds when a file or folder exists at the path (its variables resolved). */
public class FileFolderPathChk extends Rule {
    private String path = "";

    public static String[] getSerializableProperties() {
        return new String[]{"ruleId", "path"};
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean evaluateRule() {
        return new File(VariableFacade.getInstance().substitute(path)).exists();
    }
}
