/*
 * What the reading and writing of project scripts runs in: the class loader that finds the
 * classes a project names.
 */
package com.zerog.ia.script;

public interface ScriptEnvironment {
    public ClassLoader getClassLoader();
}
