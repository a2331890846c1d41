package com.zerog.util.expanders;

/**
 * Expands a web application archive (war): it is a zip archive.
 */
public class ExpandToDiskWar extends ExpandToDiskJar {
}
