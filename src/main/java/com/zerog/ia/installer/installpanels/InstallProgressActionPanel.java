package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.util.IAResourceBundle;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JProgressBar;

import unnamed.InstallMode;
import unnamed.ZeroGInstallState;
import unnamed.ZeroGMultiLineLabel;

/**
 * The install progress panel that the install frame shows while the install tree installs
 * (AAMgr.showInstallProgress): what is being installed and how far the install has got. The last
 * one made is the one the actions reach (getInstance, which makes one, not shown, when none has
 * been made: the console uninstall steps set its bar too); cancelInstall stops the install,
 * rolling it back when a cancel is to roll back.
 */
public class InstallProgressActionPanel extends ZGInstallPanelProxy {
    private static InstallProgressActionPanel instance;
    private final ZeroGMultiLineLabel statusLabel = new ZeroGMultiLineLabel(" ");
    public final JProgressBar progressBar = new JProgressBar(0, 100);
    /** The bar's units per percent of progress. */
    public float progressScale = 1.0F;

    public InstallProgressActionPanel(InstallPanelAction action) {
        super(action);
        instance = this;
    }

    public static InstallProgressActionPanel getInstance() {
        if (instance == null) {
            new InstallProgressActionPanel(null);
        }
        return instance;
    }

    public void buildPanel() {
        contentPanel.addComponent(statusLabel, 0, 0, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), GridBagConstraints.NORTHWEST, 1.0, 0.0);
        contentPanel.addComponent(progressBar, 0, 1, 0, 0, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.NORTH, 1.0, 1.0);
    }

    public void setProgress(String status, int percent) {
        statusLabel.setLabelText(status);
        progressBar.setValue(percent);
    }

    public String getTitleProxy() {
        return IAResourceBundle.getValue("InstallProgressActionPanel.title");
    }

    public boolean isBackAllowed() {
        return false;
    }

    public void cancelInstall() {
        IAStatusLog.getInstance().setInstallWasCancelled(true);
        if (ZeroGInstallState.isRollbackOnCancel()) {
            InstallMode.setRollingBack(true);
        }
    }
}
