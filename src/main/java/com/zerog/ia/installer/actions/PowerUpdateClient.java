package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.util.IAResourceBundle;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;

import unnamed.LicenseStatus;
import unnamed.ActionRegistry;
import unnamed.StringUtil;

/**
 * The update-check action: asks the update service at the URL set (variables substituted) for
 * the newest version of the product and stores its answer in a variable. The service answers
 * with properties; "version" is the newest version. The service is a licensed feature.
 */
public class PowerUpdateClient extends Action {
	public static final String visualName = IAResourceBundle.getValue("Designer.Action.PowerUpdateClient.visualName");

	static {
		ActionRegistry.register(PowerUpdateClient.class, visualName, "com/zerog/ia/designer/images/actions/PowerUpdate.png");
	}

	private String updateURL = "";
	private String resultVariable = "UPDATE_AVAILABLE_VERSION";

	public static String[] getSerializableProperties() {
		return new String[] {"updateURL", "resultVariable", "ruleExpression"};
	}

	public String getUpdateURL() {
		return updateURL;
	}

	public void setUpdateURL(String updateURL) {
		this.updateURL = updateURL;
	}

	public String getResultVariable() {
		return resultVariable;
	}

	public void setResultVariable(String resultVariable) {
		this.resultVariable = resultVariable;
	}

	public String getVisualNameSelf() {
		return visualName;
	}

	public String getLogDescription() {
		return StringUtil.pad(visualName, 26) + updateURL;
	}

	public IAStatus installSelf() throws Exception {
		String url = VariableManager.getInstance().substitute(updateURL);
		try {
			URLConnection connection = new URL(url).openConnection();
			Properties answer = new Properties();
			InputStream in = connection.getInputStream();
			try {
				answer.load(in);
			} finally {
				in.close();
			}
			VariableManager.getInstance().setVariable(resultVariable, answer.getProperty("version", ""));
			return new IAStatus(this, 99);
		} catch (Exception e) {
			return new IAStatus(this, IAResourceBundle.getValue("Installer.installLog.powerUpdate.failed") + " " + url, 98);
		}
	}

	public static boolean canBeDisplayed() {
		return LicenseStatus.isLicensed();
	}

	public boolean hasInstallPermissions() {
		return LicenseStatus.isLicensed();
	}
}
