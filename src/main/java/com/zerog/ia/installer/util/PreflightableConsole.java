package com.zerog.ia.installer.util;

import com.zerog.ia.api.priv.InstallConsole;

/**
 * Marker interface for consoles which are "preflightable."
 */
public interface PreflightableConsole extends InstallConsole {

}
