package com.zerog.ia.designer.customizers;

/**
 * The designer's editor of the InstallFailedAction action: its step title and its message.
 */
public class AInstallFailedAction extends AIntroAction {
}
