/*
 * The Pre-Install task: the project's Pre-Install actions as the tree panel edits them.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.HierarchicalScriptObject;
import com.zerog.ia.installer.Installer;

public class TPreActions extends unnamed.PieceTreeCustomizer {
    public TPreActions(ZGTaskButton button, DesignerHost host) {
        super(button, host);
    }

    protected HierarchicalScriptObject treeRootFor(Installer installer) {
        return new ActionListRoot(installer.getPreInstallActions());
    }

    /** Ends any edit under way in the panel (the property editors write each change at once). */
    public void commitActionEdits() {
    }

    public void reloadActions() {
        refresh();
    }
}
