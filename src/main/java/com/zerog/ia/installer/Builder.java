package com.zerog.ia.installer;

/**
 * The build step of one kind of install piece (com.zerog.ia.builder.<class name>Builder): it
 * checks the piece and adds what the piece needs to the installer, through the build services.
 */
public interface Builder {
    public void build(BuildServices buildServices, InstallPiece installPiece);
}
