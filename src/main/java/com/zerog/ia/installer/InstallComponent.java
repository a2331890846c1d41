package com.zerog.ia.installer;

/**
 * A component of the product: the unit that actions belong to and that is installed and
 * uninstalled as one.
 */
public class InstallComponent extends InstallPiece {
}
