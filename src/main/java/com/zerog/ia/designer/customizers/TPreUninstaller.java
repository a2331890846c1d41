/*
 * The Pre-Uninstall task: the project's Pre-Uninstall actions, shown as a read-only tree.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;

public class TPreUninstaller extends TaskCustomizer {
	public TPreUninstaller(ZGTaskButton button, DesignerHost host) {
		super(button, host);
	}

	protected void refresh() {
		showPieceTree(installer == null ? null : installer.getPreUninstallActions());
	}

	/** Ends any edit under way in the panel (the read-only tree has none). */
	public void commitActionEdits() {
	}

	public void reloadActions() {
		refresh();
	}
}
