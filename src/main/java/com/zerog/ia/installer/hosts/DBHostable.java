package com.zerog.ia.installer.hosts;

/**
 * Marks an action that can run on a database server host of a multi-host project.
 */
public interface DBHostable {
}
