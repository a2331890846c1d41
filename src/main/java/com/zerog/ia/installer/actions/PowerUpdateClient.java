/*
 * Installs the settings file of an update agent: installSelf writes the stored fields as a
 * Properties file named destinationName plus ".properties" in the destination folder. The custom
 * URL and the custom version are written only when their use flags are set; otherwise those keys
 * get empty values. The class registers itself with ActionRegistry when it loads. canBeDisplayed
 * and hasInstallPermissions both ask ZeroGFeatures about the same Action.installPermission.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.util.IAResourceBundle;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import unnamed.ActionRegistry;
import unnamed.ZeroGFeatures;

/**
 * The update-service client action: installs the settings of the product's update agent
 * (destinationName in its folder): which update service it asks (the default one or a custom URL),
 * how often, and the product version it reports. The designer offers it where the licence allows.
 */
public class PowerUpdateClient extends Action {
    public static final String visualName = IAResourceBundle.getValue("Designer.Action.PowerUpdateClient.visualName");

    static {
        // Static initializers run in textual order, so visualName is already set when this
        // registration reads it.
        ActionRegistry.register(PowerUpdateClient.class, visualName, "com/zerog/ia/designer/images/actions/PowerUpdate.png");
    }

    private String customVersion = "";
    private boolean useCustomVersion;
    private String customIsusUrl = "";
    private boolean useCustomIsusUrl;
    private String scheduleInterval = "";
    private String destinationName = "";
    private MagicFolder destinationFolder;

    public static String[] getSerializableProperties() {
        return new String[]{"customVersion", "useCustomVersion", "customIsusUrl", "useCustomIsusUrl", "scheduleInterval", "destinationName", "ruleExpression"};
    }

    public String getCustomVersion() {
        return customVersion;
    }

    public void setCustomVersion(String customVersion) {
        this.customVersion = customVersion;
    }

    public boolean getUseCustomVersion() {
        return useCustomVersion;
    }

    public void setUseCustomVersion(boolean useCustomVersion) {
        this.useCustomVersion = useCustomVersion;
    }

    public String getCustomIsusUrl() {
        return customIsusUrl;
    }

    public void setCustomIsusUrl(String customIsusUrl) {
        this.customIsusUrl = customIsusUrl;
    }

    public boolean getUseCustomIsusUrl() {
        return useCustomIsusUrl;
    }

    public void setUseCustomIsusUrl(boolean useCustomIsusUrl) {
        this.useCustomIsusUrl = useCustomIsusUrl;
    }

    public String getScheduleInterval() {
        return scheduleInterval;
    }

    public void setScheduleInterval(String scheduleInterval) {
        this.scheduleInterval = scheduleInterval;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public MagicFolder getDestinationFolder() {
        // When no folder is set, the install folder is returned, so installSelf always gets a
        // folder to write into.
        return destinationFolder != null ? destinationFolder : MagicFolder.get(MagicFolder.INSTALL_DIR);
    }

    public void setDestinationFolder(MagicFolder destinationFolder) {
        this.destinationFolder = destinationFolder;
    }

    public String getVisualNameSelf() {
        return visualName;
    }

    /** Writes the agent's settings beside it (destinationName + ".properties"). */
    public IAStatus installSelf() throws Exception {
        Properties settings = new Properties();
        // With useCustomIsusUrl false, the stored customIsusUrl is ignored and url is written with
        // an empty value. The version key below follows the same rule with useCustomVersion.
        settings.setProperty("url", useCustomIsusUrl ? customIsusUrl : "");
        // scheduleInterval is written exactly as stored, without any check.
        settings.setProperty("interval", scheduleInterval);
        settings.setProperty("version", useCustomVersion ? customVersion : "");
        // For destinationName "agent", the file is agent.properties in the destination folder. The
        // mkdirs call below creates any missing parent folders first.
        File file = new File(getDestinationFolder().getPath(), destinationName + ".properties");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            settings.store(out, null);
        } finally {
            // Closing in finally releases the file even when store throws, and the exception still
            // propagates out of installSelf.
            out.close();
        }
        return new IAStatus(this, IAStatus.SUCCESS);
    }

    public static boolean canBeDisplayed() {
        // This is the same check as hasInstallPermissions, but static, so it can be called without
        // an instance.
        return ZeroGFeatures.isFeatureEnabled(Action.installPermission);
    }

    public boolean hasInstallPermissions() {
        return ZeroGFeatures.isFeatureEnabled(Action.installPermission);
    }
}
