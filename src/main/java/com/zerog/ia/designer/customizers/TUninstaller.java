/*
 * The Uninstall task: the project's uninstall categories as the tree panel edits them.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.AbstractActionsContainer;
import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.HierarchicalScriptObject;
import com.zerog.ia.installer.Installer;

public class TUninstaller extends unnamed.PieceTreeCustomizer {
    public TUninstaller(ZGTaskButton button, DesignerHost host) {
        super(button, host);
    }

    protected HierarchicalScriptObject treeRootFor(Installer installer) {
        return new ActionListRoot(installer.getUninstallCategories());
    }

    protected AbstractActionsContainer createActionsContainer() {
        return new unnamed.UninstallerActionsContainer(this);
    }

    public void setupUninstall() {
        setup();
    }

    /** Ends any edit under way in the panel (the property editors write each change at once). */
    public void commitUninstallEdits() {
    }

    public void reloadUninstall() {
        refresh();
    }
}
