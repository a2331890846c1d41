/*
 * The designer window as the task panels see it: the project's clipboard and the edit menu's state.
 */
package com.zerog.ia.designer;

import com.zerog.ia.installer.InstallPiece;

import java.util.Vector;

public interface DesignerHost {
    InstallPiece getClipboardPieceCopy();

    void setClipboardPiece(InstallPiece piece);

    Vector getClipboardRulesCopy();

    void setClipboardRules(Vector rules);

    void showPasteWarning(int rule);

    void setDirtyFlags(boolean isDirty);

    void refreshClipboardState();

    void resetAllFlags();
}
