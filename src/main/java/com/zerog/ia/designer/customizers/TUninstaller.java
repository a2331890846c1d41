/*
 * The Uninstall task: the project's uninstall categories, shown as a read-only tree.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;

public class TUninstaller extends TaskCustomizer {
	public TUninstaller(ZGTaskButton button, DesignerHost host) {
		super(button, host);
	}

	protected void refresh() {
		showPieceTree(installer == null ? null : installer.getUninstallCategories());
	}

	public void setupUninstall() {
		setup();
	}

	/** Ends any edit under way in the panel (the read-only tree has none). */
	public void commitUninstallEdits() {
	}

	public void reloadUninstall() {
		refresh();
	}
}
