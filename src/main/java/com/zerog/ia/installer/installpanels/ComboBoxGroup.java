package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.Vector;

import unnamed.BidiSupport;
import unnamed.ChoiceComboBox;
import unnamed.ComboBoxPanel;
import unnamed.ComponentFactory;
import unnamed.ThemeColors;

public class ComboBoxGroup
extends ChoiceGroup {
    private ChoiceComboBox comboBox;

    public ComboBoxGroup(Frame frame, GetUserInputPanel getUserInputPanel, GUIGroupData gUIGroupData) {
        super(frame, getUserInputPanel, gUIGroupData);
    }

    @Override
    public Container createGroupPanel(GUIGroupData gUIGroupData) {
        ComboBoxPanel container;
        BidiUtil bidiUtil = BidiSupport.getBidiUtil();
        Vector vector = gUIGroupData.getComponents();
        this.comboBox = ComponentFactory.createComboBox();
        if (!gUIGroupData.isUseDefaultControlsFontSettings()) {
            this.comboBox.setFont(gUIGroupData.getControlsFont());
        }
        if (!gUIGroupData.isUseDefaultControlsFontSettings() && !gUIGroupData.isUseDefaultControlsFontColor()) {
            this.comboBox.setForeground(gUIGroupData.getControlsFontColor());
        }
        if (!gUIGroupData.isUseDefaultControlsBackgroundColor()) {
            this.comboBox.setBackground(gUIGroupData.getControlsBackgroundColor());
        }
        container = new ComboBoxPanel(this.comboBox, gUIGroupData.isSubComponentsShouldBeHidden() ? 1 : 0);
        container.setBackground(ComponentFactory.backgroundColor == null ? ThemeColors.getPanelBackground() : ComponentFactory.backgroundColor);
        ((Component)((Object)this.comboBox)).setComponentOrientation(bidiUtil.toOrientation(gUIGroupData.getBidiOption()));
        for (int i = 0; i < vector.size(); ++i) {
            GUIComponentData gUIComponentData = (GUIComponentData)vector.elementAt(i);
            container.addChoice(bidiUtil.applyTextOrientation(gUIComponentData.getLabel(), bidiUtil.toOrientation(gUIComponentData.getBidiOption())), this.createSubPanel(gUIComponentData));
            this.registerVariable(gUIComponentData.getVariableName(), this.comboBox, gUIComponentData.getLabel());
        }
        for (int i = 0; i < vector.size(); ++i) {
            if (!((GUIComponentData)vector.elementAt(i)).isDefaultSelected()) continue;
            this.comboBox.setSelectedIndex(i);
            break;
        }
        container.finishLayout();
        return container;
    }

    public void setItems(GUIComponentData[] gUIComponentDataArray) {
        BidiUtil bidiUtil = BidiSupport.getBidiUtil();
        int n = this.comboBox.getSelectedIndex();
        if (n >= gUIComponentDataArray.length) {
            n = 0;
        }
        this.comboBox.removeAllItems();
        for (int i = 0; i < gUIComponentDataArray.length; ++i) {
            this.comboBox.addItem(bidiUtil.applyTextOrientation(gUIComponentDataArray[i].getLabel(), bidiUtil.toOrientation(gUIComponentDataArray[i].getBidiOption())));
            this.registerVariable(gUIComponentDataArray[i].getVariableName(), this.comboBox, gUIComponentDataArray[i].getLabel());
        }
        this.comboBox.setSelectedIndex(n);
    }
}
