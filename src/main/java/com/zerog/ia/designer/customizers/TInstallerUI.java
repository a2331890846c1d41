/*
 * The Installer UI task: its pages (here the look page, TPanelLF) in tabs.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.util.IAResourceBundle;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JTabbedPane;

/**
 * Holds its pages in tabs and passes to each of them the project this task is given.
 */
public class TInstallerUI extends TaskCustomizer {
    private final JTabbedPane pages = new JTabbedPane();
    /**
     * The pages in tab order. Each is built with a null button because it is a tab, not a task.
     */
    private final TaskCustomizer[] panels;

    public TInstallerUI(ZGTaskButton button, DesignerHost host) {
        super(button, host);
        panels = new TaskCustomizer[]{new TPanelLF(null, host)};
    }

    public void createUI() {
        super.createUI();
        // The page builds its UI before it is added as a tab.
        panels[0].createUI();
        pages.addTab(IAResourceBundle.getValue("Designer.Customizer.TPanelLF.title"), panels[0]);
        addComponent(pages, 0, 1, 1, 1, GridBagConstraints.BOTH, new Insets(0, 6, 6, 6), GridBagConstraints.CENTER, 1.0, 1.0);
    }

    public void setObject(Object bean) {
        super.setObject(bean);
        for (int i = 0; i < panels.length; i++) {
            // Every page is given the same project as the task.
            panels[i].setObject(bean);
        }
    }

    /** The page of that class, or null. */
    public TaskCustomizer findPanelCustomizer(Class c) {
        // isInstance also matches a subclass, and the first match in tab order is returned.
        for (int i = 0; i < panels.length; i++) {
            if (c.isInstance(panels[i])) {
                return panels[i];
            }
        }
        return null;
    }

    /**
     * Goes back to the first tab.
     */
    public void resetPanels() {
        pages.setSelectedIndex(0);
    }
}
