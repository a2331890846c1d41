package com.zerog.ia.installer;

/**
 * An action that installs a resource of the project (a merge module archive): its folder and name.
 */
public interface ResourceUser {
    public String getResourcePath();

    public void setResourcePath(String path);

    public String getResourceName();

    public void setResourceName(String name);
}
