package com.zerog.ia.installer.hosts;

/**
 * Marks an action that can run on the operating system host of a multi-host project.
 */
public interface OSHostable {
}
