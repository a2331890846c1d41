package com.zerog.ia.designer.customizers;

/**
 * The designer's editor of the IntroActionRemoveFeature action: its step title and its message.
 */
public class AIntroActionRemoveFeature extends AIntroAction {
}
