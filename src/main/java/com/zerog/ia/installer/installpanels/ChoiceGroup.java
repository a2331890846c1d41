/*
 * Places a choice group as one container, built by the subclass's createContainer, in a grid row
 * of this panel. For a component entry, createComponentContainer builds a container whose
 * sub-groups layoutSubGroups stacks in consecutive rows. The sub-group containers created for that
 * entry are recorded in groupLists under its data. Both tables are public, and their getters
 * replace a null table with an empty one.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.WindowUtil;
import unnamed.ZeroGBidiSupport;

public abstract class ChoiceGroup extends GUIGroupContainer {

    public Hashtable groupContainers;
    public Hashtable groupLists;

    public ChoiceGroup(Frame f, GetUserInputPanel p, GUIGroupData groupData) {
        super(f, p, groupData);
    }

    public void buildGroup(Frame f, GUIGroupData groupData, int row) {
        Container groupContainer = createContainer(groupData);
        // gridwidth 0 is GridBagConstraints.REMAINDER, so the group container ends its row;
        // weightx 1 stretches it horizontally, but it takes no extra height.
        addComponent(groupContainer, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
    }

    public Hashtable getGroupContainers() {
        if (groupContainers == null) {
            groupContainers = new Hashtable();
        }
        return groupContainers;
    }

    public Hashtable getGroupLists() {
        if (groupLists == null) {
            groupLists = new Hashtable();
        }
        return groupLists;
    }

    public abstract Container createContainer(GUIGroupData groupData);

    public Container createComponentContainer(GUIComponentData componentData) {
        ZGGridBagContainer container = new ZGGridBagContainer() {
            // setEnabled and setVisible are passed to each child without calling super, so only
            // the children's flags change, never the container's own.
            public void setEnabled(boolean en) {
                for (int i = 0; i < getComponentCount(); i++) {
                    getComponent(i).setEnabled(en);
                }
            }
            public void setVisible(boolean visible) {
                for (int i = 0; i < getComponentCount(); i++) {
                    getComponent(i).setVisible(visible);
                }
            }

            // In left-to-right layouts both size methods report 300 pixels less width than
            // GridBagLayout computes, so 450 becomes 150; right-to-left sizes are returned
            // unchanged.
            public Dimension getPreferredSize() {
                Dimension size = super.getPreferredSize();
                if (ZeroGBidiSupport.getBidiUtil().getComponentOrientation().isLeftToRight()) {
                    size.width = size.width - 300;
                }
                return size;
            }

            public Dimension getSize() {
                Dimension size = super.getSize();
                if (ZeroGBidiSupport.getBidiUtil().getComponentOrientation().isLeftToRight()) {
                    size.width = size.width - 300;
                }
                return size;
            }
        };
        layoutSubGroups(container, componentData, 0);
        return container;
    }

    public void layoutSubGroups(ZGGridBagContainer parent, GUIComponentData componentData, int row) {
        Vector subGroups = componentData.getSubGroups();
        Vector containers = new Vector();
        // row starts at the given value and is incremented per sub-group, so sub-groups fill
        // consecutive rows.
        for (int i = 0; i < subGroups.size(); i++) {
            GUIGroupData sub = (GUIGroupData) subGroups.elementAt(i);
            // Each sub-group gets its own container from GUIGroupContainerFactory, parented to the
            // frame found from the action's panel component.
            GUIGroupContainer subGroupContainer = GUIGroupContainerFactory.create(WindowUtil.getFrame((Component) inputPanel.getAction().getPanelComponent()), inputPanel, sub);
            containers.add(subGroupContainer);
            //No padding above the first sub group; padding below the last one
            int topPadding = i == 0 ? 0 : 10;
            int bottomPadding = i + 1 == subGroups.size() ? 10 : 0;
            int vert = i + 1 == subGroups.size() ? 1 : 0;
            if (ZeroGBidiSupport.getBidiUtil().getComponentOrientation().isLeftToRight()) {
                // The 5-pixel gap sits on the right in left-to-right layouts and on the left in
                // right-to-left ones, with the anchor flipped to match.
                parent.addComponent(subGroupContainer, 0, row++, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(topPadding, 0, bottomPadding, 5), GridBagConstraints.NORTHWEST, 1.0, vert);
            } else {
                parent.addComponent(subGroupContainer, 0, row++, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(topPadding, 5, bottomPadding, 0), GridBagConstraints.NORTHEAST, 1.0, vert);
            }
        }
        // Keyed by the component data, so laying out the same data again replaces the earlier
        // list.
        getGroupLists().put(componentData, containers);
    }
} // Eof
