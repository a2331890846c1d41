/*
 * Logs a PTF on the IBM i host (the Log PTF Information API, described in pzlog.pcml): the
 * product, PTF id and release, and the save file and library that hold it.
 */
package com.zerog.ia.installer.iseries.util;

import com.ibm.as400.access.AS400Message;
import com.ibm.as400.data.ProgramCallDocument;

public class PTFLog {
    private String productID;
    private String PTFID;
    private String VRM;
    private String libName;
    private String fileName;
    private String pcmlFile = "com.zerog.ia.installer.iseries.util.pzlog";

    public PTFLog() {
    }

    /**
     * Calls the API; true when the PTF was logged, false when the call failed (its messages and
     * errors are printed).
     */
    public boolean LogPTF() {
        try {
            ProgramCallDocument pcmlDoc = new ProgramCallDocument(i5OSObjectCoord.getAS400Object(), pcmlFile);
            pcmlDoc.setValue("pzlog.PTFInformation.PID", productID);
            pcmlDoc.setValue("pzlog.PTFInformation.PTF_ID", PTFID);
            pcmlDoc.setValue("pzlog.PTFInformation.Rls", VRM);
            pcmlDoc.setValue("pzlog.PTFInformation.SavfName", fileName);
            pcmlDoc.setValue("pzlog.PTFInformation.SavfLib", libName);
            if (pcmlDoc.callProgram("pzlog")) {
                return true;
            }
            AS400Message[] msgs = pcmlDoc.getMessageList("pzlog");
            for (int i = 0; i < msgs.length; i++) {
                System.out.println(msgs[i].getID() + " - " + msgs[i].getText());
            }
        } catch (Exception e) {
            System.out.println("Exception on pzlog " + e.getLocalizedMessage());
        }
        return false;
    }

    public void setProductID(String pid) {
        this.productID = pid.toUpperCase();
    }

    public void setPTFID(String ptf) {
        this.PTFID = ptf.toUpperCase();
    }

    public void setRelease(String rels) {
        this.VRM = rels.toUpperCase();
    }

    public void setLibName(String lib) {
        this.libName = lib;
    }

    public void setFileName(String file) {
        this.fileName = file;
    }

    public String getProductID() {
        return this.productID;
    }

    public String getPTFID() {
        return this.PTFID;
    }

    public String getRelease() {
        return this.VRM;
    }

    public String getLibName() {
        return this.libName;
    }

    public String getFileName() {
        return this.fileName;
    }
}
