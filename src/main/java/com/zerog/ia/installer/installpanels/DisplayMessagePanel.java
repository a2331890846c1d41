/*
 * Shows one message from a DisplayMessage action as an installer panel, with an optional component
 * placed below it. buildPanel wraps the message label in a one-cell grid panel inside a padded
 * content pane, then adds that pane, and any component from setCustomPanel, to the inherited
 * content panel. setupUI calls initPanel while panelBuilt is still false, then sets the message
 * text and the exit button state from the action. refresh and setupUI both set the text through
 * updateMessage. The panel's bidi helper is shared with the anonymous size overrides through the
 * static getBidiUtil accessor.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.DisplayMessage;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.BidiUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;

import unnamed.ZeroGBidiSupport;
import unnamed.ZeroGColors;
import unnamed.ZeroGComponentFactory;
import unnamed.ZeroGContentPane;
import unnamed.ZeroGDefaultContentPane;
import unnamed.ZeroGMultiLineLabel;
import unnamed.ZeroGPanel;

public class DisplayMessagePanel extends ZGInstallPanelProxy
{
    /**
     * Assigned only in buildPanel, so updateMessage needs the panel built first.
     */
    public ZeroGMultiLineLabel messageLabel;
    private ZeroGPanel messagePanel;
    private ZeroGContentPane contentPanel;
    private boolean initialized = false;
    /**
     * Captured once per panel and read by both anonymous subclasses in buildPanel.
     */
    private BidiUtil bidiUtil = ZeroGBidiSupport.getBidiUtil();

    public DisplayMessagePanel(InstallPanelAction installPanelAction)
    {
        super(installPanelAction);
    }

    public void buildPanel()
    {
        // In left-to-right layouts the panel gives up 20 pixels of width, otherwise the label does
        this.messagePanel = new ZeroGPanel()
        {
            public Dimension getPreferredSize()
            {
                final Dimension preferredSize = super.getPreferredSize();
                // Orientation is read on every call, so the trim follows the helper's current
                // direction; e.g. a left-to-right preferred width of 300 is reported as 280.
                if (DisplayMessagePanel.getBidiUtil(DisplayMessagePanel.this).getComponentOrientation().isLeftToRight())
                {
                    preferredSize.width -= 20;
                }
                return preferredSize;
            }

            public Dimension getSize()
            {
                final Dimension size = super.getSize();
                if (DisplayMessagePanel.getBidiUtil(DisplayMessagePanel.this).getComponentOrientation().isLeftToRight())
                {
                    size.width -= 20;
                }
                return size;
            }
        };
        // A 1x1 grid makes the label fill the whole cell of the wrapping panel.
        this.messagePanel.setLayout(new GridLayout(1, 1));
        this.contentPanel = new ZeroGDefaultContentPane(20, 31);
        // Falls back to the platform background when the factory has no color set.
        final Color color = (ZeroGComponentFactory.backgroundColor != null) ? ZeroGComponentFactory.backgroundColor : ZeroGColors.getBackgroundColor();
        this.contentPanel.setBackground(color);
        this.contentPanel.setBorderPainted(false);
        final int justification = this.bidiUtil.convertJustification(((DisplayMessage)super.panelAction).getJustification());
        final int alignment = ((DisplayMessage)super.panelAction).getAlignment();
        String s = ((DisplayMessage)super.panelAction).getMessage();
        // A null or empty message is swapped for "+" so the label is built with non-empty text;
        // updateMessage sets the action's message later.
        if (s == null || s.equals(""))
        {
            s = "+";
        }
        this.messageLabel = new ZeroGMultiLineLabel(s, justification, alignment)
        {
            public Dimension getPreferredSize()
            {
                final Dimension preferredSize = super.getPreferredSize();
                // The test is negated here, so in right-to-left layouts a label preferred at 400
                // wide reports 380 while the wrapping panel keeps its width.
                if (!DisplayMessagePanel.getBidiUtil(DisplayMessagePanel.this).getComponentOrientation().isLeftToRight())
                {
                    preferredSize.width -= 20;
                }
                return preferredSize;
            }

            public Dimension getSize()
            {
                final Dimension size = super.getSize();
                if (!DisplayMessagePanel.getBidiUtil(DisplayMessagePanel.this).getComponentOrientation().isLeftToRight())
                {
                    size.width -= 20;
                }
                return size;
            }
        };
        this.messagePanel.add("Center", this.messageLabel);
        this.contentPanel.add(this.messagePanel);
        // Returns null here; a subclass can override setCustomPanel to put its own component below
        // the message.
        final Component customPanel = this.setCustomPanel();
        if (customPanel == null)
        {
            // With no custom component, the message pane is the only child and gets the trailing
            // 1.0, 1.0 values.
            super.contentPanel.addComponent((Component)this.contentPanel, 0, 0, 0, 0, 1, new Insets(0, 0, 0, 0), 10, 1.0, 1.0);
        }
        else
        {
            // With a custom component, the message pane gets 1.0, 0.0, and the custom component is
            // added at y 2 with the 1.0, 1.0 values.
            super.contentPanel.addComponent((Component)this.contentPanel, 0, 0, 0, 1, 1, new Insets(0, 0, 0, 0), 18, 1.0, 0.0);
            super.contentPanel.addComponent(customPanel, 0, 2, 0, 0, 1, new Insets(1, 0, 0, 0), 10, 1.0, 1.0);
        }
        // setupUI reads this flag, so later calls skip initPanel.
        super.panelBuilt = true;
    }

    public Component setCustomPanel()
    {
        return null;
    }

    public boolean setupUI(final CustomCodePanelProxy customCodePanelProxy)
    {
        if (!super.panelBuilt)
        {
            this.initPanel();
        }
        this.updateMessage();
        // Runs on every setupUI, so each DisplayMessage action sets the exit button for its own
        // panel.
        AAMgr.getNavigationControls().setExitButtonEnabled(((DisplayMessage)super.panelAction).isExitButtonEnabled());
        return true;
    }

    private void updateMessage()
    {
        // Rereads and reorients the action's message each time, so refresh shows any change to it.
        this.messageLabel.setLabelText(this.bidiUtil.orientText(((DisplayMessage)super.panelAction).getMessage()));
    }

    public String getTitleProxy()
    {
        return ((DisplayMessage)super.panelAction).getWindowTitle();
    }

    public void refresh()
    {
        this.updateMessage();
    }

    public String getAccessibleDescriptionProxy()
    {
        // Returns the action's message as is, without orientText.
        return ((DisplayMessage)super.panelAction).getMessage();
    }

    /**
     * Static so the anonymous subclasses in buildPanel can reach the enclosing panel's helper.
     */
    public static BidiUtil getBidiUtil(final DisplayMessagePanel panel)
    {
        return panel.bidiUtil;
    }
}
