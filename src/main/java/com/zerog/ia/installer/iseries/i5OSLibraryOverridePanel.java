/*
 * The GUI step in which the user may restore the IBM i libraries of the install under other names
 * (its panel is installpanels.I5LibraryOverridePanel). It holds the override mapping: the default
 * library names (a space separated list) and, for each, the library it is restored into. An
 * override is recorded as the system property os400.libname.<library> and in
 * i5OSLibraryBaseOverride, where the restore actions resolve their target libraries.
 */
package com.zerog.ia.installer.iseries;

import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.util.IAResourceBundle;

import java.util.StringTokenizer;

import unnamed.ActionRegistry;
import unnamed.ZeroGFeatures;

public class i5OSLibraryOverridePanel extends InstallPanelAction {
    public static final String visualName = IAResourceBundle.getValue("Designer.iseries.I5OSLibraryOverrideConsole.visualName");

    private String stepTitle = IAResourceBundle.getValue("i5OSLibraryOverrideConsole.stepTitle");
    private String prompt = IAResourceBundle.getValue("i5OSLibraryOverrideConsole.prompt");
    private String additionalText = IAResourceBundle.getValue("i5OSLibraryOverrideConsole.additionalText");
    private String libraryOverrideNamesAsText = "";

    private transient String[] defaultLibraryNames = new String[0];
    private transient String[] libraries = new String[0];
    private transient String resolvedLibraries = "";
    private transient boolean cancelled;

    static {
        ActionRegistry.register(i5OSLibraryOverridePanel.class, visualName, "com/zerog/ia/designer/images/actions/panelIcon.png");
    }

    public i5OSLibraryOverridePanel() {
        setInstallPanelClassName("com.zerog.ia.installer.installpanels.I5LibraryOverridePanel");
    }

    public static String[] getSerializableProperties() {
        return new String[]{"stepTitle", "prompt", "additionalText", "libraryOverrideNamesAsText", "ruleExpression"};
    }

    public static boolean canBeDisplayed() {
        return ZeroGFeatures.isFeatureEnabled(ZeroGFeatures.ISERIES);
    }

    public boolean hasInstallPermissions() {
        return canBeDisplayed();
    }

    public String getVisualNameSelf() {
        String title = getStepTitle();
        return visualName + ": " + (title == null || title.trim().equals("") ? untitledPanelName : title);
    }

    public String getTitle() {
        return getStepTitle();
    }

    public String getStepTitle() {
        return variableFacade.substitute(stepTitle);
    }

    public void setStepTitle(String stepTitle) {
        this.stepTitle = stepTitle;
    }

    public String getPrompt() {
        return variableFacade.substitute(prompt);
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getAdditionalText() {
        return variableFacade.substitute(additionalText);
    }

    public void setAdditionalText(String additionalText) {
        this.additionalText = additionalText;
    }

    public String getLibraryOverrideNamesAsText() {
        return variableFacade.substitute(libraryOverrideNamesAsText);
    }

    public void setLibraryOverrideNamesAsText(String libraryOverrideNamesAsText) {
        this.libraryOverrideNamesAsText = libraryOverrideNamesAsText;
    }

    /** Takes the default library names from a space separated list (upper-cased). */
    public void setLibraryOverrideNames(String names) {
        StringTokenizer st = new StringTokenizer(names == null ? "" : names, " ");
        defaultLibraryNames = new String[st.countTokens()];
        for (int i = 0; i < defaultLibraryNames.length; i++) {
            defaultLibraryNames[i] = st.nextToken().toUpperCase();
        }
    }

    public String[] getDefaultLibraryNames() {
        return defaultLibraryNames;
    }

    /** Restores the default library into the override library (upper-cased). */
    public void setOverrideLibrary(String defaultLibrary, String overrideLibrary) {
        addOverride(defaultLibrary, overrideLibrary);
        System.getProperties().put("os400.libname." + defaultLibrary, overrideLibrary.toUpperCase());
    }

    /** Records that the library is restored into the resolved one. */
    public void addOverride(String library, String resolvedLibrary) {
        i5OSLibraryBaseOverride.putOverride(library, resolvedLibrary.toUpperCase());
    }

    /** Makes the library the one the next overrides are recorded for. */
    public void setLibrary(String library) {
        libraries = new String[]{library};
    }

    public String[] getLibraries() {
        return libraries;
    }

    /** The resolved libraries, space separated, in the order of the default names. */
    public void setResolvedLibraries(String resolvedLibraries) {
        this.resolvedLibraries = resolvedLibraries;
    }

    public boolean isCancellable() {
        return !cancelled;
    }

    public void cancelProcess() {
        cancelled = true;
    }
}
