/*
 * Builds one input group around a file chooser field: an optional mnemonic label, then the field
 * with its choose and restore buttons, laid out beside or below the label. Only the first
 * component data entry of the group is used. The field's input component is registered with the
 * input panel under that component's variable name. In bidi locales, the label or a button whose
 * mnemonic text holds bidi characters is recorded through addObject. buildGroup runs inside the
 * GUIGroupContainer constructor with the row after any caption, and refreshComponents later
 * updates only the label text.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;
import com.zerog.ia.installer.util.MnemonicString;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Insets;

import unnamed.ZeroGBidiSupport;
import unnamed.ZeroGColors;
import unnamed.ZeroGComponentFactory;
import unnamed.ZeroGConfigurableFileChooserField;
import unnamed.ZeroGFileChooserField;
import unnamed.ZeroGFonts;
import unnamed.ZeroGGridBagPanel;
import unnamed.ZeroGMnemonicLabel;
import unnamed.ZeroGPlatform;

public class FileChooserGroup extends GUIGroupContainer
{
    /**
     * Has no initializer on purpose: buildGroup runs inside the superclass constructor before this
     * class's field initializers, so an initializer would reset the label set there.
     */
    private ZeroGMnemonicLabel label;

    public FileChooserGroup(final Frame frame, final GetUserInputPanel getUserInputPanel, final GUIGroupData guiGroupData)
    {
        super(frame, getUserInputPanel, guiGroupData);
    }

    public void buildGroup(final Frame frame, final GUIGroupData guiGroupData, final int row)
    {
        final ZeroGGridBagPanel groupPanel = ZeroGComponentFactory.createGridBagPanel();
        groupPanel.setBackground((ZeroGComponentFactory.backgroundColor == null) ? ZeroGColors.getBackgroundColor() : ZeroGComponentFactory.backgroundColor);
        // Reads element 0 only, so the group must hold at least one component.
        final GUIComponentData guiComponentData = (GUIComponentData)guiGroupData.getComponents().elementAt(0);
        // Becomes 1 when a label takes the first cell; the field is then placed at x 1 when labels
        // sit beside.
        int column = 0;
        MnemonicString mnemonicString = null;
        if (this.hasText(guiComponentData.getLabel()))
        {
            mnemonicString = new MnemonicString(guiComponentData.getLabel());
            this.label = ZeroGComponentFactory.createMnemonicLabel(ZeroGBidiSupport.getBidiUtil().orientText(mnemonicString.toString()));
            // Recorded only when all three hold: a bidi locale, a specified mnemonic, and bidi
            // characters in the label text.
            if (ZeroGBidiSupport.getBidiUtil().isBidiLocale() && mnemonicString.isMnemonicSpecified() && ZeroGBidiSupport.getBidiUtil().isBiDiString(mnemonicString.toString()))
            {
                this.addObject(this.label);
            }
            this.label.setFont(ZeroGFonts.labelFont);
            // Labels beside: 2 on platform type 2, else 0; labels above: 5.
            int leftInset = guiGroupData.getLabelsBeside() ? ZeroGPlatform.getPlatformType() == 2 ? 2 : 0 : 5;
            if (ZeroGBidiSupport.getBidiUtil().getComponentOrientation().isLeftToRight())
            {
                groupPanel.addComponent((Component)this.label, 0, 0, 1, 1, 0, new Insets(4, leftInset, 0, 2), 18, 0.0, 0.0);
            }
            else
            {
                // Right-to-left layouts use 2 on the left and 5 on the right whatever
                // getLabelsBeside says.
                groupPanel.addComponent((Component)this.label, 0, 0, 1, 1, 0, new Insets(4, 2, 0, 5), 12, 0.0, 0.0);
            }
            ++column;
        }
        // The label is set earlier in this call, so null here means the component had no label
        // text.
        if (this.label != null)
        {
            if (!guiGroupData.isUseDefaultLabelsFontSettings())
            {
                this.label.setFont(guiGroupData.getLabelsFont());
            }
            else
            {
                this.label.setFont(ZeroGFonts.labelFont);
            }
            // A custom color applies only when default font settings are off as well.
            if (!guiGroupData.isUseDefaultLabelsFontSettings() && !guiGroupData.isUseDefaultLabelsFontColor())
            {
                this.label.setForeground(guiGroupData.getLabelsFontColor());
            }
        }
        // Overridable hook; the field starts with the component's default value for this group.
        final ZeroGFileChooserField setupDirectoryField = this.setupDirectoryField(guiComponentData.getDefaultValue(guiGroupData));
        if (!guiGroupData.isUseDefaultControlsFontSettings())
        {
            setupDirectoryField.setControlsFont(guiGroupData.getControlsFont());
        }
        if (!guiGroupData.isUseDefaultControlsFontSettings() && !guiGroupData.isUseDefaultControlsFontColor())
        {
            setupDirectoryField.setControlsForeground(guiGroupData.getControlsFontColor());
        }
        if (!guiGroupData.isUseDefaultControlsBackgroundColor())
        {
            setupDirectoryField.setControlsBackground(guiGroupData.getControlsBackgroundColor());
        }
        // Non-null only when the label was created, so the label can be linked to the field's
        // input for its mnemonic.
        if (mnemonicString != null)
        {
            this.label.setLabelFor(setupDirectoryField.getInputComponent());
            this.label.setDisplayedMnemonic(mnemonicString.getMnemonicChar());
        }
        // Configurable fields receive both component and group data to adjust themselves.
        if (setupDirectoryField instanceof ZeroGConfigurableFileChooserField)
        {
            ((ZeroGConfigurableFileChooserField)setupDirectoryField).configure(guiComponentData, guiGroupData);
        }
        // Labels beside: x equals column, y 0; otherwise x 0, y 1 under the label. Left inset is 5
        // when a label sits above, matching the label's inset of 5, else 2 on platform type 2 or
        // 0.
        groupPanel.addComponent((Component)setupDirectoryField, guiGroupData.getLabelsBeside() ? column : 0, guiGroupData.getLabelsBeside() ? 0 : 1, 0, 1, 2, new Insets(2, (column != 0 && !guiGroupData.getLabelsBeside()) ? 5 : ((ZeroGPlatform.getPlatformType() == 2) ? 2 : 0), 0, 0), 16, 1.0, 0.0);
        // Button labels are parsed only to test the same bidi condition as the label.
        final MnemonicString mnemonicString2 = new MnemonicString(setupDirectoryField.getChooseButton().getLabel());
        final MnemonicString mnemonicString3 = new MnemonicString(setupDirectoryField.getRestoreButton().getLabel());
        if (ZeroGBidiSupport.getBidiUtil().isBidiLocale() && mnemonicString2.isMnemonicSpecified() && ZeroGBidiSupport.getBidiUtil().isBiDiString(mnemonicString2.toString()))
        {
            this.addObject(setupDirectoryField.getChooseButton());
        }
        if (ZeroGBidiSupport.getBidiUtil().isBidiLocale() && mnemonicString3.isMnemonicSpecified() && ZeroGBidiSupport.getBidiUtil().isBiDiString(mnemonicString3.toString()))
        {
            this.addObject(setupDirectoryField.getRestoreButton());
        }
        // Placed at the row handed over by the constructor, below the caption when there is one.
        this.addComponent((Component)groupPanel, 0, row, 0, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0, 0.0);
        // The input panel reads this input by the component's variable name.
        this.registerComponent(guiComponentData.getVariableName(), setupDirectoryField.getInputComponent());
        // Applied after all children are added, to the group panel and then to the field's input
        // component.
        ZeroGBidiSupport.getBidiUtil().applyComponentOrientation((Component)groupPanel);
        ZeroGBidiSupport.getBidiUtil().applyComponentOrientation((Component)setupDirectoryField.getInputComponent());
    }

    public ZeroGFileChooserField setupDirectoryField(final String s)
    {
        return ZeroGComponentFactory.createFileChooserField(s);
    }

    /**
     * Uses array[0] only, matching buildGroup's use of the first component.
     */
    public void refreshComponents(final GUIComponentData[] array)
    {
        if (this.label == null)
        {
            return;
        }
        this.label.setText(new MnemonicString(array[0].getLabel()).toString());
    }
}
