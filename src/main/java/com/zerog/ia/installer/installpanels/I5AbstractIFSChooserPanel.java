/*
 * Base panel for picking a path on an AS400 integrated file system, with a prompt label, optional
 * explanatory text, a path field (or, on Mac, a wrapped-text display), and Default and Browse
 * buttons. setupUI builds the widgets once in a fixed order, then on every call seeds currentPath
 * from the action's default and pushes the texts into the widgets. currentPath is the shared
 * state: typing, both browse dialogs and the Default button all write it, and typing or Default
 * enables the Next button only for non-blank text. Subclasses supply createComponents and
 * applyVariables.
 */
package com.zerog.ia.installer.installpanels;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.IFSJavaFile;
import com.ibm.as400.access.IFSSystemView;
import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.iseries.AbstractIFSChooser;
import com.zerog.ia.installer.iseries.util.i5OSObjectCoord;
import com.zerog.ia.installer.util.MnemonicString;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

import unnamed.ActionButton;
import unnamed.DirectoryChooserDialog;
import unnamed.ZeroGComponentFactory;
import unnamed.ZeroGFonts;
import unnamed.InputTextField;
import unnamed.SystemUtil;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;
import unnamed.TextLabel;
import unnamed.TextWrap;
import unnamed.WindowUtil;
import unnamed.ZeroGMultiLineLabel;
import unnamed.ZeroGPlatform;

public abstract class I5AbstractIFSChooserPanel extends ZGInstallPanelProxy implements ActionListener, TextChangeListener {
    public TextLabel label;
    public ZGMacTextWrap macTextWrap;
    public InputTextField pathField;
    public ActionButton browseButton;
    public ActionButton defaultButton;
    public ZeroGMultiLineLabel additionalTextArea;
    public CustomCodePanelProxy codePanel;
    public JPanel alternatePanel;

    /**
     * Path the panel reports; null until setupUI or refreshPathText seeds it from the action's
     * default path.
     */
    public String currentPath = null;
    public String additionalText;
    public String prompt;
    /**
     * browseText and defaultText are never assigned here but are read by createWidgets, so they
     * need values before setupUI first runs, for example from the constructor or createComponents.
     */
    public String browseText;
    public String defaultText;

    /**
     * Makes refreshPathText write currentPath into the widget only once.
     */
    private boolean pathApplied = false;
    private boolean initialized = false;

    public I5AbstractIFSChooserPanel(InstallPanelAction installPanelAction) {
        super(installPanelAction);
    }

    /**
     * Only marks the panel as built; the widgets are created lazily in setupUI instead.
     */
    public void buildPanel() {
        super.panelBuilt = true;
    }

    public boolean setupUI(CustomCodePanelProxy proxy) {
        if (!super.panelBuilt) {
            this.initPanel();
        }

        // The order matters. createWidgets reads the prompt and additional text loaded just before
        // it. On Mac, layoutComponents needs alternatePanel and macTextWrap, which only
        // createComponents can supply. Listeners come last, so the field's initial text fires no
        // text-change event.
        if (!this.initialized) {
            this.initialized = true;
            this.loadActionText();
            this.createComponents();
            this.createWidgets();
            this.layoutComponents();
            this.registerListeners();
        }

        if (this.currentPath == null) {
            this.currentPath = ((AbstractIFSChooser)this.getAction()).getDefaultPath();
        }

        // Texts are reloaded on every call, so action changes between visits show up; currentPath
        // is not reset, so a path chosen earlier survives.
        this.codePanel = proxy;
        this.loadActionText();
        this.applyText();
        return true;
    }

    public void loadActionText() {
        this.additionalText = ((AbstractIFSChooser)super.panelAction).getAdditionalText();
        this.prompt = ((AbstractIFSChooser)super.panelAction).getPrompt();
    }

    public void applyText() {
        MnemonicString promptMnemonic = new MnemonicString(this.prompt);
        this.label.setText(promptMnemonic.toString());
        // Null or blank additional text leaves the area unchanged, and layoutComponents also
        // leaves the area out in that case.
        if (this.additionalText != null && !this.additionalText.trim().equals("")) {
            this.additionalTextArea.setLabelText(this.additionalText);
        }

        if (this.currentPath != null) {
            if (this.pathField != null) {
                this.pathField.setText(this.currentPath);
            }

            // macTextWrap is set only if a subclass creates it, hence the separate null check.
            if (this.macTextWrap != null) {
                this.macTextWrap.setPath(this.currentPath);
            }
        }

    }

    public abstract void createComponents();

    public void createWidgets() {
        MnemonicString promptMnemonic = new MnemonicString(this.prompt);
        this.label = ZeroGComponentFactory.createLabel(promptMnemonic.toString());
        this.pathField = ZeroGComponentFactory.createTextField(((AbstractIFSChooser)this.getAction()).getDefaultPath());
        // With an empty default path, Next starts disabled, matching onExpressionChanged, because
        // no text-change event fires for this initial text.
        if (this.pathField.getText().trim().equals("")) {
            AAMgr.getInstance().getAAFrame().getNavigationControls().getNextButton().setEnabled(false);
        }

        this.pathField.setEnabled(((AbstractIFSChooser)this.getAction()).getCanManuallyEnterPath());
        this.additionalTextArea = new ZeroGMultiLineLabel(this.additionalText);
        this.additionalTextArea.setFont(ZeroGFonts.messageFont);
        MnemonicString browseMnemonic = new MnemonicString(this.browseText);
        this.browseButton = ZeroGComponentFactory.createButton(browseMnemonic.toString());
        MnemonicString defaultMnemonic = new MnemonicString(this.defaultText);
        this.defaultButton = ZeroGComponentFactory.createButton(defaultMnemonic.toString(), new String[]{this.getLocalizedString("ChooseFile.restoreStr"), this.getLocalizedString("ChooseFolder.restoreStr"), this.getLocalizedString("InstallDirActionPanel.defaultBttn")});
        this.browseButton.setMnemonic(browseMnemonic.getMnemonicChar());
        this.defaultButton.setMnemonic(defaultMnemonic.getMnemonicChar());
        this.label.setLabelFor(this.pathField);
        if (promptMnemonic.isMnemonicSpecified()) {
            this.label.setDisplayedMnemonic(promptMnemonic.getMnemonicChar());
        }

        this.label.setFont(ZeroGFonts.labelFont);
    }

    public void layoutComponents() {
        // row counts stacked grid rows. With additional text on a non-Mac system, the area is row
        // 0, the label row 1, the field row 2 and the buttons row 3. On Mac the alternate panel
        // and wrap display take rows 2 and 3 and the buttons move to row 4. Without additional
        // text, everything moves up one row.
        int row = 0;
        int gap = 5;
        if (this.additionalText != null && !this.additionalText.trim().equals("")) {
            super.contentPanel.addComponent(this.additionalTextArea, 0, row, 0, 1, 1, new Insets(0, 0, gap, 0), 18, 1.0, 0.0);
            ++row;
        }

        super.contentPanel.addComponent((Component)this.label, 0, row, 0, 1, 2, new Insets(0, 0, 3, 0), 17, 1.0, 0.0);
        ++row;
        // On Mac the field is never added to the layout; registerListeners likewise skips its text
        // listener there.
        if (!ZeroGPlatform.IS_MAC_OS && !ZeroGPlatform.IS_MAC_OS_X) {
            super.contentPanel.addComponent((Component)this.pathField, 1, row, 0, 1, 2, new Insets(0, 0, 0, 0), 11, 1.0, 0.0);
            ++row;
        } else {
            super.contentPanel.addComponent((Component)this.alternatePanel, 0, row, 1, 2, 0, new Insets(15, 20, 0, 20), 11, 0.0, 0.0);
            ++row;
            super.contentPanel.addComponent(this.macTextWrap, 1, row, 0, 1, 2, new Insets(0, 0, 3, 0), 11, 1.0, 0.0);
            ++row;
        }

        // Both buttons share the last row, with Default in column 1 and Browse beside it in column
        // 2.
        super.contentPanel.addComponent((Component)this.defaultButton, 1, row, 1, 1, 0, new Insets(gap, 0, 0, 0), 12, 1.0, 1.0);
        super.contentPanel.addComponent((Component)this.browseButton, 2, row, 1, 1, 0, new Insets(gap, gap, 0, 0), 11, 0.0, 1.0);
    }

    private void registerListeners() {
        if (!ZeroGPlatform.IS_MAC_OS && !ZeroGPlatform.IS_MAC_OS_X) {
            this.pathField.addTextChangeListener(this);
        }

        this.browseButton.addActionListener(this);
        this.defaultButton.addActionListener(this);
    }

    public void refreshPathText() {
        if (this.additionalTextArea != null) {
            this.additionalTextArea.repaint();
        }

        // The seed path is written only on the first call; later calls just repaint the additional
        // text, so a path the user has edited is not overwritten.
        if (!this.pathApplied) {
            if (this.currentPath == null) {
                this.currentPath = ((AbstractIFSChooser)this.getAction()).getDefaultPath();
            }

            if (!ZeroGPlatform.IS_MAC_OS && !ZeroGPlatform.IS_MAC_OS_X) {
                this.pathField.setText(this.currentPath);
            } else {
                this.macTextWrap.setPath(this.currentPath);
            }

            this.pathApplied = true;
        }

    }

    public abstract boolean applyVariables();

    public String toDisplayText(String path) {
        return path;
    }

    /**
     * Formats the path through SystemUtil, passing whether the action searches for a file;
     * ZGMacTextWrap stores this filtered form.
     */
    public String filterPath(String path) {
        return SystemUtil.formatPath(path, ((AbstractIFSChooser)super.panelAction).getSearchForFile());
    }

    /**
     * Disabling also marks the installer as waiting; on re-enable the field comes back only when
     * the action allows manual entry.
     */
    public void setPanelEnabled(boolean enabled) {
        AAMgr.getInstance().setWaiting(!enabled);
        this.pathField.setEnabled(enabled && ((AbstractIFSChooser)super.panelAction).getCanManuallyEnterPath());
        this.browseButton.setEnabled(enabled);
        this.defaultButton.setEnabled(enabled);
    }

    /**
     * Each edit copies the field into currentPath and enables Next only for non-blank text; for
     * example, "   " disables it.
     */
    public void onExpressionChanged(TextChangeEvent event) {
        this.currentPath = this.pathField.getText();
        if (this.currentPath != null && !this.currentPath.trim().equals("")) {
            AAMgr.getInstance().getAAFrame().getNavigationControls().getNextButton().setEnabled(true);
        } else {
            AAMgr.getInstance().getAAFrame().getNavigationControls().getNextButton().setEnabled(false);
        }

    }

    public void actionPerformed(ActionEvent event) {
        Component component = (Component)event.getSource();
        if (component == this.browseButton) {
            // File-search mode opens a Swing chooser on the event thread, showing the AS400
            // system's file view and starting at the action's default file, with the last name
            // from the field preselected. Approval updates currentPath and the visible widget.
            // Cancelling changes nothing, and any exception is printed to stderr, leaving the path
            // as it was.
            if (((AbstractIFSChooser)super.panelAction).getSearchForFile()) { 
            	// use javax.swing.JFileChooser
                int platform = ZeroGPlatform.getPlatformType();
                boolean use_swing = false;
                if(platform == 2) {
                    use_swing = true;
                }
                try {
                    Class.forName("javax.swing.JFileChooser");
                } catch (ClassNotFoundException e) {
                    use_swing=false;
                }
                String path = "";
                try {
                  
                    i5OSObjectCoord co = new i5OSObjectCoord();
                    AS400 system = i5OSObjectCoord.getAS400Object();
                    IFSSystemView view = new IFSSystemView(system);
                    IFSJavaFile current = new IFSJavaFile(system,((AbstractIFSChooser)getAction()).getDefaultFile());
                    JFileChooser fileChooser = new JFileChooser(current, view);
                    System.err.println(" in I5AbstractIFSChooserPanel"+" : fileChooser : " + fileChooser.toString());
                    
                    fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                    fileChooser.setSelectedFile(new File(getSelectedFileName()));
                    int result = fileChooser.showOpenDialog(null); 
                    if(result==JFileChooser.APPROVE_OPTION) {
                        path = fileChooser.getSelectedFile().getAbsolutePath();
                        this.currentPath = path;
                       if (!ZeroGPlatform.IS_MAC_OS && !ZeroGPlatform.IS_MAC_OS_X) {
                           this.pathField.setText(path);
                       } else {
                          this.macTextWrap.setPath(path);
                       }
                    }
                } catch(Exception e) {
                	System.err.println(e.getLocalizedMessage());
                }	                
            } else {
                // Next's state is captured first so that a cancelled or blank choice restores it.
                final boolean enabledBefore = AAMgr.getInstance().getAAFrame().getNavigationControls().getNextButton().isEnabled();
                // The directory dialog runs on its own thread with the panel disabled while it is
                // open, and it starts from the path resolveExistingPath returns.
                Thread chooserThread = new Thread() {
                    public void run() {
                        I5AbstractIFSChooserPanel.this.setPanelEnabled(false);
                        DirectoryChooserDialog dialog = new DirectoryChooserDialog(WindowUtil.getFrame((Component)I5AbstractIFSChooserPanel.this.getPanel()));
                        dialog.setStartDirectory(I5AbstractIFSChooserPanel.this.resolveExistingPath((String)null));
                        String chosenPath = dialog.showDialog();
                        I5AbstractIFSChooserPanel.this.setPanelEnabled(true);
                        if (chosenPath != null && !chosenPath.trim().equals("")) {
                            I5AbstractIFSChooserPanel.this.currentPath = chosenPath;
                            if (!ZeroGPlatform.IS_MAC_OS && !ZeroGPlatform.IS_MAC_OS_X) {
                                I5AbstractIFSChooserPanel.this.pathField.setText(chosenPath);
                            } else {
                                I5AbstractIFSChooserPanel.this.macTextWrap.setPath(chosenPath);
                            }
                        } else {
                            AAMgr.getInstance().getAAFrame().getNavigationControls().getNextButton().setEnabled(enabledBefore);
                        }

                    }
                };

                try {
                    // 10 is Thread.MAX_PRIORITY; any exception from setPriority is ignored, so the
                    // dialog still opens.
                    chooserThread.setPriority(10);
                } catch (Exception ignored) {
                }

                chooserThread.start();
            }
        } else if (component == this.defaultButton) {
            // Default restores the action's default path, writing the field even on Mac, and
            // enables Next only if that text is non-blank.
            this.currentPath = ((AbstractIFSChooser)this.getAction()).getDefaultPath();
            this.pathField.setText(this.currentPath);
            AAMgr.getInstance().getAAFrame().getNavigationControls().getNextButton().setEnabled(!this.pathField.getText().trim().equals(""));
        }

    }
    /**
     * Returns "" when the field names an existing directory; otherwise it returns the last
     * separator-delimited piece, so "/opt/app/setup.jar" gives "setup.jar" with "/" as the
     * separator. An empty field falls back to the action's default file.
     */
    private String getSelectedFileName() {
        String currentFile = "";
        String unixSeparator="";
        String currentPath = pathField.getText();
        if (currentPath == null) {
            currentPath = "";
        }		
        
        // A directory yields no file name
        File dir = new File(currentPath);
        if (dir.isDirectory()){
            return currentFile;
        }
        if (currentPath.length() != 0) {			
            StringTokenizer stringTokenizer = new StringTokenizer(currentPath, File.separator);
            while (stringTokenizer.hasMoreTokens()) {				
                currentFile = stringTokenizer.nextToken();
            }
        } else {
            currentFile = ((AbstractIFSChooser)getAction()).getDefaultFile();
        }
        return currentFile;
    }

    /**
     * Starts from the field text, or the default path if the field is blank. In file-search mode
     * it cuts the text at the last occurrence of fileName to get parentPath; otherwise the trimmed
     * field text is the candidate as-is.
     */
    private String resolveExistingPath(String fileName) {
        String parentPath = "";
        String candidate = "";
        String fieldText = this.pathField.getText();
        if (fieldText == null) {
            fieldText = "";
        } else {
            fieldText = fieldText.trim();
        }

        if (fieldText.length() == 0) {
            fieldText = ((AbstractIFSChooser)this.getAction()).getDefaultPath();
        }

        if (((AbstractIFSChooser)super.panelAction).getSearchForFile()) {
            int nameIndex = fieldText.lastIndexOf(fileName);
            if (nameIndex > 0) {
                parentPath = fieldText.substring(0, nameIndex);
            } else {
                parentPath = fieldText;
            }

            candidate = parentPath;
        } else {
            candidate = this.pathField.getText().trim();
        }

        // An existing candidate is returned directly. Otherwise each parentPath prefix ending at a
        // separator is tried, deepest first. For example, "/opt/app/new/" with only /opt present
        // has separators at 0, 4, 8 and 12, so it tries "/opt/app/new/", then "/opt/app/", then
        // returns "/opt/". If nothing exists, the shortest prefix tried is returned, or the
        // unchanged candidate when there are no separators.
        File candidateFile = new File(candidate);
        if (candidateFile.exists()) {
            return candidate;
        } else {
            // Walk up the separators until an existing directory is found
            int separatorCount = 0;
            int[] separatorPositions = new int[parentPath.length()];

            for(int index = 0; index < parentPath.length(); ++index) {
                if (parentPath.charAt(index) == File.separatorChar) {
                    separatorPositions[separatorCount++] = index;
                }
            }

            for(int index = separatorCount - 1; index >= 0; --index) {
                candidate = parentPath.substring(0, separatorPositions[index] + 1);
                candidateFile = new File(candidate);
                if (candidateFile.exists()) {
                    return candidate;
                }
            }

            return candidate;
        }
    }

    public String getTitleProxy() {
        return ((AbstractIFSChooser)this.getAction()).getStepTitle();
    }

    /**
     * Accessibility tools receive the same additional text shown above the prompt.
     */
    public String getAccessibleDescriptionProxy() {
        return this.additionalText;
    }

    /**
     * Wrapped-text path display used on Mac in place of the field. Its three size getters raise
     * the height to at least 60 so a wrapped path keeps room; for example, a preferred height of
     * 40 is reported as 60.
     */
    protected class ZGMacTextWrap extends TextWrap {
        public String text;

        public Dimension getPreferredSize() {
            Dimension size = super.getPreferredSize();
            if (size != null && size.height < 60) {
                size.height = 60;
            }

            return size;
        }

        public Dimension getSize() {
            Dimension size = super.getSize();
            if (size != null && size.height < 60) {
                size.height = 60;
            }

            return size;
        }

        public Dimension getMinimumSize() {
            Dimension size = super.getMinimumSize();
            if (size != null && size.height < 60) {
                size.height = 60;
            }

            return size;
        }

        /**
         * Stores the filtered path in text and hands the unfiltered form, through toDisplayText,
         * to setDisplayText; refreshDisplay then wraps the filtered text, turning a null into ""
         * first.
         */
        public void setPath(String path) {
            this.text = I5AbstractIFSChooserPanel.this.filterPath(path);
            this.setDisplayText(I5AbstractIFSChooserPanel.this.toDisplayText(path));
            this.refreshDisplay();
        }

        private void refreshDisplay() {
            if (this.text == null) {
                this.text = "";
            }

            this.setWrappedText(this.text);
        }
    }
}
