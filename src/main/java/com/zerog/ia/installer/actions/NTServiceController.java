/*
 * Starts, stops or pauses a Windows NT service by running the net command through the inherited
 * Exec support. operationType picks the verb for both the command and the display text, and
 * serviceName names the service, with $-wrapped names resolved through VariableFacade for display
 * only. On platforms other than Windows NT, installSelf returns at once and checkRulesSelf returns
 * false. A command that reports failure defers the action to the installer instead of failing it.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.util.VariableFacade;
import com.zerog.util.IAResourceBundle;

import java.beans.Beans;
import java.util.Hashtable;

import unnamed.ActionRegistry;
import unnamed.ZeroGFeatures;
import unnamed.Platform;

/**
 * For starting/pausing/stopping Win NT services.
 *
 */

public class NTServiceController extends Exec {
    /**
     * Holds ZeroGFeatures.NT_SERVICE_FEATURE. canBeDisplayed and hasInstallPermissions both pass
     * it to isFeatureEnabled.
     */
    public static long defaultTimeout = ZeroGFeatures.NT_SERVICE_FEATURE;

    public static final String noServiceMessage = IAResourceBundle.getValue("Designer.Action.NTServiceController.noServiceSpecified");
    public static final String visualNameText = IAResourceBundle.getValue("Designer.Action.NTServiceController.visualName");

    static {
        ActionRegistry.register(NTServiceController.class, visualNameText, "com/zerog/ia/designer/images/actions/NTServiceManager.png");
    }
    /**
     * 0 selects start and 1 selects stop. Any other value selects pause, in both installSelf and
     * getVisualNameSelf.
     */
    private int operationType = 0;
    private String serviceName;

    public NTServiceController() {
        // The name starts empty, so the visual name shows the no-service message and
        // isInInvalidState returns true until a name is set.
        this.serviceName = "";
    }

    public void setOperationType(int type) {
        this.operationType = type;
    }

    public int getOperationType() {
        return this.operationType;
    }

    public void setServiceName(String name) {
        this.serviceName = name;
    }

    public String getServiceName() {
        return this.serviceName;
    }

    /**
     * Design time uses the visualName* resource keys and install time the shorter verb keys. The
     * localized verb is followed by a space and then the service text.
     */
    public String getVisualNameSelf() {
        // 0 = Start, 1= Stop, otherwise, pause
        String originalVisualName;
        if (Beans.isDesignTime()) {
            switch (getOperationType()) {
                case 0:
                    originalVisualName = "Designer.Action.NTServiceController.visualNameStart";
                    break;
                case 1:
                    originalVisualName = "Designer.Action.NTServiceController.visualNameStop";
                    break;
                default:
                    originalVisualName = "Designer.Action.NTServiceController.visualNamePause";
                    break;
            }
        } else {
            switch (getOperationType()) {
                case 0:
                    originalVisualName = "Designer.Action.NTServiceController.start";
                    break;
                case 1:
                    originalVisualName = "Designer.Action.NTServiceController.stop";
                    break;
                default:
                    originalVisualName = "Designer.Action.NTServiceController.pause";
                    break;
            }
        }
        StringBuffer newVisualName = new StringBuffer();
        newVisualName.append(IAResourceBundle.getValue(originalVisualName));
        newVisualName.append(" ");
        if (getServiceName().equals("")) {
            newVisualName.append(noServiceMessage);
        } else {
            // Only names that both start and end with $, such as $SVC$, go through VariableFacade.
            // A null result falls back to the raw name, which is then shown as written.
            if ((serviceName != null) && serviceName.startsWith("$") && serviceName.endsWith("$")) {
                String finalServiceName = VariableFacade.getInstance().substitute(serviceName);
                if (finalServiceName != null) {
                    newVisualName.append(finalServiceName);
                } else {
                    newVisualName.append(getServiceName());
                }
            } else {
                newVisualName.append(getServiceName());
            }
        }
        return newVisualName.toString();
    }

    /**
     * A whitespace-only name also counts as invalid, although getVisualNameSelf treats only the
     * exact empty string as missing.
     */
    public boolean isInInvalidState() {
        if (getServiceName() == null || getServiceName().trim().equals("")) {
            return true;
        } else {
            return false;
        }
    }

    public String getLogDescription() {
        return getVisualNameSelf();
    }

    public boolean getSuppressConsoleWindow() {
        return true;
    }

    /**
     * The status starts at 95 and is returned with that code unless an exception adds a message.
     * On other platforms its report level is set to -2 and no command runs.
     */
    public IAStatus installSelf() throws Exception {
        IAStatus status = new IAStatus(this, 95);
        if (!Platform.isWindowsNT) {
            status.setReportLevel(-2);
            return status;
        }
        // Builds net start|stop|pause followed by the service name as three separate array
        // elements, so a name containing spaces stays one argument.
        String[] commandString = new String[3];
        commandString[0] = "net";
        switch (getOperationType()) {
            case 0:
                commandString[1] = "start";
                break;
            case 1:
                commandString[1] = "stop";
                break;
            default:
                commandString[1] = "pause";
                break;
        }
        commandString[2] = getServiceName();
        try {
            // Runs with the inherited waitForProcess setting. A false result passes this action to
            // the installer's defer, while an exception is printed and added to the status with
            // code 97.
            boolean didNTCommandSucceed = runCommand(commandString, this.waitForProcess, "Managing NT Service: " + getServiceName(), true);
            if (!didNTCommandSucceed) {
                this.getInstaller().defer(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status.addMessage(e.toString(), 97);
        }
        return status;
    }

    /**
     * Off Windows NT the rules always fail; on NT the inherited rule check decides.
     */
    public boolean checkRulesSelf(Hashtable table) {
        if (Platform.isWindowsNT) {
            return super.checkRulesSelf(table);
        } else {
            return false;
        }

    }

    public static boolean canBeDisplayed() {
        return ZeroGFeatures.isFeatureEnabled(defaultTimeout);
    }

    /**
     * Install permission follows the same feature check as canBeDisplayed.
     */
    public boolean hasInstallPermissions() {
        return ZeroGFeatures.isFeatureEnabled(defaultTimeout);
    }

    public static boolean canBePreAction() {
        return true;
    }

    public static boolean canBePostAction() {
        return true;
    }

    public static boolean canBeUninstallAction() {
        return true;
    }

    /**
     * Lists the property names saved with the action, including this class's operationType and
     * serviceName.
     */
    public static String[] getSerializableProperties() {
        String[] rtn = {"operationType", "serviceName", "showPleaseWaitPanel", "waitForProcess"};
        return rtn;
    }

    /**
     * Returns an empty array, so no property of this action is externalized.
     */
    public String[] getExternalizedProperties() {
        return new String[0];
    }
}
