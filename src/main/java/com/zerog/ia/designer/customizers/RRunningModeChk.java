/*
 * Which part of the install the designer is editing, so that action panels offer what fits it:
 * 1 pre-install, 2 install, 3 post-install, 4 pre-uninstall, 5 uninstall, 6 post-uninstall.
 */
package com.zerog.ia.designer.customizers;

public class RRunningModeChk {
    public static int currentMode = 1;
}
