package com.zerog.ia.installer;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.installpanels.InstallProgressActionPanel;
import com.zerog.ia.installer.util.GenericInstallPanel;
import com.zerog.ia.installer.util.ReplayVariableManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.SwingUtilities;

import unnamed.InstallFrame;
import unnamed.NavigationControls;

/**
 * Manages the installer's wizard window (InstallFrame) and its navigation buttons. Each panel
 * action shows its panel through showPanelAction, which waits until the user leaves it with Next;
 * Previous goes back through the panels shown before and Next comes forward again through them.
 * A panel is asked setupUI (false skips it), then panelIsDisplayed; okToContinue and
 * okToGoPrevious may keep the user on it. Cancel ends the installer as cancelled, Exit ends it
 * (once the install has run, both as after the last panel).
 */
public class AAMgr implements ActionListener {
    // an action's own dialog (a download's) is up over the frame
    private boolean dialogShowing = false;

    public void setDialogShowing(boolean showing) {
        dialogShowing = showing;
    }

    public boolean isDialogShowing() {
        return dialogShowing;
    }
    // the disk space check of the GUI install
    private com.zerog.ia.installer.actions.CheckDiskSpace checkDiskSpace;

    public com.zerog.ia.installer.actions.CheckDiskSpace getCheckDiskSpace() {
        if (checkDiskSpace == null) {
            checkDiskSpace = new com.zerog.ia.installer.actions.CheckDiskSpace();
        }
        return checkDiskSpace;
    }
    private static final AAMgr instance = new AAMgr();

    /** The Next button: an action event posted from it moves on to the next panel. */
    public static Object eventSource;

    private static final int NONE = 0;
    private static final int NEXT = 1;
    private static final int PREVIOUS = -1;

    private boolean exitButtonEnabled = true;
    /** Exit was pressed once the install had run, or Enter at the console's install-failed step: no further action runs. */
    public static boolean exitedAfterInstall;
    private InstallFrame frame;
    private final Vector shownActions = new Vector();
    private ZGInstallPanelProxy currentPanel;
    private int pressed = NONE;

    public static AAMgr getInstance() {
        return instance;
    }

    /** The install frame, made (not yet shown) on first use. */
    public synchronized InstallFrame getAAFrame() {
        if (frame == null) {
            runOnEventThread(new Runnable() {
                public void run() {
                    InstallFrame newFrame = new InstallFrame(IAResourceBundle.getValue("AAMgr.frameTitle"));
                    NavigationControls controls = newFrame.getNavigationControls();
                    controls.getNextButton().addActionListener(AAMgr.this);
                    controls.getPreviousButton().addActionListener(AAMgr.this);
                    controls.getCancelButton().addActionListener(AAMgr.this);
                    controls.getExitButton().addActionListener(AAMgr.this);
                    newFrame.addWindowListener(new WindowAdapter() {
                        public void windowClosing(WindowEvent e) {
                            cancel();
                        }
                    });
                    eventSource = controls.getNextButton();
                    frame = newFrame;
                }
            });
        }
        return frame;
    }

    public static NavigationControls getNavigationControls() {
        return getInstance().getAAFrame().getNavigationControls();
    }

    public void setExitButtonEnabled(boolean enabled) {
        exitButtonEnabled = enabled;
        if (frame != null) {
            frame.getNavigationControls().setExitButtonEnabled(enabled);
        }
    }

    public void setNextButtonEnabled(boolean enabled) {
        getNavigationControls().setNextButtonEnabled(enabled);
    }

    /** Busy state: the wait cursor, and no navigation while busy. */
    public void setWaiting(final boolean waiting) {
        runOnEventThread(new Runnable() {
            public void run() {
                getAAFrame().setWaiting(waiting);
                NavigationControls controls = getNavigationControls();
                controls.getNextButton().setEnabled(!waiting);
                controls.getPreviousButton().setEnabled(!waiting && shownActions.size() > 1);
            }
        });
    }

    public ZGInstallPanelProxy getCurrentPanel() {
        return currentPanel;
    }

    /** Shows the action's panel and returns when the user has gone on past it. */
    public void showPanelAction(InstallPanelAction action) {
        java.util.Properties before = new java.util.Properties();
        VariableManager.getInstance().exportTo(before);
        shownActions.addElement(action);
        int last = shownActions.size() - 1;
        int index = last;
        int direction = NEXT;
        while (index <= last) {
            if (index < 0) {
                index = 0;
                direction = NEXT;
            }
            if (!display((InstallPanelAction) shownActions.elementAt(index), index > 0)) {
                index += direction;
                continue;
            }
            direction = waitForButton();
            index += direction;
        }
        currentPanel = null;
        if (ReplayVariableManager.getInstance().getEnabled() && action.getPanel() != null) {
            ReplayVariableManager.getInstance().addChangedVariables(before, action.getPanel().getTitle()); // the panel's answers, for a recorded response file
        }
    }

    /** Runs an action in the generic panel with its progress; returns when it is done. */
    public void runAction(final Action action) {
        final GenericInstallPanel panel = new GenericInstallPanel();
        clearButton();
        runOnEventThread(new Runnable() {
            public void run() {
                resetButtons();
                show(panel);
                panel.setAction(action);
                panel.runInstallAction();
            }
        });
        waitForButton();
        currentPanel = null;
    }

    private boolean display(final InstallPanelAction action, final boolean previousAllowed) {
        final boolean[] shown = new boolean[1];
        clearButton();
        runOnEventThread(new Runnable() {
            public void run() {
                ZGInstallPanelProxy panel = action.getPanel();
                resetButtons();
                if (panel == null || !panel.setupUI(panel)) {
                    return;
                }
                show(panel);
                getNavigationControls().setPreviousButtonEnabled(previousAllowed && panel.isBackAllowed());
                getNavigationControls().getCancelButton().setEnabled(panel.isCancelAllowed());
                panel.panelIsDisplayed();
                shown[0] = true;
            }
        });
        return shown[0];
    }

    /** The install progress panel while the install tree installs: what is installed and how far; it does not wait. */
    public void showInstallProgress(final String status, final int percent) {
        runOnEventThread(new Runnable() {
            public void run() {
                if (currentPanel != InstallProgressActionPanel.getInstance() || currentPanel == null) {
                    InstallProgressActionPanel panel = new InstallProgressActionPanel(null);
                    panel.setupUI(panel);
                    show(panel);
                    getNavigationControls().getNextButton().setEnabled(false);
                    getNavigationControls().getPreviousButton().setEnabled(false);
                }
                InstallProgressActionPanel.getInstance().setProgress(status, percent);
            }
        });
    }

    private void show(ZGInstallPanelProxy panel) {
        InstallFrame installFrame = getAAFrame();
        installFrame.setWaiting(false);
        currentPanel = panel;
        installFrame.setPanel(panel, panel.getTitle());
        installFrame.setVisible(true);
    }

    private void resetButtons() {
        NavigationControls controls = getNavigationControls();
        controls.enableButtons();
        controls.setExitButtonEnabled(exitButtonEnabled);
    }

    /** Forgets an earlier press; called before a panel shows, so a press right after it is not lost. */
    private synchronized void clearButton() {
        pressed = NONE;
    }

    private synchronized int waitForButton() {
        while (pressed == NONE) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return NEXT;
            }
        }
        return pressed;
    }

    private synchronized void press(int button) {
        pressed = button;
        notifyAll();
    }

    /** Goes on, when the current panel agrees. */
    public void showNextStep() {
        if (currentPanel == null || currentPanel.okToContinue()) {
            press(NEXT);
        }
    }

    /** Goes back, when the current panel agrees. */
    public void showPreviousStep() {
        if (currentPanel == null && !shownActions.isEmpty() && !SwingUtilities.isEventDispatchThread()) { // an action between the panels (ShowDialogAction) goes back: the last panel shows again
            showPanelAction((InstallPanelAction) shownActions.remove(shownActions.size() - 1));
            return;
        }
        if (currentPanel == null || currentPanel.okToGoPrevious()) {
            press(PREVIOUS);
        }
    }

    public void actionPerformed(ActionEvent event) {
        if (frame == null) {
            return;
        }
        NavigationControls controls = frame.getNavigationControls();
        if (event.getSource() == controls.getNextButton()) {
            showNextStep();
        } else if (event.getSource() == controls.getPreviousButton()) {
            showPreviousStep();
        } else if ((event.getSource() == controls.getExitButton() || event.getSource() == controls.getCancelButton() && !LifeCycleManager.installing) && IAStatusLog.getInstance().getInstallWasStarted()) { // the install has run: end as Next after the last panel does (uninstaller, registry, log, response file)
            exitedAfterInstall = true;
            press(NEXT);
        } else if (event.getSource() == controls.getCancelButton()) {
            cancel();
        } else if (event.getSource() == controls.getExitButton()) {
            exit(IAStatusLog.getInstance().getExitValue());
        }
    }

    private void cancel() {
        IAStatusLog.getInstance().setInstallWasCancelled(true);
        exit(IAStatusLog.getInstance().getExitValue());
    }

    private void exit(int exitValue) {
        IAStatusLog.getInstance().writeLog();
        Installer installer = IAStatusLog.getInstaller();
        if (installer != null) {
            installer.exit(exitValue);
        } else {
            System.exit(exitValue);
        }
    }

    /** Closes the install frame at the end of the run. */
    public synchronized void close() {
        if (frame != null) {
            frame.dispose();
            frame = null;
        }
        shownActions.removeAllElements();
    }

    private static void runOnEventThread(Runnable task) {
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(task);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
