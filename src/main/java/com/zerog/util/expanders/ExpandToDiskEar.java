package com.zerog.util.expanders;

/**
 * Expands an enterprise application archive (ear): it is a zip archive.
 */
public class ExpandToDiskEar extends ExpandToDiskJar {
}
