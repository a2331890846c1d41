/*
 * Builds an install panel with one text field per default library name, lets the user type an
 * override for each, and passes the results on through a private i5OSLibraryOverridePanel and
 * custom-code variables. buildPanel adds optional additional text, a prompt label and the field
 * grid, and marks the panel built; document listeners on every field push each field's upper-cased
 * text into the override object as it changes. setupUI repeats that push and publishes the default
 * names under the resolved-source key, and okToContinue looks up each name's os400.libname system
 * property and publishes that list under the resolved key. The field array and defaultLibraryNames
 * must stay the same length, since each loop indexes both.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.iseries.i5OSLibraryOverridePanel;
import com.zerog.ia.installer.util.MnemonicString;
import com.zerog.ia.installer.util.VariableFacade;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import unnamed.ActionButton;
import unnamed.ZeroGComponentFactory;
import unnamed.ZeroGGridBagPanel;
import unnamed.ZeroGFonts;
import unnamed.ZeroGKeyButton;
import unnamed.TextLabel;
import unnamed.ZeroGMultiLineLabel;

public class I5LibraryOverridePanel extends ZGInstallPanelProxy implements KeyListener, DocumentListener {
   private TextLabel titleLabel = ZeroGComponentFactory.createLabel("");
    public static VariableFacade variableFacade;
    private static String libraryToOverrideKey;
    private static String resolvedLibraryKey;
    private static String resolvedSrcLibraryKey;
    private ZeroGMultiLineLabel additionalTextField;
    private CustomCodePanelProxy customCodePanel;
   /**
    * One field per entry of defaultLibraryNames, in the same order; each loop reads the field at
    * the same index as the name.
    */
   public JTextField[] libraryFields;
    private ZeroGGridBagPanel fieldContainer;
    public String errorNarrative;
    private i5OSLibraryOverridePanel overridePanel;
    /**
     * System properties captured at construction; okToContinue reads os400.libname.<name> from
     * them.
     */
    public Properties systemProperties;
    private String[] defaultLibraryNames;
    public String resolvedLibraryNames;

    public I5LibraryOverridePanel(InstallPanelAction versionPanelAction) {
        super(versionPanelAction);
        this.fieldContainer = new ZeroGGridBagPanel();
        this.errorNarrative = this.getLocalizedString("i5OSLibraryOverridePanel.errDialog.narrative");
        this.overridePanel = new i5OSLibraryOverridePanel();
        this.systemProperties = System.getProperties();
        this.defaultLibraryNames = null;
        this.resolvedLibraryNames = "";
    }

    private void addKeyListeners() {
        this.fieldContainer.addKeyListener(this);
    }

    /**
     * Copies the action's override names into the private override object, then builds one field
     * per default name it returns.
     */
    public void buildPanel() {
        ((i5OSLibraryOverridePanel) super.panelAction).getAdditionalText();
        ((i5OSLibraryOverridePanel) super.panelAction).getPrompt();
        String names = ((i5OSLibraryOverridePanel) super.panelAction).getLibraryOverrideNamesAsText();
        i5OSLibraryOverridePanel action = (i5OSLibraryOverridePanel) this.getAction();
        this.titleLabel = ZeroGComponentFactory.createLabel(new MnemonicString(action.getPrompt()).toString());
        this.titleLabel.setFont(ZeroGFonts.labelFont);
        int row = 0;
        String additionalText = ((i5OSLibraryOverridePanel) this.getAction()).getAdditionalText();
        // Additional text is shown only when non-blank, and it then pushes the prompt label down
        // one row.
        if (additionalText != null && !additionalText.trim().equals("")) {
            this.additionalTextField = new ZeroGMultiLineLabel(((i5OSLibraryOverridePanel) this.getAction()).getAdditionalText());
            super.contentPanel.addComponent(this.additionalTextField, 0, row, 0, 1, 1, new Insets(0, 0, 0, 0), 11, (double)1.0F, (double)0.0F);
            ++row;
        }

        super.contentPanel.addComponent((Component) this.titleLabel, 0, row, 0, 1, 2, new Insets(5, 0, 0, 0), 17, (double)1.0F, (double)0.0F);
        this.overridePanel.setLibraryOverrideNames(names);
        this.defaultLibraryNames = this.getOverridePanel().getDefaultLibraryNames();
        this.libraryFields = new JTextField[this.defaultLibraryNames.length];

        for(int i = 0; i < this.defaultLibraryNames.length; ++i) {
            // Each field starts with its default name, 10 columns wide, and gets this panel as
            // document listener so every edit is pushed at once.
            this.libraryFields[i] = new JTextField(this.defaultLibraryNames[i], 10);
            this.libraryFields[i].getDocument().addDocumentListener(this);
            this.fieldContainer.addComponent(this.libraryFields[i], 0, i, 0, 1, 0, new Insets(5, 10, 0, 10), 17, (double)1.0F, (double)0.0F);
        }

        // The field grid always goes one row below the prompt label.
        ++row;
        super.contentPanel.addComponent(this.fieldContainer, 0, row, 0, 1, 2, new Insets(5, 10, 0, 10), 17, (double)1.0F, (double)0.0F);
        this.addKeyListeners();
        // Marking the panel built keeps setupUI from calling initPanel.
        super.panelBuilt = true;
    }

    public boolean setupUI(CustomCodePanelProxy customCode) {
        if (!super.panelBuilt) {
            this.initPanel();
        }

        this.customCodePanel = customCode;
       String resolvedNames = "";

        // Upper-cases each typed override before storing it against its default name;
        // resolvedNames collects the default names, not the overrides, each followed by a space,
        // so LIBA and LIBB give "LIBA LIBB ".
        for(int i = 0; i < this.defaultLibraryNames.length; ++i) {
            String overName = this.libraryFields[i].getText().toUpperCase();
            this.getOverridePanel().setOverrideLibrary(this.defaultLibraryNames[i], overName);
            resolvedNames = resolvedNames + this.defaultLibraryNames[i] + " ";
        }

        MnemonicString string = new MnemonicString(((i5OSLibraryOverridePanel) this.getAction()).getPrompt());
        this.titleLabel.setText(string.toString());
        if (this.additionalTextField != null) {
            this.additionalTextField.setLabelText(((i5OSLibraryOverridePanel) this.getAction()).getAdditionalText());
        }

        // Only the source list is set here; the resolved list is set in okToContinue.
        this.customCodePanel.setVariable(resolvedSrcLibraryKey, resolvedNames);
        return true;
    }

    /**
     * Always lets the user continue; the typed names are not checked here.
     */
    public boolean okToContinue() {
        this.resolvedLibraryNames = "";
        for(int i = 0; i < this.defaultLibraryNames.length; ++i) {
            // With names LIBA and LIBB whose properties are X and Y the result is "X Y "; a name
            // with no such property adds the word null, from string concatenation of a null value.
            this.resolvedLibraryNames = this.resolvedLibraryNames + this.systemProperties.getProperty("os400.libname." + this.defaultLibraryNames[i]) + " ";
        }

        this.customCodePanel.setVariable(resolvedLibraryKey, this.resolvedLibraryNames);
        System.out.println(" in okToContinueProxy  chgResolvedLibs " + this.resolvedLibraryNames);
        this.getOverridePanel().setResolvedLibraries(this.resolvedLibraryNames);
        return true;
    }

    public void changedUpdate(DocumentEvent de) {
        this.updateOverrideNames("textfield");
    }

    private i5OSLibraryOverridePanel getOverridePanel() {
        return this.overridePanel;
    }

    public void insertUpdate(DocumentEvent de) {
        this.updateOverrideNames("textfield");
    }

    /**
     * Rereads the default names on every edit, then writes each field's upper-cased text against
     * the matching name; the argument only appears in the console message.
     */
    public void updateOverrideNames(String what) {
        System.out.println(" in propertyChanged " + what);
        this.defaultLibraryNames = this.getOverridePanel().getDefaultLibraryNames();

        for(int i = 0; i < this.defaultLibraryNames.length; ++i) {
            String overLibname = this.libraryFields[i].getText().toUpperCase();
            this.getOverridePanel().setOverrideLibrary(this.defaultLibraryNames[i], overLibname);
            System.out.println(" in propertyChanged  defaultLibnames " + this.defaultLibraryNames[i] + " overLibname " + overLibname);
        }

    }

    public void removeUpdate(DocumentEvent de) {
        this.updateOverrideNames("textfield");
    }

    public void keyReleased(KeyEvent arg0) {
    }

    public void keyTyped(KeyEvent arg0) {
    }

    public void keyPressed(KeyEvent e) {
        Component comp = (Component) e.getSource();
        System.out.println(" sensed keypressed : e " + e.getSource());
        // Enter on the field panel triggers the frame's current button
        if (comp == this.fieldContainer && e.getKeyCode() == 10) {
            // The Next button is fetched from the frame each time; a ZeroGKeyButton gets the key
            // event forwarded, any other button is clicked as a JButton, and an exception from
            // that cast or click is printed rather than thrown.
            ActionButton curBtn = AAMgr.getInstance().getAAFrame().getNavigationControls().getNextButton();
            if (curBtn instanceof ZeroGKeyButton) {
                ((ZeroGKeyButton) curBtn).keyReleased(e);
            } else {
                try {
                    ((JButton) curBtn).doClick();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

    }

    public void focusFirstField() {
        // Focus goes to the field container, the component keyPressed watches for Enter, rather
        // than to a single field.
        this.fieldContainer.requestFocus();
        if (this.additionalTextField != null) {
            this.additionalTextField.repaint();
        }

    }

    public String getTitleProxy() {
        // The title comes from the action's step title, while the label above the fields uses its
        // prompt.
        return ((i5OSLibraryOverridePanel) this.getAction()).getStepTitle();
    }

    public String getAccessibleDescriptionProxy() {
        return ((i5OSLibraryOverridePanel) this.getAction()).getAdditionalText();
    }

    static {
        variableFacade = VariableFacade.getInstance();
        libraryToOverrideKey = "$LibraryToOverride$";
        resolvedLibraryKey = "$ResolvedLibrary$";
        resolvedSrcLibraryKey = "$ResolvedSrcLibrary$";
    }
}
