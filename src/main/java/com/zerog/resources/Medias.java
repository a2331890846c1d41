package com.zerog.resources;

import java.util.Vector;

/**
 * The list of Media suggested for a distribution, in order.
 */
public class Medias extends Vector {
    public void addMedia(Media media) {
        addElement(media);
    }
}
