/*
 * Marks the actions that work on an IBM i (OS/400) host.
 */
package com.zerog.ia.installer.iseries;

public interface OS400Action {
}
