package com.zerog.ia.installer.hosts;

/**
 * Marks a console action that may also be shown while the install runs (among the install
 * actions), not only before or after it.
 */
public interface ConsolesDisplayableInInstallPhase {
}
