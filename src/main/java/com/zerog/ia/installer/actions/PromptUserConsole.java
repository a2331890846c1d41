/*
 * Defines a console-mode installer action that shows a titled message with three labelled options.
 * It also names an installer variable, $PROMPT_USER_CHOSEN_OPTION$ by default, which it exposes
 * through getVariableNames. The title, message and label getters pass their text through variable
 * substitution on each read, while the variable name and the int settings are returned as stored.
 * installSelf displays the console built by createInstallConsole through ConsoleBasedAAMgr only
 * when the install rules pass in console mode, and it reports status 95 either way. Static
 * initialization reads the placeholder and label strings, then registers the class with
 * ActionRegistry.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.api.priv.InstallConsole;
import com.zerog.ia.installer.ConsoleBasedAAMgr;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.hosts.ConsolesDisplayableInInstallPhase;
import com.zerog.util.IAResourceBundle;

import unnamed.ActionRegistry;
import unnamed.ZeroGFeatures;
import unnamed.InstallMode;

public class PromptUserConsole extends InstallConsoleAction implements ConsolesDisplayableInInstallPhase {
	public static final String noTitleLabel;
	public static final String visualName;
	public static final String enterTitlePlaceholder;
	public static final String enterMessagePlaceholder;
	public static final String optionLabelPlaceholder;
	public static final String noVariableLabel;
	private String title;
	private String message;
	/**
	 * Starts at 0 because the constructor does not set it, unlike the three dismissal actions,
	 * which start at 1.
	 */
	private int buttonCombination;
	private int option0DismissalAction;
	private int option1DismissalAction;
	private int option2DismissalAction;
	private String option0Label;
	private String option1Label;
	private String option2Label;
	private String variableName;
	private transient boolean loaded;


	static {
		noTitleLabel = IAResourceBundle.getValue("Designer.Customizer.noTitleSpecified");
		visualName = IAResourceBundle.getValue("Designer.Action.PromptUserConsole.visualName");
		enterTitlePlaceholder = IAResourceBundle.getValue("Designer.Action.PromptUserConsole.enterTitleHere");
		enterMessagePlaceholder = IAResourceBundle.getValue("Designer.Action.PromptUserConsole.enterMessageHere");
		optionLabelPlaceholder = IAResourceBundle.getValue("Designer.Action.PromptUserConsole.optionLabel");
		noVariableLabel = IAResourceBundle.getValue("Designer.Customizer.noVariableSpecified");
		// actionClass is declared further down without an initializer, so no later field
		// initializer overwrites the value assigned here.
		ActionRegistry.register(actionClass = loadClass("com.zerog.ia.installer.actions.PromptUserConsole"), visualName, "com/zerog/ia/designer/images/actions/consoleIcon.png");
	}


	public PromptUserConsole() {
		// Title and message start as placeholder text; getVisualNameSelf treats an unchanged title
		// as having no title.
		title = enterTitlePlaceholder;
		message = enterMessagePlaceholder;
		option0DismissalAction = 1;
		option1DismissalAction = 1;
		option2DismissalAction = 1;
		option0Label = IAResourceBundle.getValue("PromptUserConsole.option0Label");
		option1Label = IAResourceBundle.getValue("PromptUserConsole.option1Label");
		option2Label = IAResourceBundle.getValue("PromptUserConsole.option2Label");
		// Default name of the variable exposed through getVariableNames.
		variableName = "$PROMPT_USER_CHOSEN_OPTION$";
		loaded = false;
		// The same class name that PromptUserConsoleBeanInfo lists among the action's class
		// resources.
		setInstallConsoleClassName("com.zerog.ia.installer.consoles.PromptUserConsoleUI");
	}


	public String getVisualNameSelf() {
		StringBuffer buf = new StringBuffer(visualName);
		buf.append(": ");
		// The substituted title is trimmed before it is compared with the placeholder. A fresh
		// action gives visualName + ": " + noTitleLabel. A title of "  Setup  " passes both checks
		// and is appended untrimmed.
		String t = getTitle();
		if (t != null && !t.trim().equals("") && !t.trim().equals(enterTitlePlaceholder)) {
			buf.append(t);
		}
		else {
			buf.append(noTitleLabel);
		}
		return buf.toString();
	}


	/**
	 * @param title String
	 */
	public void setTitle(String title) {
		this.title = title;
	}


	/**
	 * @return java.lang.String
	 */
	public String getTitle() {
		// The title, message and label getters substitute variables on each call, while the
		// setters store the raw value.
		return InstallPiece.variableFacade.substitute(this.title);
	}


	/**
	 * @param message String
	 */
	public void setMessage(String message) {
		this.message = message;
	}


	/**
	 * @return java.lang.String
	 */
	public String getMessage() {
		return InstallPiece.variableFacade.substitute(this.message);
	}


	/**
	 * @param buttonCombination int
	 */
	public void setButtonCombination(int buttonCombination) {
		this.buttonCombination = buttonCombination;
	}


	/**
	 * @return int
	 */
	public int getButtonCombination() {
		return buttonCombination;
	}


	/**
	 * @param option0Label String
	 */
	public void setOption0Label(String option0Label) {
		this.option0Label = option0Label;
	}


	/**
	 * @return java.lang.String
	 */
	public String getOption0Label() {
		return InstallPiece.variableFacade.substitute(option0Label);
	}


	/**
	 * @param option0DismissalAction int
	 */
	public void setOption0DismissalAction(int option0DismissalAction) {
		this.option0DismissalAction = option0DismissalAction;
	}


	/**
	 * @return int
	 */
	public int getOption0DismissalAction() {
		return option0DismissalAction;
	}


	/**
	 * @param option1Label String
	 */
	public void setOption1Label(String option1Label) {
		this.option1Label = option1Label;
	}


	/**
	 * @return java.lang.String
	 */
	public String getOption1Label() {
		return InstallPiece.variableFacade.substitute(option1Label);
	}


	/**
	 * @param option1DismissalAction int
	 */
	public void setOption1DismissalAction(int option1DismissalAction) {
		this.option1DismissalAction = option1DismissalAction;
	}


	/**
	 * @return int
	 */
	public int getOption1DismissalAction() {
		return option1DismissalAction;
	}


	/**
	 * @param option2Label String
	 */
	public void setOption2Label(String option2Label) {
		this.option2Label = option2Label;
	}


	/**
	 * @return java.lang.String
	 */
	public String getOption2Label() {
		return InstallPiece.variableFacade.substitute(option2Label);
	}


	/**
	 * @param option2DismissalAction int
	 */
	public void setOption2DismissalAction(int option2DismissalAction) {
		this.option2DismissalAction = option2DismissalAction;
	}


	/**
	 * @return int
	 */
	public int getOption2DismissalAction() {
		return option2DismissalAction;
	}


	/**
	 * @param variableName String
	 */
	public void setVariableName(String variableName) {
		this.variableName = variableName;
	}


	/**
	 * @return java.lang.String
	 */
	public String getVariableName() {
		// Returned as stored, with no substitution, unlike the text getters.
		return variableName;
	}


	/**
	 * @return boolean
	 */
	public static boolean canBeDisplayed() {
		// Gated by the permission flag from InstallConsoleAction rather than a flag of this class.
		return ZeroGFeatures.isFeatureEnabled(InstallConsoleAction.installPermission);
	}


	public boolean hasInstallPermissions() {
		return ZeroGFeatures.isFeatureEnabled(InstallConsoleAction.installPermission);
	}


	/**
	 * @return boolean
	 */
	public static boolean canBePreAction() {
		return true;
	}


	/**
	 * @return boolean
	 */
	public static boolean canBePostAction() {
		return true;
	}


	/**
	 * @return java.lang.String[]
	 */
	public static String[] getSerializableProperties() {
		// Ten property names, reused by PromptUserConsoleBeanInfo.getScriptProperties; each one
		// names a field with a matching getter and setter above.
		return new String[]{"title", "message", "option0DismissalAction", "option1DismissalAction", "option2DismissalAction", "option0Label", "option1Label", "option2Label", "variableName", "buttonCombination"};
	}


	/**
	 * @return java.lang.String[]
	 */
	public String[] getExternalizedProperties() {
		// Only the five user-visible texts are externalized; the int settings and the variable
		// name are not.
		return new String[]{"title", "message", "option0Label", "option1Label", "option2Label"};
	}


	/**
	 * @return java.lang.String[]
	 */
	public String[] getVariableNames() {
		// A one-element array holding the raw, unsubstituted variable name.
		return new String[]{getVariableName()};
	}


	/**
	 * @return boolean
	 */
	public static boolean canBePreUninstallAction() {
		return true;
	}


	/**
	 * @return boolean
	 */
	public static boolean canBePostUninstallAction() {
		return true;
	}


	/**
	 * @return boolean
	 */
	public static boolean canBeUninstallAction() {
		return true;
	}


	/**
	 * @return com.zerog.ia.installer.IAStatus
	 */
	public IAStatus installSelf() throws Exception {
		if (evalInstallRules(null) && InstallMode.consoleMode) { // a console step: not in silent mode, nor in the GUI, which has no console to ask on
			InstallConsole ic = createInstallConsole();
			ConsoleBasedAAMgr.getInstance(installer).display(ic);
		}
		// Status 95 is returned whether or not the console was shown.
		return new IAStatus(this, 95);
	}
	static Class actionClass;

	public static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// The error is unchecked and keeps its cause, so the static block that calls this
			// needs no try/catch.
			throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(e);
		}
	}
}
