/*
 * A plain holder of ten panel strings, each a private field behind a getter and setter that store
 * and return the value unchanged, with no checks or events. Every field starts as the empty
 * string, so a getter yields "" rather than null until its setter runs. A setter still accepts
 * null and stores it as is.
 */
package com.zerog.ia.installer;

/** The texts of the maintenance-mode panel (add, remove, repair, uninstall): its title, instructions, and each choice's label and description. */
public class RuntimePanelSettings {
    private String stepTitle = "";

    public String getStepTitle() {
        return stepTitle;
    }

    public void setStepTitle(String value) {
        stepTitle = value;
    }

    private String instructions = "";

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String value) {
        instructions = value;
    }

    /**
     * Each choice has a label and a longer description, held in separate fields: addLabel pairs
     * with addDesc, remLabel with remDesc, repLabel with repDesc and uninstLabel with uninstDesc.
     */
    private String addLabel = "";

    public String getAddLabel() {
        return addLabel;
    }

    public void setAddLabel(String value) {
        addLabel = value;
    }

    private String remLabel = "";

    public String getRemLabel() {
        return remLabel;
    }

    public void setRemLabel(String value) {
        remLabel = value;
    }

    private String repLabel = "";

    public String getRepLabel() {
        return repLabel;
    }

    public void setRepLabel(String value) {
        repLabel = value;
    }

    private String uninstLabel = "";

    public String getUninstLabel() {
        return uninstLabel;
    }

    public void setUninstLabel(String value) {
        uninstLabel = value;
    }

    /**
     * Descriptions default to "" like the labels, so an unset one reads as empty text rather than
     * null.
     */
    private String addDesc = "";

    public String getAddDesc() {
        return addDesc;
    }

    public void setAddDesc(String value) {
        addDesc = value;
    }

    private String remDesc = "";

    public String getRemDesc() {
        return remDesc;
    }

    public void setRemDesc(String value) {
        remDesc = value;
    }

    private String repDesc = "";

    public String getRepDesc() {
        return repDesc;
    }

    public void setRepDesc(String value) {
        repDesc = value;
    }

    private String uninstDesc = "";

    public String getUninstDesc() {
        return uninstDesc;
    }

    public void setUninstDesc(String value) {
        uninstDesc = value;
    }
}
