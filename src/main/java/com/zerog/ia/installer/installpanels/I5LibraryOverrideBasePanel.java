/*
 * Builds an install panel that shows a prompt above a scrollable text area holding the action's
 * library override names, plus a grid of a title label, a library-name label and a progress bar,
 * and tracks progress and cancellation for the override step. buildPanel creates the widgets,
 * fills the grid, then lays out the prompt and scroller; setupUI copies prompt and names from the
 * panel's action into the labels and into one shared static i5OSLibraryOverridePanel, then sets
 * custom-code variables. addProgress and finishProgress drive the bar, while cancelInstall,
 * confirmCancel and exitInstaller work through the cancelled, exitRequested and cancelHandled
 * flags. Static state (the debug switch, the shared action object and the variable keys) is set
 * once in the static initializer.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.iseries.i5OSLibraryOverridePanel;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.ui.gui.iStandardDialog;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;

import unnamed.NavigationControls;
import unnamed.ZeroGColors;
import unnamed.ZeroGComponentFactory;
import unnamed.ZeroGFonts;
import unnamed.TextLabel;
import javax.swing.JProgressBar;
import unnamed.InstallFrame;
import unnamed.ZeroGScrollPane;
import javax.swing.Scrollable;
import javax.swing.JTextArea;
import unnamed.ZeroGMultiLineLabel;
import unnamed.ZeroGUISettings;

public class I5LibraryOverrideBasePanel extends ZGInstallPanelProxy {
    private static VariableFacade variableFacade;
    private TextLabel promptLabel;
    private JTextArea libraryNamesField;
    private Scrollable scrollPane;
    private ZeroGMultiLineLabel additionalTextLabel;
    private CustomCodePanelProxy customCodePanel;
    private iStandardDialog dialog;
    private boolean buttonActionPending;
    /**
     * Frame taken from AAMgr in createComponents; cancelInstall sets its cursor and finishProgress
     * reads its navigation controls, so the panel must be built before either is called.
     */
    private InstallFrame progressDialog;
    private boolean exitRequested;
    private boolean cancelPending;
    private boolean cancelled;
    /**
     * When true, exitInstaller ends the installer with exit code 1000; nothing in this class sets
     * it false.
     */
    private boolean exitOnCancel = true;
    private ZGGridBagContainer gridContainer;
    private static I5LibraryOverrideBasePanel instance = null;
    private static final boolean debugConsoleUI;
    /**
     * One action object shared by every instance of this panel, created in the static initializer
     * rather than taken from the panel's own action; setupUI reads default names from it and
     * writes the override text into it.
     */
    private static i5OSLibraryOverridePanel libraryOverrideAction;
    private static String libraryToOverrideKey;
    private TextLabel titleLabel;
    private boolean cancelHandled;
    /**
     * Fraction of work done, where 1.0 means the whole job; addProgress maps it onto the first 90
     * steps of the bar.
     */
    private float progress;
    private TextLabel libraryNameLabel;
    private String labelText;
    /**
     * Counts addProgress calls made once the mapped value reaches 90, so the bar creeps one step
     * per call past 90.
     */
    private int progressTicks;
    private JProgressBar progressBar;
    private ActionListener cancelListener;
    private static String resolvedLibraryKey;
    private static String resolvedSrcLibraryKey;
    public static boolean showTitleAtDesignTime;

    public I5LibraryOverrideBasePanel(InstallPanelAction action) {
        super(action);
    }

    /**
     * Order matters: the two layout methods add the fields that createComponents allocates, so
     * running them first would add null components.
     */
    public void buildPanel() {
        createComponents();
        layoutComponents();
        layoutPanels();
    }

    private void layoutComponents() {
        // computed but not applied to the layout
        int imageInset = ZeroGUISettings.getProgressStyle() == 1 && super.panelAction.getInstaller().getInstallProgressImageOption() == 0 ? 5 : 0;
        // Row 0 puts the title beside the library-name label, with only the name label taking
        // horizontal weight; row 1 spans both columns with the progress bar.
        this.gridContainer.addComponent((Component) this.titleLabel, 0, 0, 1, 1, 2, new Insets(0, 0, -1, 5), 17, (double)0F, (double)0F);
        this.gridContainer.addComponent((Component) this.libraryNameLabel, 1, 0, 1, 1, 2, new Insets(0, 0, -1, 0), 17, (double)1F, (double)0F);
        this.gridContainer.addComponent(this.progressBar, 0, 1, 2, 1, 2, new Insets(5, 0, 0, 0), 17, (double)1F, (double)0F);
        // The grid joins the content panel only under layout style 2; under any other style the
        // title, name label and bar are not added here.
        if (ZeroGUISettings.getLayoutStyle() == 2) {
            super.contentPanel.addComponent(this.gridContainer, 0, 1, 0, 0, 2, new Insets(0, 0, 0, 0), 16, (double)1F, (double)0F);
        }
        // Each layout adds 0.05 to the fraction, which addProgress later maps to int(0.05 * 90) =
        // 4 on the bar before any real work counts.
        this.progress = (float) (this.progress + 0.05);
    }

    private static void debug(String message) {
        if (debugConsoleUI) {
            System.out.println("debug: " + message);
        }
    }

    /**
     * Null, empty and whitespace-only strings all count as having no text.
     */
    private boolean hasText(String var) {
        return var != null && !var.trim().equals("");
    }

    public void focusFirstField() {
        if (this.libraryNamesField != null) {
            this.libraryNamesField.requestFocus();
        }
        if (this.additionalTextLabel != null) {
            this.additionalTextLabel.repaint();
        }
    }

    private void createComponents() {
        this.gridContainer = new ZGGridBagContainer();
        this.promptLabel = ZeroGComponentFactory.createLabel("");
        // The text area starts with the action's override names as one text block, and the same
        // object becomes the scrollable view placed by layoutPanels.
        this.libraryNamesField = new JTextArea(((i5OSLibraryOverridePanel) this.getAction()).getLibraryOverrideNamesAsText());
        this.scrollPane = this.libraryNamesField;
        this.titleLabel = ZeroGComponentFactory.createLabel("testing");
        // Uses whatever labelText holds at build time; setLabelText later updates both the field
        // and this label.
        this.libraryNameLabel = ZeroGComponentFactory.createLabel(this.labelText);
        this.progressBar = new JProgressBar(0, 100);
        this.progressDialog = AAMgr.getInstance().getAAFrame();
        this.titleLabel.setFont(ZeroGFonts.labelFont);
        this.libraryNameLabel.setFont(ZeroGFonts.labelFont);
    }

    private void layoutPanels() {
        int row = 0;
        // The prompt row is added only for a non-blank prompt; otherwise the scroller takes row 0.
        if (this.hasText(((i5OSLibraryOverridePanel) this.getAction()).getPrompt())) {
            super.contentPanel.addComponent((Component) this.promptLabel, 0, row, 0, 1, 1, new Insets(0, 0, 10, 0), 18, (double)1F, (double)0F);
            ++row;
        }

        ZeroGScrollPane scroller = ZeroGComponentFactory.createScrollPane(5, 1);
        scroller.setBackground(ZeroGComponentFactory.backgroundColor != null ? ZeroGComponentFactory.backgroundColor : ZeroGColors.getBackgroundColor());
        scroller.setViewportView((Component) this.scrollPane);
        scroller.setBorderVisible(false);
        // The scroller is the only component with vertical weight, so it absorbs any extra height.
        super.contentPanel.addComponent((Component) scroller, 0, row, 0, 0, 1, new Insets(0, 0, 0, 0), 18, (double)1F, (double)1F);
    }

    public String getAccessibleDescriptionProxy() {
        return ((i5OSLibraryOverridePanel) this.getAction()).getAdditionalText();
    }

    public String getTitleProxy() {
        // At design time the title is hidden only when showTitleAtDesignTime is cleared; the
        // static initializer starts it as true.
        if (Beans.isDesignTime() && !showTitleAtDesignTime) {
            return null;
        }
        return super.panelAction.getTitle();
    }

    public boolean setupUI(CustomCodePanelProxy customCode) {
        // Builds the panel on first display so the labels exist before they are updated below.
        if (!super.panelBuilt) {
            this.initPanel();
        }

        this.customCodePanel = customCode;
        ((i5OSLibraryOverridePanel) super.panelAction).getAdditionalText();
        ((i5OSLibraryOverridePanel) super.panelAction).getPrompt();
        // Default names come from the shared static action, not this panel's own action, and are
        // only echoed to the console when the debug property is set.
        String[] defaultNames = libraryOverrideAction.getDefaultLibraryNames();
        String resolvedNames = "";
        String overrideNames = "";
        for (int i = 0; i < defaultNames.length; ++i) {
            debug("i5OSLibraryOverridePanel : defaultLibnames:  " + defaultNames[i]);
        }

        String names = ((i5OSLibraryOverridePanel) super.panelAction).getLibraryOverrideNamesAsText();
        // Copies this panel action's override text into the shared static action.
        libraryOverrideAction.setLibraryOverrideNames(names);
        MnemonicString string = new MnemonicString(((i5OSLibraryOverridePanel) this.getAction()).getPrompt());
        // Creates the prompt label if it does not exist yet, then sets its text in either case.
        if (this.promptLabel == null) {
            this.promptLabel = ZeroGComponentFactory.createLabel(string.toString());
        }
        this.promptLabel.setText(string.toString());
        if (this.additionalTextLabel != null) {
            this.additionalTextLabel.setLabelText(((i5OSLibraryOverridePanel) this.getAction()).getAdditionalText());
        }

        // The action's names text and its prompt are themselves used as variable names and set to
        // null, along with Product_0.
        this.customCodePanel.setVariable(((i5OSLibraryOverridePanel) this.getAction()).getLibraryOverrideNamesAsText(), (Object)null);
        this.customCodePanel.setVariable(((i5OSLibraryOverridePanel) this.getAction()).getPrompt(), (Object)null);
        this.customCodePanel.setVariable("Product_0", (Object)null);
        return true;
    }

    /**
     * Button 2 on the dialog starts the cancel through cancelInstall; any other button goes to
     * confirmCancel.
     */
    private void handleButton(ActionEvent actionEvent) {
        this.buttonActionPending = false;
        if (this.dialog.getLastButtonPressed() == 2) {
            this.cancelInstall();
        } else {
            this.confirmCancel();
        }
    }

    public InstallFrame getProgressDialog() {
        return this.progressDialog;
    }

    public float getProgress() {
        return this.progress;
    }

    public void setLabelText(String var) {
        if (var != null) {
            this.labelText = var;
            this.libraryNameLabel.setText(this.labelText);
        }
    }

    /**
     * Example: at progress 0.5 the bar asks for 45; once progress reaches 1.0 the value 90 becomes
     * 91, 92 and so on per call, capped at 98, and lower values are ignored so the bar never moves
     * back.
     */
    public void addProgress(float var) {
        this.progress += var;
        int value = (int)(this.progress * 90.0F);
        // past 90% the bar is held below 98 until the work finishes
        if (value > 89) {
            int advanced = 90 + ++this.progressTicks;
            value = advanced < 98 ? advanced : 98;
        }

        if (value > this.progressBar.getValue()) {
            this.progressBar.setValue(value);
        }
    }

    /**
     * Shows the cancelling text, sets the wait cursor (predefined type 3) and records the cancel
     * in the status log, then a cancellable action is stopped through confirmCancel only if a
     * cancel is already pending, while a non-cancellable one exits the installer.
     */
    public void cancelInstall() {
        this.showCancelingMessage();
        this.getProgressDialog().setCursor(Cursor.getPredefinedCursor(3));
        IAStatusLog.getInstance().setInstallWasCancelled(true);
        this.cancelled = true;
        if (((i5OSLibraryOverridePanel) this.getAction()).isCancellable()) {
            if (this.isCancelPending()) {
                this.confirmCancel();
            }
        } else {
            this.exitInstaller();
        }

        this.cancelHandled = true;
    }

    /**
     * exitRequested is set even when exitOnCancel is false, so the request is recorded whether or
     * not the installer exits.
     */
    public final void exitInstaller() {
        if (this.exitOnCancel) {
            this.getAction().getInstaller().exit(1000);
        }

        this.exitRequested = true;
    }

    public boolean isCancelPending() {
        return this.cancelPending;
    }

    /**
     * Asks the action to cancel its process only when it reports itself cancellable, and returns
     * that flag so the caller knows whether a stop was requested.
     */
    public boolean confirmCancel() {
        boolean cancellable = ((i5OSLibraryOverridePanel) this.getAction()).isCancellable();
        if (cancellable) {
            ((i5OSLibraryOverridePanel) this.getAction()).cancelProcess();
        }

        return cancellable;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * Fills the bar to 100, pauses 250 ms and yields the thread before detaching the cancel
     * listener from the frame's Cancel button.
     */
    public void finishProgress() {
        NavigationControls buttonBar = this.getProgressDialog().getNavigationControls();
        this.progressBar.setValue(100);

        try {
            Thread.sleep(250L);
        } catch (Exception e) {
        }

        Thread.currentThread();
        Thread.yield();
        buttonBar.getCancelButton().removeActionListener(this.cancelListener);
    }

    /**
     * Replaces the whole grid with one label in the title font, then invalidates, validates and
     * repaints the grid so the new label is laid out and drawn.
     */
    private void showCancelingMessage() {
        TextLabel cancelLabel = ZeroGComponentFactory.createLabel("Cancelling Process");
        cancelLabel.setFont(this.titleLabel.getFont());
        this.gridContainer.removeAll();
        this.gridContainer.addComponent((Component) cancelLabel, 0, 0, 0, 1, 2, new Insets(0, 0, 0, 0), 17, (double)1F, (double)0F);
        this.gridContainer.invalidate();
        this.gridContainer.validate();
        this.gridContainer.repaint();
    }

    /**
     * Static entry point that routes a dialog button event into the private handleButton of the
     * given panel.
     */
    public static void handleAction(I5LibraryOverrideBasePanel i5LibraryOverrideBasePanel, ActionEvent actionEvent) {
        i5LibraryOverrideBasePanel.handleButton(actionEvent);
    }

    static {
        variableFacade = VariableFacade.getInstance();
        // Debug output is on whenever this system property exists, whatever its value.
        debugConsoleUI = System.getProperty("debug.i5OSLibraryOverrideConsoleUI") != null;
        libraryOverrideAction = new i5OSLibraryOverridePanel();
        libraryToOverrideKey = "$LibraryToOverride$";
        resolvedLibraryKey = "$ResolvedLibrary$";
        resolvedSrcLibraryKey = "$ResolvedSrcLibrary$";
        showTitleAtDesignTime = true;
    }
}
