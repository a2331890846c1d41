/*
 * Holds the outcome of one variable search: the options it was given, a status, and eleven Vectors
 * of matching pieces, one per part of the project. The options reference is fixed at construction
 * and never replaced, while every other field has a plain getter and setter. getTotalMatches is
 * the only computed value: it walks all eleven Vectors and adds each piece's own match count, so
 * the total counts matches rather than pieces.
 */
package com.zerog.ia.installer;

import java.util.Vector;

/**
 * What a variable search found, by part of the project (each a Vector of the pieces that name the
 * variable), with the options it ran with; status 0 while it runs, 1 when done.
 */
public class VariableSearchResult {
    /**
     * Kept as the very object the constructor received, so changes a caller makes to it later show
     * through getDisplayOptions.
     */
    private final VariableSearchFilterOptions options;
    private short searchStatus = 0;
    /**
     * Each Vector starts empty. A setter swaps in the caller's Vector itself and may set null,
     * which getTotalMatches skips.
     */
    private Vector matchingPreInstallActions = new Vector();
    private Vector matchingPostInstallActions = new Vector();
    private Vector matchingPreUninstallActions = new Vector();
    private Vector matchingPostUninstallActions = new Vector();
    private Vector matchingFeatures = new Vector();
    private Vector matchingInstallSets = new Vector();
    private Vector matchingComponents = new Vector();
    private Vector matchingInstallPhaseActions = new Vector();
    private Vector matchingExecutableProperties = new Vector();
    private Vector matchingUninstallPhaseActions = new Vector();
    private Vector matchingOthers = new Vector();

    public VariableSearchResult(VariableSearchFilterOptions options) {
        this.options = options;
    }

    public VariableSearchFilterOptions getDisplayOptions() {
        return options;
    }

    /** The matches found in all parts together. */
    public int getTotalMatches() {
        Vector[] all = {matchingPreInstallActions, matchingPostInstallActions, matchingPreUninstallActions, matchingPostUninstallActions, matchingFeatures, matchingInstallSets, matchingComponents, matchingInstallPhaseActions, matchingExecutableProperties, matchingUninstallPhaseActions, matchingOthers};
        int total = 0;
        for (int i = 0; i < all.length; i++) {
            // The null check lets a part set to null count as zero. Every element must be a
            // VariableSearchable, or the cast throws ClassCastException.
            for (int j = 0; all[i] != null && j < all[i].size(); j++) {
                // Example: matchingFeatures holding two pieces that report 3 and 1, and
                // matchingComponents holding one piece that reports 2, with the rest empty, give
                // 6.
                total += ((VariableSearchable) all[i].elementAt(j)).getVariableSearchMatchesInInstallPiece();
            }
        }
        return total;
    }

    public short getSearchStatus() {
        return searchStatus;
    }

    /**
     * There is no range check: any short is stored, not just the two values the class comment
     * names.
     */
    public void setSearchStatus(short status) {
        searchStatus = status;
    }

    /**
     * Getters return the stored Vector, not a copy, so adding to it changes this result and the
     * next total.
     */
    public Vector getMatchingPreInstallActions() {
        return matchingPreInstallActions;
    }

    public void setMatchingPreInstallActions(Vector found) {
        matchingPreInstallActions = found;
    }

    public Vector getMatchingPostInstallActions() {
        return matchingPostInstallActions;
    }

    public void setMatchingPostInstallActions(Vector found) {
        matchingPostInstallActions = found;
    }

    public Vector getMatchingPreUninstallActions() {
        return matchingPreUninstallActions;
    }

    public void setMatchingPreUninstallActions(Vector found) {
        matchingPreUninstallActions = found;
    }

    public Vector getMatchingPostUninstallActions() {
        return matchingPostUninstallActions;
    }

    public void setMatchingPostUninstallActions(Vector found) {
        matchingPostUninstallActions = found;
    }

    public Vector getMatchingFeatures() {
        return matchingFeatures;
    }

    public void setMatchingFeatures(Vector found) {
        matchingFeatures = found;
    }

    public Vector getMatchingInstallSets() {
        return matchingInstallSets;
    }

    public void setMatchingInstallSets(Vector found) {
        matchingInstallSets = found;
    }

    public Vector getMatchingComponents() {
        return matchingComponents;
    }

    public void setMatchingComponents(Vector found) {
        matchingComponents = found;
    }

    public Vector getMatchingInstallPhaseActions() {
        return matchingInstallPhaseActions;
    }

    public void setMatchingInstallPhaseActions(Vector found) {
        matchingInstallPhaseActions = found;
    }

    public Vector getMatchingExecutableProperties() {
        return matchingExecutableProperties;
    }

    public void setMatchingExecutableProperties(Vector found) {
        matchingExecutableProperties = found;
    }

    public Vector getMatchingUninstallPhaseActions() {
        return matchingUninstallPhaseActions;
    }

    public void setMatchingUninstallPhaseActions(Vector found) {
        matchingUninstallPhaseActions = found;
    }

    public Vector getMatchingOthers() {
        return matchingOthers;
    }

    public void setMatchingOthers(Vector found) {
        matchingOthers = found;
    }
}
