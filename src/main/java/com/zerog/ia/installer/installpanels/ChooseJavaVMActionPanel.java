/*
 * Shows an installer step where the user picks the Java VM the installed product will use, or
 * keeps the default install option. The list of candidate VM paths is filled by a background
 * thread that runs the action's search and receives results through a search listener. VMs can
 * also come from preset paths, from a path typed into a prompt, or from a file chooser. While a
 * search runs, the search button becomes a stop button and the Next, Previous and browse controls
 * can be locked. The `searching`, `shown` and `savedBrowseEnabled` flags coordinate the panel
 * thread and the search thread. On leaving the step, the chosen path is handed to the installer.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.ChooseJavaVMAction;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.ia.installer.util.magicfolders.JavaHomeMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.magicfolders.SystemDriveRootMF;
import com.zerog.util.IAResourceBundle;
import com.zerog.util.jvm.Validator;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.JFileChooser;

import unnamed.ActionButton;
import unnamed.ZeroGBidiSupport;
import unnamed.ZeroGComponentFactory;
import unnamed.DebugLog;
import unnamed.ZeroGFonts;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;
import unnamed.HeaderPanel;
import unnamed.InstallMode;
import unnamed.ZeroGStandardDialog;
import unnamed.PathPromptDialog;
import unnamed.RadioGroup;
import unnamed.RadioButton;
import unnamed.TextLabel;
import unnamed.ZeroGColors;
import unnamed.VMChooser;
import unnamed.ListComponent;
import unnamed.JavaVMSearch;
import unnamed.VMSearchListener;
import unnamed.ZeroGDialogFactory;
import unnamed.WindowUtil;

public class ChooseJavaVMActionPanel
extends ZGInstallPanelProxy
implements ActionListener, ItemListener, VMChooser
{
    /**
     * Holds the two radio options so that selecting one clears the other; `itemStateChanged` turns
     * the list on or off from the current selection.
     */
    private RadioGroup buttonGroup;
    private TextLabel spacerLabel;
    private TextLabel statusLabel;
    private HeaderPanel headerPanel;
    private RadioButton installRadio;
    private RadioButton selectRadio;
    private ListComponent vmList;
    private ActionButton browseButton;
    private ActionButton searchButton;
    /**
     * Not read or written anywhere in this class.
     */
    private final Vector vms = new Vector(10);
    /**
     * Set true by `setupUI` after it starts the search, and false by `okToGoPrevious`;
     * `searchForVMs` locks navigation only while this is false.
     */
    private boolean shown = false;
    /**
     * True while the background thread is inside a search. `actionPerformed` reads it to make the
     * search button either stop the search or start a new one, and `setNavigationEnabled` and
     * `restoreSelection` read it as well.
     */
    private boolean searching = false;
    private final String chooseLabel = IAResourceBundle.getValue("ChooseJavaVMActionPanel.chooseStr");
    private final String searchLabel = IAResourceBundle.getValue("ChooseJavaVMActionPanel.searchStr");
    private final String stopLabel = IAResourceBundle.getValue("ChooseJavaVMActionPanel.stopStr");
    private final String searchingLabel = IAResourceBundle.getValue("ChooseJavaVMActionPanel.searchingForVMsStr");
    private final String stoppingLabel = IAResourceBundle.getValue("ChooseJavaVMActionPanel.stoppingSearch");
    private final String doneLabel = IAResourceBundle.getValue("StepMaster.doneStr");
    private String selectedPath;
    private int selectedIndex = 0;
    private boolean ready = false;
    private ChooseJavaVMAction action;
    private static JavaHomeMF javaHomeFolder = (JavaHomeMF)MagicFolder.get(996);
    private BidiUtil bidi = ZeroGBidiSupport.getBidiUtil();
    /**
     * Holds the Next button's enabled state, captured when navigation is locked and reapplied when
     * it is unlocked. The search thread sets it to true just before unlocking, so Next comes back
     * enabled after every search.
     */
    private boolean savedBrowseEnabled = false;

    /**
     * The cast assumes this panel is only ever built for a `ChooseJavaVMAction`; any other action
     * type fails here with a `ClassCastException`.
     */
    public ChooseJavaVMActionPanel(InstallPanelAction installPanelAction) {
        super(installPanelAction);
        this.action = (ChooseJavaVMAction)installPanelAction;
    }

    /**
     * In console or silent mode nothing is built, so `vmList` and the other components stay null;
     * `refreshList` relies on that null check.
     */
    public void buildPanel() {
        if (InstallMode.consoleMode || InstallMode.silentMode) {
            return;
        }
        this.buildComponents();
        this.layoutComponents();
        this.addListeners();
        this.panelBuilt = true;
    }

    /**
     * Runs each time the step is displayed. The header is set again because the action's header
     * text is read fresh, and `refreshList` starts a new background search on every display.
     * Returns false in console or silent mode, so the step is not shown there.
     */
    public boolean setupUI(CustomCodePanelProxy customCodePanelInterface) {
        if (InstallMode.consoleMode || InstallMode.silentMode) {
            return false;
        }
        if (!this.panelBuilt) {
            this.initPanel();
        }
        this.headerPanel.setHeaderText(this.bidi.orientText(this.action.getHeader()));
        this.refreshList();
        this.shown = true;
        return true;
    }

    private void buildComponents() {
        // Both the search and choose labels are passed when creating each of the two buttons.
        String[] stringArray = new String[]{this.searchLabel, this.chooseLabel};
        this.buttonGroup = ZeroGComponentFactory.createRadioGroup();
        MnemonicString mnemonicString = new MnemonicString(IAResourceBundle.getValue("ChooseJavaVMActionPanel.installCb"));
        this.installRadio = ZeroGComponentFactory.createRadioOption(this.bidi.orientText(mnemonicString.toString()));
        this.installRadio.setMnemonic(mnemonicString.getMnemonicChar());
        MnemonicString mnemonicString2 = new MnemonicString(IAResourceBundle.getValue("ChooseJavaVMActionPanel.selectCb"));
        this.selectRadio = ZeroGComponentFactory.createRadioOption(this.bidi.orientText(mnemonicString2.toString()));
        this.selectRadio.setMnemonic(mnemonicString2.getMnemonicChar());
        this.bidi.applyComponentOrientation((Component)this.installRadio);
        this.bidi.applyComponentOrientation((Component)this.selectRadio);
        this.installRadio.setFont(ZeroGFonts.controlFont);
        this.selectRadio.setFont(ZeroGFonts.controlFont);
        this.buttonGroup.addOption(this.installRadio);
        this.buttonGroup.addOption(this.selectRadio);
        // The install option starts selected, so the VM list starts out inactive until the user
        // picks the select option.
        this.installRadio.setSelected(true);
        this.selectRadio.setSelected(false);
        this.headerPanel = new HeaderPanel(this.bidi.orientText(this.action.getHeader()), this.bidi.convertJustification(0));
        this.vmList = ZeroGComponentFactory.createList();
        MnemonicString mnemonicString3 = new MnemonicString(this.chooseLabel);
        MnemonicString mnemonicString4 = new MnemonicString(this.searchLabel);
        this.browseButton = ZeroGComponentFactory.createButton(this.bidi.orientText(mnemonicString3.toString()), stringArray);
        this.searchButton = ZeroGComponentFactory.createButton(this.bidi.orientText(mnemonicString4.toString()), stringArray);
        this.browseButton.setMnemonic(mnemonicString3.getMnemonicChar());
        this.searchButton.setMnemonic(mnemonicString4.getMnemonicChar());
        this.spacerLabel = ZeroGComponentFactory.createLabel(" ");
        this.statusLabel = ZeroGComponentFactory.createLabel(" ");
        // Ties the status label to the list, so the text it shows during a search is associated
        // with the list it describes.
        this.statusLabel.setLabelFor(this.vmList);
        this.headerPanel.setFont(ZeroGFonts.headerFont);
        this.spacerLabel.setFont(ZeroGFonts.smallFont);
        this.statusLabel.setFont(ZeroGFonts.smallFont);
        this.vmList.setBackground(ZeroGColors.getListBackground());
        this.vmList.setForeground(ZeroGColors.getListForeground());
        this.bidi.applyComponentOrientation((Component)this.vmList);
    }

    private void layoutComponents() {
        ZGGridBagContainer panelLayout = this.contentPanel;
        panelLayout.addComponent(this.headerPanel, 0, 0, 0, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0, 0.0);
        // The radio rows appear only when the action lets the user choose; otherwise the list sits
        // directly under the header.
        if (this.action.getUserHasVMChoice()) {
            if (this.bidi.getComponentOrientation().isLeftToRight()) {
                panelLayout = this.contentPanel;
                Component component = (Component)((Object)this.installRadio);
                panelLayout.addComponent(component, 0, 1, 0, 1, 0, new Insets(2, 10, 0, 0), 17, 0.0, 0.0);
                panelLayout = this.contentPanel;
                Component component2 = (Component)((Object)this.selectRadio);
                panelLayout.addComponent(component2, 0, 2, 0, 1, 0, new Insets(3, 10, 0, 0), 17, 0.0, 0.0);
            } else {
                panelLayout = this.contentPanel;
                Component component = (Component)((Object)this.installRadio);
                panelLayout.addComponent(component, 0, 1, 0, 1, 0, new Insets(2, 10, 0, 0), 13, 0.0, 0.0);
                panelLayout = this.contentPanel;
                Component component3 = (Component)((Object)this.selectRadio);
                panelLayout.addComponent(component3, 0, 2, 0, 1, 0, new Insets(3, 10, 0, 0), 13, 0.0, 0.0);
            }
        }
        panelLayout = this.contentPanel;
        Component component = (Component)((Object)this.vmList);
        // The list is the only component given vertical weight, so it absorbs any extra height in
        // the panel.
        panelLayout.addComponent(component, 0, 3, 0, 1, 1, new Insets(5, 0, 0, 0), 17, 1.0, 1.0);
        panelLayout = this.contentPanel;
        Component component4 = (Component)((Object)this.statusLabel);
        panelLayout.addComponent(component4, 1, 4, 0, 1, 2, new Insets(5, 0, 5, 0), 17, 1.0, 0.0);
        if (this.action.getAllowSearchInOtherLocations()) {
            // For right-to-left orientation, the search and browse buttons trade grid columns 1
            // and 2 and their anchor values, which mirrors the button row.
            if (this.bidi.getComponentOrientation().isLeftToRight()) {
                panelLayout = this.contentPanel;
                Component component5 = (Component)((Object)this.searchButton);
                panelLayout.addComponent(component5, 1, 5, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
            } else {
                panelLayout = this.contentPanel;
                Component component6 = (Component)((Object)this.searchButton);
                panelLayout.addComponent(component6, 2, 5, 1, 1, 0, new Insets(0, 0, 0, 0), 13, 0.0, 0.0);
            }
        }
        if (this.action.getAllowChooseSpecificExe()) {
            if (this.bidi.getComponentOrientation().isLeftToRight()) {
                panelLayout = this.contentPanel;
                Component component7 = (Component)((Object)this.browseButton);
                panelLayout.addComponent(component7, 2, 5, 1, 1, 0, new Insets(0, 0, 0, 0), 13, 0.0, 0.0);
            } else {
                panelLayout = this.contentPanel;
                Component component8 = (Component)((Object)this.browseButton);
                panelLayout.addComponent(component8, 1, 5, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
            }
        }
    }

    private void addListeners() {
        this.installRadio.addItemListener(this);
        this.selectRadio.addItemListener(this);
        this.searchButton.addActionListener(this);
        this.browseButton.addActionListener(this);
    }

    /**
     * Besides enabling the list and greying its background, this also sets the select radio to
     * match the flag. Passing false can therefore deselect the user's choice.
     */
    private void setVmChoiceEnabled(boolean bl) {
        this.selectRadio.setSelected(bl);
        this.vmList.setEnabled(bl);
        this.vmList.setBackground(bl ? ZeroGColors.getListBackground() : ZeroGColors.getDisabledBackground());
    }

    /**
     * The file chooser starts at the system drive root. Only an approved dialog (`APPROVE_OPTION`,
     * value 0) continues; cancelling leaves the list and radios untouched.
     */
    public void browseForVM() {
        SystemDriveRootMF systemDriveRootMF = (SystemDriveRootMF)MagicFolder.get(157);
        JFileChooser jFileChooser = new JFileChooser();
        jFileChooser.setDialogTitle(IAResourceBundle.getValue("ChooseJavaVMActionPanel.fileDialog.open"));
        jFileChooser.setSelectedFile(new File(systemDriveRootMF.getPath()));
        if (jFileChooser.showOpenDialog(null) == 0) {
            this.selectedPath = jFileChooser.getSelectedFile().getAbsolutePath();
        } else {
            return;
        }
        // A path that fails the filter or the requirement check is rejected with a dialog and
        // never added to the list.
        if (this.selectedPath != null && !this.selectedPath.equals("") && !this.isValidVM(this.selectedPath)) {
            ZeroGDialogFactory.createDialog(WindowUtil.getFrame((Component)this.contentPanel), IAResourceBundle.getValue("ChooseJavaVMActionPanel.badVMDialog.title"), IAResourceBundle.getValue("ChooseJavaVMActionPanel.badVMDialog.label"), IAResourceBundle.getValue("ChooseJavaVMActionPanel.badVMDialog.narrative"), 2).show();
            return;
        }
        this.selectedPath = ZeroGBidiSupport.getBidiUtil().normalizeExpression(this.selectedPath);
        // A new entry is appended at the end, so the last index selects it. For a path already
        // listed, `addVM` has already selected the existing row because the select flag is true.
        if (this.addVM(this.selectedPath, true)) {
            this.selectedIndex = this.vmList.getItemCount() - 1;
            this.vmList.setSelectedIndex(this.selectedIndex);
        }
        this.setVmChoiceEnabled(true);
        this.selectRadio.setSelected(true);
    }

    /**
     * Both checks must pass: the path must match the action's VM filter, and the `Validator` must
     * accept it against the action's VM requirements.
     */
    private boolean isValidVM(String string) {
        return JavaVMSearch.isJavaVMPath(string, this.action.getVMFilter()) && new Validator().validateVM(string, this.action.getVMRequirements());
    }

    /**
     * Synchronized because it is called both from the search thread, through the listener and
     * preset VMs, and from the UI through browsing. Returns true only when a row was added. Blank
     * or null input returns false. A path matching an existing row's text, ignoring case, also
     * returns false and optionally selects that row. For example, "C:\JDK\bin\java.exe" against a
     * listed "c:\jdk\bin\java.exe" is treated as a duplicate.
     */
    public synchronized boolean addVM(String string, boolean bl) {
        if (string == null || string.trim().equals("")) {
            return false;
        }
        Object[] objectArray = this.vmList.getItems();
        for (int i = 0; i < objectArray.length; ++i) {
            if (!string.equalsIgnoreCase(objectArray[i].toString())) continue;
            if (bl) {
                this.vmList.setSelectedIndex(i);
            }
            this.vmList.repaint();
            return false;
        }
        this.vmList.addItem(ZeroGBidiSupport.getBidiUtil().normalizeExpression(string));
        this.vmList.repaint();
        return true;
    }

    private void showNoVMDialog() {
        ZeroGStandardDialog msgBox = ZeroGDialogFactory.createDialog(WindowUtil.getFrame((Component)this.contentPanel), IAResourceBundle.getValue("ChooseJavaVMActionPanel.noVMDialog.title"), IAResourceBundle.getValue("ChooseJavaVMActionPanel.noVMDialog.label"), IAResourceBundle.getValue("ChooseJavaVMActionPanel.noVMDialog.narrative"), 1);
        msgBox.setVisible(true);
    }

    /**
     * The null check skips the search when `buildPanel` built nothing, as in console or silent
     * mode.
     */
    private void refreshList() {
        if (this.vmList == null) {
            return;
        }
        this.startSearch();
    }

    /**
     * With the select option chosen, the first row is selected if none is. An empty list shows the
     * no-VM dialog and keeps the user on the step. Errors while recording the path are printed,
     * and the step still continues. With the install option chosen, any earlier user choice is
     * cleared by passing null.
     */
    public boolean okToContinue() {
        if (this.selectRadio.isSelected()) {
            if (this.vmList.getSelectedIndex() == -1 && this.vmList.getItemCount() > 0) {
                this.vmList.setSelectedIndex(0);
            } else if (this.vmList.getItemCount() == 0) {
                this.showNoVMDialog();
                return false;
            }
            Object object = this.vmList.getSelectedItem();
            String string = object == null ? "" : object.toString();
            try {
                this.panelAction.getInstaller().setVMSelectedByUser(string);
                new com.zerog.ia.api.pub.InstallerResources().setJavaVM(string); // $JAVA_EXECUTABLE$ and $JAVA_HOME$, as the console step sets them
            }
            catch (Exception exception) {
                System.err.println(exception);
            }
        } else {
            this.panelAction.getInstaller().setVMSelectedByUser(null);
        }
        return true;
    }

    /**
     * The search button toggles on `searching`: during a search it stops it; otherwise it asks for
     * a folder and searches only there. A cancelled or blank prompt returns null and starts
     * nothing.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        Component component = (Component)actionEvent.getSource();
        if (component == this.browseButton) {
            this.browseForVM();
        } else if (component == this.searchButton && this.searching) {
            this.stopSearch();
        } else if (component == this.searchButton && !this.searching) {
            String string = this.promptForPath();
            if (string != null) {
                this.searchInBackground(string);
            }
        }
    }

    /**
     * The button stays disabled until the search thread finishes and re-enables it, so a second
     * stop request cannot be queued.
     */
    private void stopSearch() {
        this.searchButton.setEnabled(false);
        this.statusLabel.setText(this.stoppingLabel);
        JavaVMSearch.stopSearch();
    }

    private void startSearch() {
        this.searchInBackground(null);
    }

    /**
     * The button is disabled before the thread starts, so it cannot be clicked between the click
     * that started the search and the point where the thread relabels it as stop.
     */
    private void searchInBackground(String string) {
        this.searchButton.setEnabled(false);
        Thread thread = new Thread(){

            @Override
            public void run() {
                ChooseJavaVMActionPanel.setSearching(ChooseJavaVMActionPanel.this, true);
                MnemonicString mnemonicString = new MnemonicString(ChooseJavaVMActionPanel.getStopLabel(ChooseJavaVMActionPanel.this));
                ChooseJavaVMActionPanel.getSearchButton(ChooseJavaVMActionPanel.this).setLabel(ChooseJavaVMActionPanel.getBidi(ChooseJavaVMActionPanel.this).orientText(mnemonicString.toString()));
                if (mnemonicString.isMnemonicSpecified()) {
                    ChooseJavaVMActionPanel.getSearchButton(ChooseJavaVMActionPanel.this).setMnemonic(mnemonicString.getMnemonicChar());
                }
                // Re-enabled under the stop label, so that during the search a click reaches
                // `stopSearch`.
                ChooseJavaVMActionPanel.getSearchButton(ChooseJavaVMActionPanel.this).setEnabled(true);
                ChooseJavaVMActionPanel.runSearch(ChooseJavaVMActionPanel.this, string);
                MnemonicString mnemonicString2 = new MnemonicString(ChooseJavaVMActionPanel.getSearchLabel(ChooseJavaVMActionPanel.this));
                ChooseJavaVMActionPanel.getSearchButton(ChooseJavaVMActionPanel.this).setLabel(ChooseJavaVMActionPanel.getBidi(ChooseJavaVMActionPanel.this).orientText(mnemonicString2.toString()));
                if (mnemonicString2.isMnemonicSpecified()) {
                    ChooseJavaVMActionPanel.getSearchButton(ChooseJavaVMActionPanel.this).setMnemonic(mnemonicString2.getMnemonicChar());
                }
                ChooseJavaVMActionPanel.setSearching(ChooseJavaVMActionPanel.this, false);
                ChooseJavaVMActionPanel.getSearchButton(ChooseJavaVMActionPanel.this).setEnabled(true);
                // Forcing the saved state to true makes the next call re-enable Next, whatever
                // state was saved when navigation was locked.
                ChooseJavaVMActionPanel.setSavedBrowseEnabled(ChooseJavaVMActionPanel.this, true);
                ChooseJavaVMActionPanel.setNavigationState(ChooseJavaVMActionPanel.this, true);
                ChooseJavaVMActionPanel.getStatusLabel(ChooseJavaVMActionPanel.this).setText(" ");
                // The list, and through `setVmChoiceEnabled` the select radio, are left enabled
                // only if at least one VM was found or preset.
                ChooseJavaVMActionPanel.setVmListEnabled(ChooseJavaVMActionPanel.this, ChooseJavaVMActionPanel.getVmList(ChooseJavaVMActionPanel.this).getItemCount() > 0);
            }
        };
        // run the search one step below the caller's priority
        int n = Thread.currentThread().getPriority();
        // Priority 1 is `Thread.MIN_PRIORITY`; subtracting from it would make `setPriority` throw
        // `IllegalArgumentException`, so at that level the default priority is kept.
        if (n != 1) {
            thread.setPriority(n - 1);
        }
        thread.start();
    }

    @Override
    public void itemStateChanged(ItemEvent itemEvent) {
        Component component = (Component)itemEvent.getSource();
        if (component == this.installRadio || component == this.selectRadio) {
            this.setVmChoiceEnabled(this.selectRadio.isSelected());
        }
    }

    /**
     * Marks the panel as no longer shown, locks navigation if a search is still running, and puts
     * the radios and list back to match the installer's current VM choice.
     */
    public boolean okToGoPrevious() {
        this.shown = false;
        this.setNavigationEnabled(false);
        this.restoreSelection();
        return true;
    }

    /**
     * A VM already recorded by the installer or user is reselected in the list. If the user has no
     * choice, the select option is forced on with nothing selected. Otherwise the install option
     * is restored and the list disabled. In the first two cases the list stays enabled while a
     * search runs, since rows may still arrive.
     */
    private void restoreSelection() {
        String string = this.panelAction.getInstaller().getVMSelectedByInstallerOrUser();
        if (string != null) {
            this.selectRadio.setSelected(true);
            this.vmList.clearSelection();
            this.vmList.selectItem(string);
            this.setVmChoiceEnabled(this.searching || this.vmList.getItemCount() > 0);
        } else if (!this.action.getUserHasVMChoice()) {
            this.selectRadio.setSelected(true);
            this.vmList.clearSelection();
            this.setVmChoiceEnabled(this.searching || this.vmList.getItemCount() > 0);
        } else {
            this.installRadio.setSelected(true);
            this.setVmChoiceEnabled(false);
        }
    }

    /**
     * Locking acts only while a search runs and browsing is enabled. It saves Next's state, then
     * disables Next, Previous and browse. Unlocking always re-enables Previous and browse, and
     * sets Next from the saved state.
     */
    private synchronized void setNavigationEnabled(boolean bl) {
        if (!bl) {
            if (this.searching && this.browseButton.isEnabled()) {
                this.savedBrowseEnabled = AAMgr.getInstance().getAAFrame().getNavigationControls().getNextButton().isEnabled();
                AAMgr.getInstance().getAAFrame().getNavigationControls().getNextButton().setEnabled(false);
                AAMgr.getInstance().getAAFrame().getNavigationControls().getPreviousButton().setEnabled(false);
                this.browseButton.setEnabled(false);
            }
        } else {
            AAMgr.getInstance().getAAFrame().getNavigationControls().getNextButton().setEnabled(this.savedBrowseEnabled);
            AAMgr.getInstance().getAAFrame().getNavigationControls().getPreviousButton().setEnabled(true);
            this.browseButton.setEnabled(true);
        }
    }

    /**
     * Runs on the background thread. It registers a listener, adds preset VMs first, runs either a
     * single-location search or the default-location search, and then unregisters.
     */
    private void searchForVMs(String string) {
        long l = new Date().getTime();
        // At this point the thread has already set `searching`, so `setNavigationEnabled` can take
        // effect here.
        if (!this.shown) {
            this.setNavigationEnabled(false);
        }
        VMSearchListener searchCallback = new VMSearchListener(){

            @Override
            public void searchingIn(String string) {
                ChooseJavaVMActionPanel.setStatusText(ChooseJavaVMActionPanel.this, string);
            }

            @Override
            public void vmFound(String string) {
                ChooseJavaVMActionPanel.this.addVM(string, false);
            }
        };
        JavaVMSearch.getInstance().addListener(searchCallback);
        Vector vector = this.action.getPresetVMs();
        if (vector != null) {
            Enumeration enumeration = vector.elements();
            while (enumeration.hasMoreElements()) {
                this.addVM((String)enumeration.nextElement(), false);
            }
        }
        // If the shared search is already running, its current location is shown right away
        // instead of waiting for the next `searchingIn` callback.
        if (JavaVMSearch.isSearching()) {
            this.showSearchStatus(JavaVMSearch.getInstance().getCurrentLocation());
        }
        try {
            if (string != null) {
                this.action.searchLocation(string);
            } else {
                this.action.searchDefaultLocations();
            }
        }
        finally {
            // Removing the listener in `finally` means a failed search does not leave this panel
            // subscribed to later searches.
            JavaVMSearch.getInstance().removeListener(searchCallback);
        }
        long l2 = new Date().getTime() - l;
        // Integer division truncates, so a 2500 ms search is logged as 2 seconds.
        l2 /= 1000;
        DebugLog.debug("Searching for VMs took " + l2 + " seconds in the Choose Java VM Panel");
    }

    /**
     * Returns null when the dialog gives null or only whitespace. The installer frame is then
     * brought back to the front either way.
     */
    private String promptForPath() {
        String string = null;
        String string2 = "";
        Frame frame = WindowUtil.getFrame((Component)this.contentPanel);
        string2 = new PathPromptDialog(frame).getPath();
        if (string2 != null && !string2.trim().equals("")) {
            string = string2;
        }
        if (frame != null) {
            frame.toFront();
        }
        return string;
    }

    private void showSearchStatus(String string) {
        int n = 45;
        String string2 = this.searchingLabel + string;
        // shorten long text by cutting out its middle
        if (string2.length() > n) {
            int n2 = string2.length();
            int n3 = (n2 - n) / 2;
            String string3 = string2.substring(0, n2 / 2 - n3);
            String string4 = string2.substring(n2 / 2 + n3);
            string2 = string3 + "..." + string4;
        }
        this.statusLabel.setText(string2);
    }

    @Override
    public String getTitleProxy() {
        return this.action.getTitle();
    }

    /**
     * Only the two buttons and two radios are added; the list and labels are not.
     */
    @Override
    public void registerComponents(List list) {
        list.add(this.browseButton);
        list.add(this.searchButton);
        list.add(this.installRadio);
        list.add(this.selectRadio);
    }

    /**
     * Static bridges that let the anonymous thread and listener classes read and change this
     * panel's private fields and methods.
     */
    public static boolean setSearching(ChooseJavaVMActionPanel chooseJavaVMActionPanel, boolean bl) { chooseJavaVMActionPanel.searching = bl; return bl; }
    public static String getStopLabel(ChooseJavaVMActionPanel chooseJavaVMActionPanel) { return chooseJavaVMActionPanel.stopLabel; }
    public static BidiUtil getBidi(ChooseJavaVMActionPanel chooseJavaVMActionPanel) { return chooseJavaVMActionPanel.bidi; }
    public static ActionButton getSearchButton(ChooseJavaVMActionPanel chooseJavaVMActionPanel) { return chooseJavaVMActionPanel.searchButton; }
    public static void runSearch(ChooseJavaVMActionPanel chooseJavaVMActionPanel, String string) { chooseJavaVMActionPanel.searchForVMs(string); }
    public static String getSearchLabel(ChooseJavaVMActionPanel chooseJavaVMActionPanel) { return chooseJavaVMActionPanel.searchLabel; }
    public static boolean setSavedBrowseEnabled(ChooseJavaVMActionPanel chooseJavaVMActionPanel, boolean bl) { chooseJavaVMActionPanel.savedBrowseEnabled = bl; return bl; }
    public static void setNavigationState(ChooseJavaVMActionPanel chooseJavaVMActionPanel, boolean bl) { chooseJavaVMActionPanel.setNavigationEnabled(bl); }
    public static TextLabel getStatusLabel(ChooseJavaVMActionPanel chooseJavaVMActionPanel) { return chooseJavaVMActionPanel.statusLabel; }
    public static ListComponent getVmList(ChooseJavaVMActionPanel chooseJavaVMActionPanel) { return chooseJavaVMActionPanel.vmList; }
    public static void setVmListEnabled(ChooseJavaVMActionPanel chooseJavaVMActionPanel, boolean bl) { chooseJavaVMActionPanel.setVmChoiceEnabled(bl); }
    public static void setStatusText(ChooseJavaVMActionPanel chooseJavaVMActionPanel, String string) { chooseJavaVMActionPanel.showSearchStatus(string); }

}
