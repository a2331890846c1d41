package com.zerog.ia.installer;

/** An image the installer shows while the pieces it belongs to install. */
public class Billboard extends InstallPiece {
    private String imagePath = "";

    public static String[] getSerializableProperties() {
        return new String[]{"imagePath"};
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
