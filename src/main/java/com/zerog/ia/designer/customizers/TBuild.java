/*
 * The Build task: the project's build configurations, the targets of the one chosen (built
 * without a VM or not), its output folder and web/CD installers, and the Build button, which builds
 * the configuration through ProjectController.startBuild and shows the build's messages.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.build.BuildConfiguration;
import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.Installer;
import com.zerog.util.IAResourceBundle;

import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import unnamed.BuildListener;
import unnamed.ProjectController;

/**
 * Implements BuildListener so that a running build can report to this page: its messages and
 * errors go through onMessage and onError into the log. The combo box drives the page. Choosing an
 * item fills the fields through showConfiguration, and Build writes those fields back into the
 * chosen configuration.
 */
public class TBuild extends TaskCustomizer implements BuildListener {
    private final JComboBox configurations = new JComboBox();
    private final JPanel targets = new JPanel(new GridLayout(0, 2));
    private final JTextField outputLocation = new JTextField(30);
    private final JCheckBox web = new JCheckBox(IAResourceBundle.getValue("Designer.Customizer.TBuild.web"));
    private final JCheckBox cd = new JCheckBox(IAResourceBundle.getValue("Designer.Customizer.TBuild.cd"));
    private final JButton buildButton = new JButton(IAResourceBundle.getValue("Designer.Customizer.TBuild.build"));
    private final JTextArea log = new JTextArea(8, 40);
    /**
     * The configuration last passed to showConfiguration. refresh reads it to pick the same
     * configuration again after it refills the combo box.
     */
    private BuildConfiguration shown;

    public TBuild(ZGTaskButton button, DesignerHost host) {
        super(button, host);
    }

    /**
     * Adds rows 1 to 4 of the grid bag: the options, the target boxes, the Build button and the
     * log. Only the log has a vertical weight of 1.0, so it takes all the extra height.
     */
    public void createUI() {
        super.createUI();
        log.setEditable(false);
        JPanel options = new JPanel(new GridLayout(0, 1));
        options.add(configurations);
        options.add(outputLocation);
        options.add(web);
        options.add(cd);
        addComponent(options, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 6, 6), GridBagConstraints.NORTH, 1.0, 0.0);
        addComponent(targets, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 6, 6), GridBagConstraints.NORTH, 1.0, 0.0);
        addComponent(buildButton, 0, 3, 1, 1, GridBagConstraints.NONE, new Insets(0, 6, 6, 6), GridBagConstraints.EAST, 1.0, 0.0);
        addComponent(new JScrollPane(log), 0, 4, 1, 1, GridBagConstraints.BOTH, new Insets(0, 6, 6, 6), GridBagConstraints.CENTER, 1.0, 1.0);
        // Each change of selection shows that configuration. This includes the changes that
        // removeAllItems and the first addItem make while refresh runs.
        configurations.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showConfiguration((BuildConfiguration) configurations.getSelectedItem());
            }
        });
        buildButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                startBuild();
            }
        });
    }

    /** Lists the project's configurations (a default one where it has none). */
    protected void refresh() {
        // The selection is read before removeAllItems, because clearing the combo box selects
        // nothing and, through the listener, resets shown.
        BuildConfiguration keep = shown;
        configurations.removeAllItems();
        // With no project the list is empty, so the combo box stays empty and Build is disabled
        // below.
        Vector all = installer == null ? new Vector() : installer.getBuildConfigurations();
        for (int i = 0; i < all.size(); i++) {
            configurations.addItem(all.elementAt(i));
        }
        // The generated default goes into the combo box only, not into the project's list of
        // configurations.
        if (installer != null && configurations.getItemCount() == 0) {
            configurations.addItem(BuildConfiguration.generateDefaultBuildConfiguration());
        }
        // For example, if the project has configurations A and B and B was shown, B is selected
        // again. If B is gone, A (the first item added) stays selected.
        if (keep != null && all.contains(keep)) {
            configurations.setSelectedItem(keep);
        }
        buildButton.setEnabled(installer != null);
    }

    public void setObjectWithConfiguration(Installer installer, BuildConfiguration configuration) {
        setObject(installer);
        configurations.setSelectedItem(configuration);
    }

    /**
     * On null only the target boxes are removed; the output field and the web and CD boxes keep
     * their last values.
     */
    private void showConfiguration(final BuildConfiguration c) {
        shown = c;
        targets.removeAll();
        if (c == null) {
            return;
        }
        outputLocation.setText(c.getBuildOutputLocation());
        web.setSelected(c.getBuildDistribution().isWantWebInstaller());
        cd.setSelected(c.getBuildDistribution().isWantCdRomInstaller());
        // Makes one box per target, named by its platform and checked when the target builds
        // without a VM. A click writes to the target at once, while the other fields reach the
        // configuration only when Build is pressed.
        Vector all = c.getBuildTargets();
        for (int i = 0; i < all.size(); i++) {
            final BuildTarget target = (BuildTarget) all.elementAt(i);
            final JCheckBox box = new JCheckBox(target.getPlatformType().getName(), target.isBuildNoVM());
            box.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    target.setBuildNoVM(box.isSelected());
                    installer.setSaveDirty(true);
                }
            });
            targets.add(box);
        }
        // The boxes are added to a panel that may already be shown, so it must lay them out again.
        targets.revalidate();
    }

    public BuildConfiguration getCurrentBuildConfiguration() {
        return (BuildConfiguration) configurations.getSelectedItem();
    }

    /** Takes the fields into the configuration and builds it on a thread of its own. */
    private void startBuild() {
        final BuildConfiguration c = getCurrentBuildConfiguration();
        c.setBuildOutputLocation(outputLocation.getText().trim());
        c.getBuildDistribution().setWantWebInstaller(web.isSelected());
        c.getBuildDistribution().setWantCdRomInstaller(cd.isSelected());
        // Build stays disabled until the build thread ends, so a second build can't start on top
        // of the first.
        buildButton.setEnabled(false);
        log.setText("");
        // The project is captured in a final local, so the thread builds the project it was
        // started for even if the page is given another project meanwhile.
        final Installer building = installer;
        new Thread("Build") {
            public void run() {
                // The build runs on this worker thread with this page as its listener, and it
                // returns whether the build passed.
                final boolean passed = ProjectController.forInstaller(building).startBuild(c, TBuild.this);
                // The result goes through onMessage, so it is queued on the event thread after the
                // messages the build sent before it.
                onMessage(IAResourceBundle.getValue(passed ? "Designer.Customizer.TBuild.buildPassed" : "Designer.Customizer.TBuild.buildFailed"));
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        buildButton.setEnabled(true);
                    }
                });
            }
        }.start();
    }

    /**
     * Called from the build thread. invokeLater appends on the event thread, in the order the
     * messages arrive.
     */
    public void onMessage(final String message) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                log.append(message + "\n");
            }
        });
    }

    /**
     * The exception's text is logged as a message; a null exception shows as "null".
     */
    public void onError(Exception ex) {
        onMessage(String.valueOf(ex));
    }
}
