package com.zerog.ia.designer.customizers;

/**
 * The designer's editor of the InstallCompleteAction action: its step title and its message.
 */
public class AInstallCompleteAction extends AIntroAction {
}
