package com.zerog.ia.installer.actions;

/**
 * An uninstall custom code action that comes as a plug-in: it runs as a UCustomAction does, and
 * PlugInUActionBuilder runs its own builder at build time.
 */
public class PlugInUAction extends UCustomAction {
}
