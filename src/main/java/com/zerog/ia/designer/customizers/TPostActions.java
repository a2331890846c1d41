/*
 * The Post-Install task: the project's Post-Install actions, shown as a read-only tree.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;

public class TPostActions extends TaskCustomizer {
	public TPostActions(ZGTaskButton button, DesignerHost host) {
		super(button, host);
	}

	protected void refresh() {
		showPieceTree(installer == null ? null : installer.getPostInstallActions());
	}

	/** Ends any edit under way in the panel (the read-only tree has none). */
	public void commitActionEdits() {
	}

	public void reloadActions() {
		refresh();
	}
}
