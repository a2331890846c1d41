package com.zerog.ia.installer.util;

import unnamed.InstallConsole;

/**
 * Marker interface for consoles which are "preflightable."
 */
public interface PreflightableConsole extends InstallConsole {

}
