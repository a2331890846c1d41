/*
 * Twelve boolean flags, each read and written only through its own getter and setter, with no
 * checks or side effects. Two of them govern matching (case and part of a name), and the other ten
 * choose which parts of the project a search's results cover. A new instance ignores case, has
 * partial search off and covers every part, so a caller need only clear what it wants left out.
 */
package com.zerog.ia.installer;

/** What a variable search looks into and how it matches (case, part of a name). */
public class VariableSearchFilterOptions {
    private boolean ignoreCase = true;
    /**
     * The only flag that starts false.
     */
    private boolean partialSearch = false;
    /**
     * The ten flags from here down back the isShouldDisplay...Results pairs under shorter field
     * names: for example, preInstall backs isShouldDisplayPreInstallResults and others backs
     * isShouldDisplayOtherDesignerElementResults.
     */
    private boolean preInstall = true;
    private boolean postInstall = true;
    private boolean preUninstall = true;
    private boolean postUninstall = true;
    private boolean features = true;
    /**
     * installSets backs isShouldDisplayInstallSetResults, which is singular in the method name.
     */
    private boolean installSets = true;
    private boolean components = true;
    private boolean installActions = true;
    private boolean uninstallActions = true;
    private boolean others = true;

    public boolean isIgnoreCase() {
        return ignoreCase;
    }

    /**
     * Setters store the value as given, and nothing here ties one flag to another, so all twelve
     * can be set in any order.
     */
    public void setIgnoreCase(boolean value) {
        ignoreCase = value;
    }

    public boolean isPartialSearch() {
        return partialSearch;
    }

    public void setPartialSearch(boolean value) {
        partialSearch = value;
    }

    public boolean isShouldDisplayPreInstallResults() {
        return preInstall;
    }

    public void setShouldDisplayPreInstallResults(boolean value) {
        preInstall = value;
    }

    public boolean isShouldDisplayPostInstallResults() {
        return postInstall;
    }

    public void setShouldDisplayPostInstallResults(boolean value) {
        postInstall = value;
    }

    public boolean isShouldDisplayPreUninstallResults() {
        return preUninstall;
    }

    public void setShouldDisplayPreUninstallResults(boolean value) {
        preUninstall = value;
    }

    public boolean isShouldDisplayPostUninstallResults() {
        return postUninstall;
    }

    public void setShouldDisplayPostUninstallResults(boolean value) {
        postUninstall = value;
    }

    public boolean isShouldDisplayFeaturesResults() {
        return features;
    }

    public void setShouldDisplayFeaturesResults(boolean value) {
        features = value;
    }

    public boolean isShouldDisplayInstallSetResults() {
        return installSets;
    }

    public void setShouldDisplayInstallSetResults(boolean value) {
        installSets = value;
    }

    public boolean isShouldDisplayComponentsResults() {
        return components;
    }

    public void setShouldDisplayComponentsResults(boolean value) {
        components = value;
    }

    public boolean isShouldDisplayInstallActionsResults() {
        return installActions;
    }

    public void setShouldDisplayInstallActionsResults(boolean value) {
        installActions = value;
    }

    public boolean isShouldDisplayUninstallActionsResults() {
        return uninstallActions;
    }

    public void setShouldDisplayUninstallActionsResults(boolean value) {
        uninstallActions = value;
    }

    public boolean isShouldDisplayOtherDesignerElementResults() {
        return others;
    }

    public void setShouldDisplayOtherDesignerElementResults(boolean value) {
        others = value;
    }
}
