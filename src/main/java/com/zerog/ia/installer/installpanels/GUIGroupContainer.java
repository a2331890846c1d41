/*
 * Base for groups on the user input panel: a grid-bag container that adds an optional caption at
 * row 0 and then hands the next free row to the subclass's buildGroup, all from the constructor.
 * Subclasses register their input components with the owning panel through registerComponent or
 * registerComponentWithLabel. They may record extra objects with addObject for callers of
 * getObjects. refresh updates the caption and passes the group's components to the subclass's
 * refreshComponents.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.installer.util.BidiUtil;
import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import unnamed.ZeroGBidiSupport;
import unnamed.ZeroGColors;
import unnamed.ZeroGComponentFactory;
import unnamed.ZeroGFonts;
import unnamed.ZeroGInputComponent;
import unnamed.ZeroGMultiLineLabel;

public abstract class GUIGroupContainer extends ZGGridBagContainer
{
    public GetUserInputPanel inputPanel;
    public GUIGroupData groupData;
    public ZeroGMultiLineLabel captionLabel;
    /**
     * Created on the first addObject; getObjects returns null until then.
     */
    private List registeredObjects = null;

    /**
     * buildGroup runs at the end of this constructor, before subclass field initializers, so
     * subclass fields set there must have no initializers.
     */
    public GUIGroupContainer(final Frame frame, final GetUserInputPanel inputPanel, final GUIGroupData groupData)
    {
        this.inputPanel = inputPanel;
        this.groupData = groupData;
        final Color color = (ZeroGComponentFactory.backgroundColor == null) ? ZeroGColors.getBackgroundColor() : ZeroGComponentFactory.backgroundColor;
        this.setBackground(color);
        int row = 0;
        // Needs at least one component even without a caption; used only for the bidi option of
        // group types 0 and 1.
        final GUIComponentData guiComponentData = (GUIComponentData)groupData.getComponents().elementAt(0);
        if (this.hasText(groupData.getCaption()))
        {
            final BidiUtil bidiUtil = ZeroGBidiSupport.getBidiUtil();
            // Group types 0 and 1 take their bidi option from the first component
            if (groupData.getGroupType() == 0 || groupData.getGroupType() == 1)
            {
                if (bidiUtil.isBidiOptionEnabled(guiComponentData.getBidiOption()))
                {
                    this.captionLabel = new ZeroGMultiLineLabel(bidiUtil.orientText(groupData.getCaption()), 2);
                }
                else
                {
                    this.captionLabel = new ZeroGMultiLineLabel(groupData.getCaption());
                }
            }
            else if (bidiUtil.isBidiOptionEnabled(groupData.getBidiOption()))
            {
                this.captionLabel = new ZeroGMultiLineLabel(bidiUtil.orientText(groupData.getCaption()), 2);
            }
            else
            {
                this.captionLabel = new ZeroGMultiLineLabel(groupData.getCaption());
            }
            if (!groupData.isUseDefaultCaptionsFontSettings())
            {
                this.captionLabel.setFont(groupData.getCaptionsFont());
            }
            else
            {
                this.captionLabel.setFont(ZeroGFonts.captionFont);
            }
            if (!groupData.isUseDefaultCaptionsFontSettings() && !groupData.isUseDefaultCaptionsFontColor())
            {
                this.captionLabel.setForeground(groupData.getCaptionsFontColor());
            }
            this.captionLabel.setBackground(color);
            // Left-to-right captions get a 10-pixel right inset; right-to-left ones get none.
            if (bidiUtil.getComponentOrientation().isLeftToRight())
            {
                this.addComponent(this.captionLabel, 0, row, 0, 1, 1, new Insets(0, 0, 0, 10), 17, 1.0, 0.0);
            }
            else
            {
                this.addComponent(this.captionLabel, 0, row, 0, 1, 0, new Insets(0, 0, 0, 0), 13, 1.0, 0.0);
            }
            // With a caption, buildGroup receives row 1; otherwise row 0.
            ++row;
        }
        this.buildGroup(frame, groupData, row);
    }

    /**
     * Whitespace-only text counts as empty: "  " gives false.
     */
    public boolean hasText(final String s)
    {
        return s != null && !s.trim().equals("");
    }

    public abstract void buildGroup(final Frame frame, final GUIGroupData groupData, final int row);

    public void registerComponent(final String s, final ZeroGInputComponent component)
    {
        this.inputPanel.registerInput(s, component);
    }

    public void registerComponentWithLabel(final String s, final ZeroGInputComponent component, final String s2)
    {
        this.inputPanel.registerInputWithLabel(s, component, s2);
    }

    public void refresh()
    {
        if (this.captionLabel != null)
        {
            // Only updates a caption that existed at construction; a caption added later is not
            // shown.
            this.captionLabel.setLabelText(this.groupData.getCaption());
        }
        // Copies the group's component vector into an array sized to match for refreshComponents.
        final GUIComponentData[] array = new GUIComponentData[this.groupData.getComponents().size()];
        this.groupData.getComponents().copyInto(array);
        this.refreshComponents(array);
    }

    public abstract void refreshComponents(final GUIComponentData[] components);

    public void addObject(final Object o)
    {
        if (this.registeredObjects == null)
        {
            this.registeredObjects = new ArrayList();
        }
        this.registeredObjects.add(o);
    }

    public List getObjects()
    {
        return this.registeredObjects;
    }

    public void setEnabled(final boolean enabled)
    {
        this.setEnabledRecursive(this, enabled);
    }

    /**
     * Depth first: each child is set before its own children, down to the deepest nested
     * container.
     */
    private void setEnabledRecursive(final Container container, final boolean enabled)
    {
        for (int i = 0; i < container.getComponentCount(); ++i)
        {
            final Component component = container.getComponent(i);
            component.setEnabled(enabled);
            if (component instanceof Container)
            {
                this.setEnabledRecursive((Container)component, enabled);
            }
        }
    }
}
