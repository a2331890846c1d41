package com.zerog.ia.installer.actions;

/** A shortcut to a file that a component manifest (DIM) installs, named by its installed path (with variables). */
public class CreateDIMFileShortcut extends CreateShortcut {
    private String filePath;

    public static String[] getSerializableProperties() {
        return new String[]{"filePath", "destinationName", "shortcutName", "args", "ruleExpression"};
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTargetPath() {
        return filePath == null ? null : variableFacade.substitute(filePath);
    }
}
