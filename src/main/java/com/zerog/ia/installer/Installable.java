package com.zerog.ia.installer;

/**
 * A piece of the install tree that installs itself (and what it holds) when the install runs.
 */
public interface Installable {
    void install() throws Exception;
}
