/*
 * Builds an input group whose options are picked from a combo box, for a user-input panel.
 * `createContainer` creates one combo entry per component description and pairs each with that
 * component's own container inside a `ComboBoxPanel`. It registers every variable name against the
 * shared combo box, and selects the first entry marked as default. `refreshComponents` later
 * replaces only the combo box's labels, trying to keep the current selection.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.Vector;

import unnamed.ZeroGBidiSupport;
import unnamed.ChoiceComboBox;
import unnamed.ComboBoxPanel;
import unnamed.ZeroGColors;
import unnamed.ZeroGComponentFactory;

public class ComboBoxGroup
extends ChoiceGroup {
    /**
     * Created in `createContainer`; `refreshComponents` must not run before that, or it
     * dereferences null.
     */
    private ChoiceComboBox comboBox;

    public ComboBoxGroup(Frame frame, GetUserInputPanel getUserInputPanel, GUIGroupData gUIGroupData) {
        super(frame, getUserInputPanel, gUIGroupData);
    }

    @Override
    public Container createContainer(GUIGroupData gUIGroupData) {
        ComboBoxPanel container;
        BidiUtil bidiUtil = ZeroGBidiSupport.getBidiUtil();
        Vector vector = gUIGroupData.getComponents();
        this.comboBox = ZeroGComponentFactory.createComboBox();
        if (!gUIGroupData.isUseDefaultControlsFontSettings()) {
            this.comboBox.setFont(gUIGroupData.getControlsFont());
        }
        // A custom font color is applied only when custom font settings are also in use; the
        // custom background is applied independently.
        if (!gUIGroupData.isUseDefaultControlsFontSettings() && !gUIGroupData.isUseDefaultControlsFontColor()) {
            this.comboBox.setForeground(gUIGroupData.getControlsFontColor());
        }
        if (!gUIGroupData.isUseDefaultControlsBackgroundColor()) {
            this.comboBox.setBackground(gUIGroupData.getControlsBackgroundColor());
        }
        container = new ComboBoxPanel(this.comboBox, gUIGroupData.isSubComponentsShouldBeHidden() ? 1 : 0);
        container.setBackground(ZeroGComponentFactory.backgroundColor == null ? ZeroGColors.getBackgroundColor() : ZeroGComponentFactory.backgroundColor);
        ((Component)((Object)this.comboBox)).setComponentOrientation(bidiUtil.toComponentOrientation(gUIGroupData.getBidiOption()));
        // Every entry registers its variable name against the same combo box, so all of the
        // group's variables share one control.
        for (int i = 0; i < vector.size(); ++i) {
            GUIComponentData gUIComponentData = (GUIComponentData)vector.elementAt(i);
            container.addChoice(bidiUtil.applyTextOrientation(gUIComponentData.getLabel(), bidiUtil.toComponentOrientation(gUIComponentData.getBidiOption())), this.createComponentContainer(gUIComponentData));
            this.registerComponentWithLabel(gUIComponentData.getVariableName(), this.comboBox, gUIComponentData.getLabel());
        }
        // Only the first entry flagged as default is selected. If none is flagged, no selection
        // index is set here.
        for (int i = 0; i < vector.size(); ++i) {
            if (!((GUIComponentData)vector.elementAt(i)).isDefaultSelected()) continue;
            this.comboBox.setSelectedIndex(i);
            break;
        }
        container.finishLayout();
        return container;
    }

    /**
     * The previous index is kept when it still fits the new array; otherwise it falls back to 0.
     * For example, index 3 with two new entries becomes 0. Only the labels are rebuilt:
     * `addChoice` and `createComponentContainer` are not called again.
     */
    public void refreshComponents(GUIComponentData[] gUIComponentDataArray) {
        BidiUtil bidiUtil = ZeroGBidiSupport.getBidiUtil();
        int n = this.comboBox.getSelectedIndex();
        if (n >= gUIComponentDataArray.length) {
            n = 0;
        }
        this.comboBox.removeAllItems();
        for (int i = 0; i < gUIComponentDataArray.length; ++i) {
            this.comboBox.addItem(bidiUtil.applyTextOrientation(gUIComponentDataArray[i].getLabel(), bidiUtil.toComponentOrientation(gUIComponentDataArray[i].getBidiOption())));
            this.registerComponentWithLabel(gUIComponentDataArray[i].getVariableName(), this.comboBox, gUIComponentDataArray[i].getLabel());
        }
        this.comboBox.setSelectedIndex(n);
    }
}
