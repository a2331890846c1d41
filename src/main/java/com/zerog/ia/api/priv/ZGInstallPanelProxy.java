package com.zerog.ia.api.priv;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;
import com.zerog.util.IAResourceBundle;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JPanel;

import unnamed.ZeroGColors;
import unnamed.ZeroGhh;

/**
 * Base of the installer's own GUI panels, shown inside the installer frame. A panel is made with
 * its panel action and builds its components into contentPanel once (buildPanel, through
 * initPanel). The frame asks it the ZeroGhh contract: setupUI before showing it (false skips the
 * panel), panelIsDisplayed once shown, okToContinue / okToGoPrevious before leaving it, and
 * getTitle for the frame's title. A panel gives its own answers by overriding these.
 */
public abstract class ZGInstallPanelProxy extends JPanel implements ZeroGhh, CustomCodePanelProxy
{
    // sets an installer variable (CustomCodePanelProxy)
    public Object setVariable(String name, Object value)
    {
        return variableManager.setVariable(name, value);
    }
    public InstallPanelAction panelAction;
    public ZGGridBagContainer contentPanel = new ZGGridBagContainer();
    public boolean panelBuilt = false;
    public VariableFacade variableManager = VariableFacade.getInstance();

    public ZGInstallPanelProxy(InstallPanelAction panelAction)
    {
        super(new BorderLayout());
        this.panelAction = panelAction;
        setBackground(ZeroGColors.getBackgroundColor());
        contentPanel.setBackground(getBackground());
        add(contentPanel, BorderLayout.CENTER);
    }

    public InstallPanelAction getAction()
    {
        return panelAction;
    }

    /** The component the frame shows: the panel itself. */
    public java.awt.Component getPanel()
    {
        return this;
    }

    public String getLocalizedString(String key)
    {
        return IAResourceBundle.getValue(key);
    }

    /** Builds the panel's components the first time. */
    public void initPanel()
    {
        if (!panelBuilt) {
            buildPanel();
            panelBuilt = true;
        }
    }

    public void buildPanel()
    {
    }

    public boolean setupUI(CustomCodePanelProxy panelProxy)
    {
        initPanel();
        return true;
    }

    public void panelIsDisplayed()
    {
    }

    public boolean okToContinue()
    {
        return true;
    }

    public boolean okToGoPrevious()
    {
        return true;
    }

    public String getTitle()
    {
        return getTitleProxy();
    }

    public String getTitleProxy()
    {
        return panelAction == null ? "" : panelAction.getTitle();
    }

    public String getAccessibleDescription()
    {
        return getAccessibleDescriptionProxy();
    }

    public String getAccessibleDescriptionProxy()
    {
        return getTitle();
    }

    /** Adds the panel's own focusable components to the list, in focus order. */
    public void registerComponents(List list)
    {
    }

    public void refresh()
    {
    }

    public boolean isBackAllowed()
    {
        return true;
    }

    public boolean isCancelAllowed()
    {
        return true;
    }
}
