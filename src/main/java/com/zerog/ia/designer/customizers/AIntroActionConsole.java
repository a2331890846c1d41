package com.zerog.ia.designer.customizers;

/**
 * The designer's editor of a console intro: its title and its message.
 */
public class AIntroActionConsole extends AIntroAction {
    public AIntroActionConsole() {
        super("Title", "Message");
    }
}
