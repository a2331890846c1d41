package com.zerog.ia.installer.actions;

import com.zerog.util.IAResourceBundle;

/**
 * The introduction panel action: a message shown at the start of the install (IntroActionPanel).
 */
public class IntroAction extends DisplayMessage {
    public IntroAction() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.IntroActionPanel");
        setStepTitle(IAResourceBundle.getValue("IntroAction.stepTitle"));
        setMessage(IAResourceBundle.getValue("IntroAction.message"));
    }
}
