package com.zerog.ia.installer.actions;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.GeneralAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.util.IAResourceBundle;

import java.awt.Component;

import unnamed.InstallMode;

/**
 * An action that shows a panel in the GUI installer. It names its panel class
 * (setInstallPanelClassName); the panel is made with the action (a constructor taking the action)
 * the first time it is asked for. Installing the action in GUI mode shows the panel in the
 * install frame and returns when the user goes on past it; in the other modes it does nothing.
 */
public abstract class InstallPanelAction extends GeneralAction {
    public static final String untitledPanelName = IAResourceBundle.getValue("InstallPanelAction.untitledPanelName");

    private String installPanelClassName;
    private String title = "";
    private transient ZGInstallPanelProxy panel;

    public static String[] getSerializableProperties() {
        return new String[]{"title", "ruleExpression"};
    }

    public String getInstallPanelClassName() {
        return installPanelClassName;
    }

    public void setInstallPanelClassName(String installPanelClassName) {
        this.installPanelClassName = installPanelClassName;
        panel = null;
    }

    public String getTitle() {
        return variableFacade.substitute(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The action's panel, made on first use; null when its class cannot be made. */
    public ZGInstallPanelProxy getPanel() {
        if (panel == null && installPanelClassName != null) {
            try {
                panel = (ZGInstallPanelProxy) Class.forName(installPanelClassName).getConstructor(new Class[]{InstallPanelAction.class}).newInstance(new Object[]{this});
            } catch (Exception e) {
                System.err.println("InstallPanelAction: cannot make panel " + installPanelClassName + ": " + e);
            }
        }
        return panel;
    }

    public Component getPanelComponent() {
        return getPanel();
    }

    public IAStatus installSelf() throws Exception {
        if (InstallMode.isGuiMode()) {
            AAMgr.getInstance().showPanelAction(this);
        }
        return null;
    }
}
