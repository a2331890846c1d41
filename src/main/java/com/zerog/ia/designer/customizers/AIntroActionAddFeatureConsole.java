package com.zerog.ia.designer.customizers;

/**
 * The designer's editor of the add-feature console intro: its title and its message.
 */
public class AIntroActionAddFeatureConsole extends AIntroActionConsole {
}
