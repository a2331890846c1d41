package com.zerog.ia.installer.events;

import unnamed.InstallEvent;

/**
 * Sent when an install piece (or the installer as a whole) has finished its work.
 */
public class EndEvent extends InstallEvent {
    public static final int END = 1001;

    public EndEvent(Object source) {
        super(source, END, true);
    }
}
