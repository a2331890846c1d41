package com.zerog.ia.installer.actions;

/**
 * A custom code action that comes as a plug-in: it installs as a CustomAction does, and
 * PlugInActionBuilder runs its own builder at build time.
 */
public class PlugInAction extends CustomAction {
}
