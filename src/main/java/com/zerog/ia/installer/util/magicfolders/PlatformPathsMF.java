package com.zerog.ia.installer.util.magicfolders;

/** A magic folder whose default path the project sets for each platform (Windows, Mac OS X, Unix, classic Mac OS). */
public abstract class PlatformPathsMF extends MagicFolder {
    protected PlatformPathsMF(String path) {
        super(path, true);
    }

    protected abstract String[] paths();

    public String getWin32MagicFolderPath() {
        return paths()[0];
    }

    public void setWin32MagicFolderPath(String path) {
        paths()[0] = path;
    }

    public String getMacXMagicFolderPath() {
        return paths()[1];
    }

    public void setMacXMagicFolderPath(String path) {
        paths()[1] = path;
    }

    public String getSolarisMagicFolderPath() {
        return paths()[2];
    }

    public void setSolarisMagicFolderPath(String path) {
        paths()[2] = path;
    }

    public String getMacMagicFolderPath() {
        return paths()[3];
    }

    public void setMacMagicFolderPath(String path) {
        paths()[3] = path;
    }
}
