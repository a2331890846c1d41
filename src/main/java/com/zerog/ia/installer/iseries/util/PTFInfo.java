/*
 * What the IBM i host knows of one PTF (jt400's PTF): whether it is loaded, whether its save file
 * exists and which PTF supersedes it. A failed query is printed and answers false or null.
 */
package com.zerog.ia.installer.iseries.util;

import com.ibm.as400.access.PTF;

public class PTFInfo {
    private PTF ptf;

    public PTFInfo(String ptfID, String productID, String release) {
        ptf = new PTF(i5OSObjectCoord.getAS400Object(), productID, ptfID, release);
    }

    // loaded: the host holds the PTF, applied or not
    public boolean isLoaded() {
        try {
            String status = ptf.getLoadedStatus();
            return !status.equals(PTF.STATUS_NOT_LOADED) && !status.equals(PTF.STATUS_DAMAGED)
                    && !status.equals(PTF.STATUS_REMOVED_PERMANENT);
        } catch (Exception e) {
            System.out.println("PTFInfo: " + e.getLocalizedMessage());
            return false;
        }
    }

    public boolean SavfExists() {
        try {
            String savf = ptf.getSaveFile();
            return savf != null && savf.length() > 0;
        } catch (Exception e) {
            System.out.println("PTFInfo: " + e.getLocalizedMessage());
            return false;
        }
    }

    public String SupersedingPTF() {
        try {
            return ptf.getSupersedingPTF();
        } catch (Exception e) {
            System.out.println("PTFInfo: " + e.getLocalizedMessage());
            return null;
        }
    }
}
