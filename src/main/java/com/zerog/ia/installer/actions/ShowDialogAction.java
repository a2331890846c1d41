/*
 * Shows a configurable modal message dialog from an installer or uninstaller step and records
 * which button closed it. installSelf builds the dialog from substituted text, adds cancel and
 * details buttons according to buttonCombination, registers this object as listener and shows it.
 * When a button is pressed, actionPerformed stores that button's dismissal action in
 * lastDismissalAction, writes the button index to a variable and disposes the dialog. After show
 * returns, installSelf reads lastDismissalAction to go back, go forward or cancel. The installing
 * flag, set on each call, decides whether navigation or install cancellation applies.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.GeneralAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.installpanels.InstallProgressActionPanel;
import com.zerog.ui.gui.iStandardDialog;
import com.zerog.util.IAResourceBundle;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;

import unnamed.ActionRegistry;
import unnamed.ZeroGDialogFactory;
import unnamed.ZeroGEnvironment;
import unnamed.ZeroGInstallState;
import unnamed.ZeroGFeatures;
import unnamed.ZeroGStandardDialog;

public class ShowDialogAction extends GeneralAction implements ActionListener {
	
	/**
	 * Feature flag checked by both canBeDisplayed and hasInstallPermissions.
	 */
	public static long displayPermission = ZeroGFeatures.SHOW_DIALOG_ACTION;
    public static final String visualNamePrefix = IAResourceBundle.getValue("Designer.Actions.ShowDialogAction.visualName")+": ";
    public static final String messageDialogPrefix = IAResourceBundle.getValue("Designer.Actions.ShowDialogAction.messageDialog")+" ";
    public static final String defaultTitle = IAResourceBundle.getValue("Designer.Customizer.noTitleSpecified");
    public static final String visualNameText = IAResourceBundle.getValue("Designer.Actions.ShowDialogAction.visualName");
    public static final String placeholderTitle = IAResourceBundle.getValue("Designer.Actions.ShowDialogAction.enterDialogTitleHere");
    public static final String placeholderLabel = IAResourceBundle.getValue("Designer.Actions.ShowDialogAction.enterDialogLabelHere");
    public static final String placeholderMessage = IAResourceBundle.getValue("Designer.Actions.ShowDialogAction.enterDialogMessageHere");
    public static final String placeholderButtonLabel = IAResourceBundle.getValue("Designer.Actions.ShowDialogAction.enterButtonLabel");
    public static final String noVariableMessage = IAResourceBundle.getValue("Designer.Customizer.noVariableSpecified");
    /**
     * The text fields hold raw strings. Their getters run variable substitution on every call, so
     * references are resolved when the dialog is built.
     */
    private String title;
    private String label;
    private String narrative;
    /**
     * Set by actionPerformed from the pressed button's dismissal action and read by installSelf. A
     * value of 0 means previous step, 2 means cancel, and any other value means next step.
     */
    private int lastDismissalAction;
    private int dismissalAction;
    /**
     * Not set in the constructor, so it starts at 0, which shows only the default button. A value
     * of 1 adds cancel, 2 adds details and 3 adds both.
     */
    private int buttonCombination;
    private int cancelDismissalAction;
    private int detailsDismissalAction;
    private String buttonLabel;
    private String cancelButtonLabel;
    private String detailsButtonLabel;
    /**
     * Receives the pressed button's index as a string: 0 for default, 1 for cancel, 2 for details.
     */
    private String variableName;
    private int alertLevel;
    /**
     * Transient, so it is not persisted. Each installSelf call overwrites it before the dialog is
     * shown.
     */
    private transient boolean installing;
    public iStandardDialog dialog;
    
    static {
        // Runs once when the class loads, registering it with its visual name and icon path.
        ActionRegistry.register(class$("com.zerog.ia.installer.actions.ShowDialogAction"), ShowDialogAction.visualNameText, "com/zerog/ia/designer/images/dialogActionIcon.png");
    }
    
    public ShowDialogAction() {
        this.title = ShowDialogAction.placeholderTitle;
        this.label = ShowDialogAction.placeholderLabel;
        this.narrative = ShowDialogAction.placeholderMessage;
        this.lastDismissalAction = 0;
        // A dismissal action of 1 matches no case in installSelf's switch, so by default every
        // button advances to the next step outside install.
        this.dismissalAction = 1;
        this.cancelDismissalAction = 1;
        this.detailsDismissalAction = 1;
        this.buttonLabel = IAResourceBundle.getValue("ShowDialogAction.button0Label");
        this.cancelButtonLabel = IAResourceBundle.getValue("ShowDialogAction.button1Label");
        this.detailsButtonLabel = IAResourceBundle.getValue("ShowDialogAction.button2Label");
        this.variableName = "$CHOSEN_DIALOG_BUTTON$";
        this.alertLevel = 0;
        this.installing = false;
    }
    
    public static boolean canBeDisplayed() {
        return ZeroGFeatures.isFeatureEnabled(ShowDialogAction.displayPermission);
    }
    
    public static boolean canBePostAction() {
        return true;
    }
    
    public static boolean canBePostUninstallAction() {
        return true;
    }
    
    public static boolean canBePreAction() {
        return true;
    }
    
    public static boolean canBePreUninstallAction() {
        return true;
    }
    
    public static boolean canBeUninstallAction() {
        return true;
    }
    
    /**
     * Uses the designer prefix at design time and the message prefix otherwise. A blank or
     * placeholder title, checked after substitution, is replaced by defaultTitle. For example, a
     * title of "  " yields the prefix followed by defaultTitle.
     */
    public String getVisualNameSelf() {
        final String s = (Beans.isDesignTime() ? ShowDialogAction.visualNamePrefix : ShowDialogAction.messageDialogPrefix);
        final String title = this.getTitle();
        if (title == null || title.trim().equals("") || title.trim().equals(ShowDialogAction.placeholderTitle)) {
            return s + ShowDialogAction.defaultTitle;
        }
        return s + title;
    }
    
    public int getLastDismissalAction() {
        return this.lastDismissalAction;
    }
    
    public void setTitle(final String title) {
        this.title = title;
    }
    
    public String getTitle() {
        return InstallPiece.variableFacade.substitute(this.title);
    }
    
    public void setLabel(final String label) {
        this.label = label;
    }
    
    public String getLabel() {
        return InstallPiece.variableFacade.substitute(this.label);
    }
    
    public void setNarrative(final String narrative) {
        this.narrative = narrative;
    }
    
    public String getNarrative() {
        return InstallPiece.variableFacade.substitute(this.narrative);
    }
    
    public void setButtonCombination(final int buttonCombination) {
        this.buttonCombination = buttonCombination;
    }
    
    public int getButtonCombination() {
        return this.buttonCombination;
    }
    
    public void setButtonLabel(final String buttonLabel) {
        this.buttonLabel = buttonLabel;
    }
    
    public String getButtonLabel() {
        return InstallPiece.variableFacade.substitute(this.buttonLabel);
    }
    
    public void setDismissalAction(final int dismissalAction) {
        this.dismissalAction = dismissalAction;
    }
    
    public int getDismissalAction() {
        return this.dismissalAction;
    }
    
    public void setCancelButtonLabel(final String cancelButtonLabel) {
        this.cancelButtonLabel = cancelButtonLabel;
    }
    
    public String getCancelButtonLabel() {
        return InstallPiece.variableFacade.substitute(this.cancelButtonLabel);
    }
    
    public void setCancelDismissalAction(final int cancelDismissalAction) {
        this.cancelDismissalAction = cancelDismissalAction;
    }
    
    public int getCancelDismissalAction() {
        return this.cancelDismissalAction;
    }
    
    public void setDetailsButtonLabel(final String detailsButtonLabel) {
        this.detailsButtonLabel = detailsButtonLabel;
    }
    
    public String getDetailsButtonLabel() {
        return InstallPiece.variableFacade.substitute(this.detailsButtonLabel);
    }
    
    public void setDetailsDismissalAction(final int detailsDismissalAction) {
        this.detailsDismissalAction = detailsDismissalAction;
    }
    
    public int getDetailsDismissalAction() {
        return this.detailsDismissalAction;
    }
    
    public void setVariableName(final String variableName) {
        this.variableName = variableName;
    }
    
    public String getVariableName() {
        return this.variableName;
    }
    
    public void setAlertLevel(final int alertLevel) {
        this.alertLevel = alertLevel;
    }
    
    public int getAlertLevel() {
        return this.alertLevel;
    }
    
    public IAStatus installSelf() throws Exception {
        // The no-argument form always runs in installing mode.
        return this.installSelf(true);
    }
    
    public IAStatus installSelf(final boolean installing) throws Exception {
        this.installing = installing;
        // On Mac OS X with Java 1.3.0 during install, the action only prints a warning and skips
        // the dialog.
        if (this.installing && ZeroGEnvironment.isMacOSX && "1.3.0".equals(ZeroGEnvironment.javaVersion)) {
            System.err.println("Warning: the ShowDialog action is not supported in the 'Install Task' of an Installer");
            System.err.println("         running on a version of Mac OS X with a 1.3.0 Java VM. Skipping action...");
        }
        else if (ZeroGInstallState.getInterfaceMode() == 1 || ZeroGInstallState.getInterfaceMode() == 2) {
            // Detaches the previous dialog so its events no longer reach this listener, which
            // compares the event source against the current dialog.
            if (this.dialog != null) {
                this.dialog.removeActionListener(this);
                this.dialog = null;
            }
            this.dialog = ZeroGDialogFactory.createDialog((Frame) AAMgr.getInstance().getAAFrame(), this.getTitle(), this.getLabel(), this.getNarrative(), this.getAlertLevel());
            this.dialog.setDefaultButtonLabel(this.getButtonLabel());
            // A combination of 3 satisfies both checks, so both extra buttons appear.
            if (this.buttonCombination == 1 || this.buttonCombination == 3) {
                this.dialog.setCancelButtonVisible(true);
                this.dialog.setCancelButtonLabel(this.getCancelButtonLabel());
            }
            if (this.buttonCombination == 2 || this.buttonCombination == 3) {
                this.dialog.setDetailsButtonVisible(true);
                this.dialog.setDetailsButtonLabel(this.getDetailsButtonLabel());
            }
            this.dialog.setModal(true);
            this.dialog.addActionListener(this);
            ((ZeroGStandardDialog)this.dialog).setCloseEnabled(false);
            this.dialog.show();
            // act on the dismissal action of the button that closed the dialog
            switch (this.getLastDismissalAction()) {
                // Outside install, a value of 0 returns to the previous step. During install it
                // does nothing.
                case 0: {
                    if (!this.installing) {
                        AAMgr.getInstance().showPreviousStep();
                        break;
                    }
                    break;
                }
                // Outside install, a cancel marks the install cancelled and exits with 1000.
                // During install, the progress panel cancels instead.
                case 2: {
                    if (!this.installing) {
                        IAStatusLog.getInstance().setInstallWasCancelled(true);
                        this.getInstaller().exit(1000);
                        break;
                    }
                    final InstallProgressActionPanel progressActionPanel = InstallProgressActionPanel.getInstance();
                    if (progressActionPanel != null) {
                        // Rollback on cancel is requested only if the install has started, no
                        // rollback is running, the rollback mode is neither 1 nor 3, and the
                        // project enables rollback.
                        if (ZeroGInstallState.isInstallStarted() && !ZeroGInstallState.isRollbackInProgress()) {
                            if (ZeroGInstallState.getRollbackMode() != 1 && ZeroGInstallState.getRollbackMode() != 3) {
                                if (this.getInstaller().isRollbackEnabledProject()) {
                                    ZeroGInstallState.setRollbackOnCancel(true);
                                }
                            }
                        }
                        progressActionPanel.cancelInstall();
                        break;
                    }
                    // Without a progress panel, the action falls back to marking the install
                    // cancelled and exiting with 1000.
                    System.err.println("Unable to get an instance of InstallProgress.  Exiting anyway");
                    IAStatusLog.getInstance().setInstallWasCancelled(true);
                    this.getInstaller().exit(1000);
                    break;
                }
                // Covers every other value, including the constructor's default of 1.
                default: {
                    if (!this.installing) {
                        AAMgr.getInstance().showNextStep();
                    }
                    break;
                }
            }
        }
        // Every path returns null, including the skip and no-dialog cases.
        return null;
    }
    
    public void actionPerformed(final ActionEvent actionEvent) {
        // Events from any other source, such as a stale dialog, are ignored.
        if (actionEvent.getSource() == this.dialog) {
            if (!this.installing) {
                AAMgr.getInstance().setWaiting(true);
            }
            int n = 0;
            // Maps buttons 1, 2 and 3 to indices 0, 1 and 2 and to the matching dismissal action.
            // For example, pressing details stores "2" and detailsDismissalAction. An unlisted
            // button number writes "0" and leaves lastDismissalAction unchanged.
            switch (this.dialog.getLastButtonPressed()) {
                case 1: {
                    n = 0;
                    this.lastDismissalAction = this.getDismissalAction();
                    break;
                }
                case 2: {
                    n = 1;
                    this.lastDismissalAction = this.getCancelDismissalAction();
                    break;
                }
                case 3: {
                    n = 2;
                    this.lastDismissalAction = this.getDetailsDismissalAction();
                    break;
                }
            }
            InstallPiece.variableFacade.setVariable(this.getVariableName(), "" + n);
            this.dialog.dispose();
        }
    }
    
    public boolean hasInstallPermissions() {
        return ZeroGFeatures.isFeatureEnabled(ShowDialogAction.displayPermission);
    }
    
    /**
     * These names are persisted. lastDismissalAction, installing and dialog are excluded, so they
     * never survive serialization.
     */
    public static String[] getSerializableProperties() {
        return new String[] { "title", "label", "narrative", "dismissalAction", "cancelDismissalAction", "detailsDismissalAction", "buttonLabel", "cancelButtonLabel", "detailsButtonLabel", "variableName", "buttonCombination", "alertLevel" };
    }
    
    /**
     * Only the six text properties are listed here; the integer settings and variableName are left
     * out.
     */
    public String[] getExternalizedProperties() {
        return new String[] { "title", "label", "narrative", "buttonLabel", "cancelButtonLabel", "detailsButtonLabel" };
    }
    
    /**
     * Behaves like loadClass in the bean info class, turning a missing class into
     * NoClassDefFoundError.
     */
    public static /* synthetic */ Class class$(final String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
