/*
 * The Post-Uninstall task: the project's Post-Uninstall actions as the tree panel edits them.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.AbstractActionsContainer;
import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.HierarchicalScriptObject;
import com.zerog.ia.installer.Installer;

public class TPostUninstaller extends unnamed.PieceTreeCustomizer {
    public TPostUninstaller(ZGTaskButton button, DesignerHost host) {
        super(button, host);
    }

    protected HierarchicalScriptObject treeRootFor(Installer installer) {
        return new ActionListRoot(installer.getPostUninstallActions());
    }

    protected AbstractActionsContainer createActionsContainer() {
        return new unnamed.UninstallerActionsContainer(this);
    }

    /** Ends any edit under way in the panel (the property editors write each change at once). */
    public void commitActionEdits() {
    }

    public void reloadActions() {
        refresh();
    }
}
