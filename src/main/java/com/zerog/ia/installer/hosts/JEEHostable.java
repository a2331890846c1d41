package com.zerog.ia.installer.hosts;

/**
 * Marks an action that can run on a Java EE application server host of a multi-host project.
 */
public interface JEEHostable {
}
