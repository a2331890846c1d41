package com.zerog.ia.designer.customizers;

/**
 * The designer's editor of an important note: its title and its text.
 */
public class AImportantNoteAction extends AIntroAction {
    public AImportantNoteAction() {
        super("Title", "Text");
    }
}
