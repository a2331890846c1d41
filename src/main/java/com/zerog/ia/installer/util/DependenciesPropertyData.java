package com.zerog.ia.installer.util;

/**
 * A file a custom code action needs besides its own jar: its name and the folder it is in
 * (a path that may hold access path variables).
 */
public class DependenciesPropertyData extends com.zerog.ia.script.AbstractScriptObject {
    private String propertyName;
    private String propertyPath;

    public DependenciesPropertyData() {
    }

    public DependenciesPropertyData(String name, String path) {
        propertyName = name;
        propertyPath = path;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String name) {
        propertyName = name;
    }

    public String getPropertyPath() {
        return propertyPath;
    }

    public void setPropertyPath(String path) {
        propertyPath = path;
    }

    public static String[] getSerializableProperties() {
        return new String[]{"propertyName", "propertyPath"};
    }
}
