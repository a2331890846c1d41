/*
 * The Organization task: the project's install tree as the tree panel edits it.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;

public class TInstallTree extends unnamed.PieceTreeCustomizer {
    public TInstallTree(ZGTaskButton button, DesignerHost host) {
        super(button, host);
    }

    public void resetTree() {
        refresh();
    }

    public void reloadTree() {
        refresh();
    }

    /** The panel the edit menu works on within this task: the tree panel itself. */
    public TaskCustomizer getSelectedCustomizer() {
        return this;
    }
}
