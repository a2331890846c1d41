package com.zerog.util.expanders;

/**
 * Expands a Java archive (jar): it is a zip archive.
 */
public class ExpandToDiskJar extends ExpandToDiskZip {
}
