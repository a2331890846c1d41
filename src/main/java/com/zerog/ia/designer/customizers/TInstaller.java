/*
 * The Project task: its pages (here the info page, TProjInfo) in tabs.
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
 * Holds one page in a tab and passes to it the project this task is given.
 */
public class TInstaller extends TaskCustomizer {
    private final JTabbedPane pages = new JTabbedPane();
    /**
     * The pages in tab order. Each one is a TaskCustomizer with no button of its own.
     */
    private final TaskCustomizer[] customizers;

    public TInstaller(ZGTaskButton button, DesignerHost host) {
        super(button, host);
        customizers = new TaskCustomizer[]{new TProjInfo(null, host)};
    }

    public void createUI() {
        super.createUI();
        // A page builds its UI before it is added as a tab, so the tab shows a complete page.
        customizers[0].createUI();
        pages.addTab(IAResourceBundle.getValue("Designer.Customizer.TProjInfo.title"), customizers[0]);
        addComponent(pages, 0, 1, 1, 1, GridBagConstraints.BOTH, new Insets(0, 6, 6, 6), GridBagConstraints.CENTER, 1.0, 1.0);
    }

    /**
     * Every page gets the same project as the task.
     */
    public void setObject(Object bean) {
        super.setObject(bean);
        for (int i = 0; i < customizers.length; i++) {
            customizers[i].setObject(bean);
        }
    }

    /** The page of that class, or null. */
    public TaskCustomizer findCustomizer(Class c) {
        // Uses isInstance, so a page of a subclass also matches, and the first match wins.
        for (int i = 0; i < customizers.length; i++) {
            if (c.isInstance(customizers[i])) {
                return customizers[i];
            }
        }
        return null;
    }

    public void showFirstPanel() {
        pages.setSelectedIndex(0);
    }

    /**
     * Sends the current project again to the task and to every page.
     */
    public void reloadProject() {
        setObject(installer);
    }
}
