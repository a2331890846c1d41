/*
 * Shows a message panel while a single Action installs itself on a worker thread, then moves the
 * wizard on by posting a synthetic action event to the system event queue. setAction must be
 * called before runInstallAction. runInstallAction finds the enclosing install frame, disables the
 * four navigation buttons and shows a wait cursor. A progress listener drives the frame's progress
 * bar, its status text and the panel's two labels, but only when the action reports a positive
 * time estimate and is not a custom action asking for an indeterminate dialog. The public static
 * helpers give the anonymous listener and thread access to the panel's private state.
 */
package com.zerog.ia.installer.util;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.actions.CustomAction;
import com.zerog.ia.installer.events.EndEvent;
import com.zerog.ia.installer.exceptions.ListenerUnknownException;
import com.zerog.util.IAResourceBundle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import unnamed.ZeroGComponentFactory;
import unnamed.DebugLog;
import unnamed.ZeroGFonts;
import unnamed.InstallFrame;
import unnamed.InstallProgressListener;
import unnamed.MessageArea;
import unnamed.PanelUtil;
import unnamed.ProgressEvent;
import unnamed.StartEvent;
import unnamed.TextLabel;

public class GenericInstallPanel extends ZGInstallPanelProxy
{

    /**
     * Loads the default message from the resource bundle, then builds and lays out the two labels;
     * the action and frame stay null until setAction and runInstallAction.
     */
    public GenericInstallPanel()
    {
        super(null);
        message = IAResourceBundle.getValue("GenericInstallPanel.message");
        action = null;
        installerPanel = null;
        progressListener = null;
        initComponents();
        layoutComponents();
    }

    public void runInstallAction()
    {
        // The frame is looked up here rather than in the constructor; the null checks in the
        // progress helpers below make them do nothing until this has run.
        installerPanel = (InstallFrame) PanelUtil.getInstallFrame((Component) super.contentPanel);
        setNavigationEnabled(false);
        // Cursor type 3 is Cursor.WAIT_CURSOR.
        installerPanel.setCursor(new Cursor(3));
        if(action != null)
            runActionInThread();
        else
        {
            System.err.println("GenericInstallPanel: Action to run was null");
            // With no action there is nothing to run, so an ACTION_PERFORMED event (id 1001) with
            // the Next button as source is queued at once to move on.
            ActionEvent ae = new ActionEvent(installerPanel.getNavigationControls().getNextButton(), 1001, "GenericInstallPanel: next");
            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(ae);
        }
    }

    /**
     * Enables or disables Previous, Next, Cancel and Help together.
     */
    private void setNavigationEnabled(boolean b)
    {
        installerPanel.getNavigationControls().getPreviousButton().setEnabled(b);
        installerPanel.getNavigationControls().getNextButton().setEnabled(b);
        installerPanel.getNavigationControls().getCancelButton().setEnabled(b);
        installerPanel.getNavigationControls().getHelpButton().setEnabled(b);
    }

    /**
     * Detaches the listener only if one is attached and then clears the field, so a second call
     * does nothing; a ListenerUnknownException is only printed.
     */
    private void removeProgressListener()
    {
        try
        {
            if(progressListener != null)
            {
                action.removeListener(progressListener);
                progressListener = null;
            }
        }
        catch(ListenerUnknownException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A fresh listener is created for each run, so its accumulated progress starts at zero; it is
     * registered with the current action.
     */
    private void addProgressListener()
    {
        try
        {
            progressListener = new InstallProgressListener() {

                public void onStart(StartEvent se)
                {
                    // Start resets the bar to zero, blanks the status line and calls enableButtons
                    // and showProgressBar on the frame's navigation controls.
                    setPanelProgress(GenericInstallPanel.this, 0);
                    setPanelStatus(GenericInstallPanel.this, "");
                    enablePanelNavigation(GenericInstallPanel.this);
                }

                public void onProgress(ProgressEvent pe)
                {
                    // Events that arrive after the worker thread has cleared the action are
                    // ignored.
                    if(getPanelAction(GenericInstallPanel.this) != null)
                    {
                        // Increments are fractions of the whole: three increments of 0.25 give
                        // 0.75 and a bar value of 75. A sum above 1.0 is only logged, not capped.
                        accumulatedProgress += pe.getIncrement();
                        if(accumulatedProgress > 1F)
                            DebugLog.debug((new StringBuffer()).append("Action Reporting Greater than 100% done: ").append(accumulatedProgress).toString());
                        setPanelProgress(GenericInstallPanel.this, (int)(accumulatedProgress * 100F));
                        String statText = pe.getStatusText();
                        // Each of the three texts is optional; a null one leaves the matching
                        // display unchanged.
                        if(statText != null)
                            getPanelInstaller(GenericInstallPanel.this).setStatusText(statText);
                        String message = pe.getMessageText();
                        if(message != null)
                            setPanelMessage(GenericInstallPanel.this, message);
                        String statDetail = pe.getDetailText();
                        if(statDetail != null)
                            setPanelStatus(GenericInstallPanel.this, statDetail);
                    }
                }

                public void onEnd(EndEvent ee)
                {
                    // End forces the bar to 100, blanks the status line, hides the bar and pins
                    // the sum at 1.0.
                    setPanelProgress(GenericInstallPanel.this, 100);
                    setPanelStatus(GenericInstallPanel.this, "");
                    finishPanelProgress(GenericInstallPanel.this);
                    accumulatedProgress = 1.0F;
                }

                public float accumulatedProgress;


            };
            action.addListener(progressListener);
        }
        catch(ListenerUnknownException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Runs the action on a new thread so the event dispatch thread stays free to repaint progress;
     * whatever happens, the thread logs the status and posts the next event.
     */
    private void runActionInThread()
    {
        Thread runAction = new Thread() {

            public void run()
            {
                // The status with report level 95 is kept only if installSelf throws; a normal run
                // replaces it with the action's own status.
                IAStatus stat = new IAStatus(getPanelAction(GenericInstallPanel.this), 95);
                try
                {
                    boolean showIndeterminateDialog = false;
                    StartEvent se;
                    if(getPanelAction(GenericInstallPanel.this) instanceof CustomAction)
                        showIndeterminateDialog = ((CustomAction)getPanelAction(GenericInstallPanel.this)).getShowIndeterminateDialog();
                    // Progress is monitored only when the action estimates a positive install time
                    // and, for a CustomAction, does not ask for an indeterminate dialog.
                    boolean runningWithMonitor = getPanelAction(GenericInstallPanel.this).getEstimatedTimeToInstallSelf() > 0L && !showIndeterminateDialog;
                    if(runningWithMonitor)
                    {
                        // The listener is attached before the start event is dispatched, so
                        // onStart reaches it.
                        attachProgressListener(GenericInstallPanel.this);
                        se = new StartEvent(this);
                        getPanelAction(GenericInstallPanel.this).processEvent(se);
                    }
                    stat = getPanelAction(GenericInstallPanel.this).installSelf();
                    if(runningWithMonitor)
                    {
                        EndEvent ee = new EndEvent(this);
                        getPanelAction(GenericInstallPanel.this).processEvent(ee);
                        detachProgressListener(GenericInstallPanel.this);
                    }
                    // Clearing the action turns any late progress events into no-ops in
                    // onProgress.
                    setPanelAction(GenericInstallPanel.this, null);
                }
                catch(Throwable e)
                {
                    // The throwable's text is added to the status at level 97, and a report level
                    // of -3 is changed to -2.
                    stat.addMessage(e.toString(), 97);
                    if(stat.getReportLevel() == -3)
                        stat.setReportLevel(-2);
                    System.err.println((new StringBuffer()).append("Exception running install action:\n    ").append(e).toString());
                    if(DebugLog.isDebugEnabled())
                        e.printStackTrace();
                }
                finally
                {
                    // After a normal monitored run the listener is already detached and this call
                    // does nothing; after a failure it removes the listener that is still
                    // registered.
                    detachProgressListener(GenericInstallPanel.this);
                    IAStatusLog.getInstance().addStatus(stat);
                    // Here the event source is AAMgr.eventSource rather than the Next button, and
                    // the event is queued, so it is handled later on the event dispatch thread.
                    ActionEvent ae = new ActionEvent(AAMgr.eventSource, 1001, "GenericInstallPanel: next");
                    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(ae);
                }
            }

        };
        runAction.start();
    }

    public void setAction(Action a)
    {
        action = a;
    }

    /**
     * Rereads the message from the resource bundle and substitutes variables again, so values set
     * since construction appear; it always returns true.
     */
    public boolean refreshMessage(CustomCodePanelProxy panel)
    {
        message = IAResourceBundle.getValue("GenericInstallPanel.message");
        messageLabel.setMessage(VariableFacade.getInstance().substitute(message));
        return true;
    }

    private void initComponents()
    {
        // Variables in the message are substituted once here; refreshMessage repeats this later.
        messageLabel = new MessageArea(VariableFacade.getInstance().substitute(message), 1, 4);
        messageLabel.setFont(ZeroGFonts.messageFont);
        spacerLabel = ZeroGComponentFactory.createLabel("   ");
        spacerLabel.setFont(ZeroGFonts.statusFont);
    }

    private void layoutComponents()
    {
        super.contentPanel.addComponent(messageLabel, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0D, 1.0D);
        super.contentPanel.setBackground(Color.white);
        super.contentPanel.addComponent((Component) spacerLabel, 0, 1, 0, 0, 2, new Insets(0, 0, 0, 0), 16, 1.0D, 0.0D);
    }

    /**
     * Back and Cancel are refused while this panel is shown, in line with the buttons disabled
     * during the run.
     */
    public boolean isBackAllowed()
    {
        return false;
    }

    public boolean isCancelAllowed()
    {
        return false;
    }

    public String getTitleProxy()
    {
        return IAResourceBundle.getValue("GenericInstallPanel.title");
    }

    private void enableNavigation()
    {
        if(installerPanel != null)
        {
            installerPanel.getNavigationControls().enableButtons();
            installerPanel.getNavigationControls().showProgressBar();
        }
    }

    private void finishProgress()
    {
        if(installerPanel != null)
            installerPanel.getNavigationControls().hideProgressBar();
    }

    private void setProgressValue(int value)
    {
        if(installerPanel != null)
            installerPanel.getNavigationControls().getProgressBar().setValue(value);
    }

    private void setMessageText(String message)
    {
        // An empty status is replaced with three spaces, the spacer's initial text, so the label
        // is never given an empty string.
        if(message.length() == 0)
            message = "   ";
        spacerLabel.setText(message);
    }

    private void setDisplayMessage(String message)
    {
        messageLabel.setMessage(message);
    }

    private String message;
    private Action action;
    private InstallFrame installerPanel;
    private MessageArea messageLabel;
    private TextLabel spacerLabel;
    private InstallProgressListener progressListener;

    /**
     * These static helpers are how the anonymous listener and worker thread reach the panel's
     * private members.
     */
    public static void setPanelProgress(GenericInstallPanel panel, int n)
    {
        panel.setProgressValue(n);
    }

    public static void setPanelStatus(GenericInstallPanel panel, String s)
    {
        panel.setMessageText(s);
    }

    public static void enablePanelNavigation(GenericInstallPanel panel)
    {
        panel.enableNavigation();
    }

    public static Action getPanelAction(GenericInstallPanel panel)
    {
        return panel.action;
    }

    public static InstallFrame getPanelInstaller(GenericInstallPanel panel)
    {
        return panel.installerPanel;
    }

    public static void setPanelMessage(GenericInstallPanel panel, String s)
    {
        panel.setDisplayMessage(s);
    }

    public static void finishPanelProgress(GenericInstallPanel panel)
    {
        panel.finishProgress();
    }

    public static void attachProgressListener(GenericInstallPanel panel)
    {
        panel.addProgressListener();
    }

    public static void detachProgressListener(GenericInstallPanel panel)
    {
        panel.removeProgressListener();
    }

    public static Action setPanelAction(GenericInstallPanel panel, Action action)
    {
        return panel.action = action;
    }



}
