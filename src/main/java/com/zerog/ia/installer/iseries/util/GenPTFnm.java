/*
 * Asks an IBM i program, described by a PCML document, for the save-file and library name that go
 * with a product ID, PTF ID and release. The setters upper-case and store each value. Gennm sends
 * the three values through a ProgramCallDocument, and after a successful call getFileName and
 * getLibName return the names it sent back. main fills the three values from its arguments or from
 * fixed defaults, generates the name, and passes the results to PTFLog and PTFInfo, printing what
 * they report.
 */
package com.zerog.ia.installer.iseries.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.data.ProgramCallDocument;

public class GenPTFnm {
    private String productID;
    private String PTFID;
    private String VRM;
    private String Library;
    private String File;
    private boolean Generated;
    /**
     * PCML resource handed to ProgramCallDocument; the program called and every field path below
     * start with "pzgen".
     */
    private String pcmlFile = "com.zerog.ia.installer.iseries.util.pzgen";
    private ProgramCallDocument pcmlDoc;

    public GenPTFnm() {
    }

    /**
     * Arguments arrive in PTF, product, release order, unlike the setter order. Each must be
     * non-null, because every setter calls toUpperCase.
     */
    public GenPTFnm(String ptf, String pid, String rels) {
        this();

        setProductID(pid);
        setPTFID(ptf);
        setRelease(rels);
    }


    /**
     * Each of the three positional arguments is optional, and a missing one falls back to its
     * default, so a run with no arguments uses all three defaults. The process always ends through
     * System.exit(0), whether or not a name was generated.
     */
    public static void main(String home[]) {
        GenPTFnm genptf = new GenPTFnm();

        if (home.length > 0)
            genptf.setProductID(home[0]);
        else
            genptf.setProductID("1BARBPR");
        if (home.length > 1)
            genptf.setPTFID(home[1]);
        else
            genptf.setPTFID("1BB0001");
        if (home.length > 2)
            genptf.setRelease(home[2]);
        else
            genptf.setRelease("V1R1M0");

        System.out.println("Generating name for " + genptf.getProductID() + " PTF Id " + genptf.getPTFID() + " release " + genptf.getRelease());
        // PTFLog is built only after a successful call, so the file and library names it receives
        // are the ones just returned.
        if (genptf.Gennm()) {
            PTFLog mol = new PTFLog();
            mol.setProductID(genptf.getProductID());
            mol.setPTFID(genptf.getPTFID());
            mol.setRelease(genptf.getRelease());
            mol.setLibName(genptf.getLibName());
            mol.setFileName(genptf.getFileName());
            System.out.println("Checking for " + mol.getProductID() + " PTF Id " + mol.getPTFID() + " release " + mol.getRelease());
            System.out.println("File for PTF " + mol.getFileName() + " library " + mol.getLibName());
            mol.LogPTF();
            PTFInfo mil = new PTFInfo(mol.getPTFID(), mol.getProductID(), mol.getRelease());
            System.out.println("Loaded status " + mil.isLoaded());
            System.out.println("Savefile status " + mil.SavfExists());
            System.out.println("Superseding PTF " + mil.SupersedingPTF());
        } else {
            System.out.println("Name was not generated");
        }

        System.exit(0);
    }

    /**
     * Returns false both when the program reports failure and when makePZGennmCall throws. The
     * result is also kept in Generated.
     */
    public boolean Gennm() {
        try {
            Generated = makePZGennmCall();
            if (Generated) {
            }
            return Generated;
        }

        catch (Exception e) {
            return false;
        }
    }


    private boolean makePZGennmCall()
            throws Exception {

        boolean success = false;

        try {

            i5OSObjectCoord coord = new i5OSObjectCoord();
            AS400 as400Object = coord.getAS400Object();

            pcmlDoc = new ProgramCallDocument(as400Object, pcmlFile);
            // The receiver-length input is set to the output size of the ReturnInfo structure,
            // which tells the program how large the return area is.
            pcmlDoc.setIntValue("pzgen.LengthofReceiver", pcmlDoc.getOutputsize("pzgen.ReturnInfo"));

            //set input
            pcmlDoc.setValue("pzgen.PTFInformation.PID", productID);
            pcmlDoc.setValue("pzgen.PTFInformation.PTF_ID",PTFID);
            pcmlDoc.setValue("pzgen.PTFInformation.Rls",VRM);
            // The NLV field is sent as four blanks.
            pcmlDoc.setValue("pzgen.PTFInformation.NLV","    ");

            //call the program
            if (pcmlDoc.callProgram("pzgen")) {
                // File and Library change only on success; after a failed call they keep whatever
                // an earlier call left.
                File = (String)pcmlDoc.getValue("pzgen.ReturnInfo.Fil_Nam");
                Library = (String)pcmlDoc.getValue("pzgen.ReturnInfo.Lib_Nam");

                System.out.println("in GenPTFmn :: makePZGennmCall : " + File + " File " + Library + " Library");
                success = true;
            } else {
                // If the program call failed, there will be a list of one of more messages
                AS400Message[] msgs = pcmlDoc.getMessageList("pzgen");
                for (int i = 0; i < msgs.length; i++) {
                    String mid = msgs[i].getID();
                    // Messages with ID CPF0C1F are left out of the printout; every other returned
                    // message is printed with its text.
                    if (!mid.equals("CPF0C1F"))
                        System.out.println(mid + " - " + msgs[i].getText());
                }
            }
        }

        catch (Exception e) {
            System.out.println("Exception on pzlog " + e.getLocalizedMessage());
            e.printStackTrace();
            // The exception is rethrown after logging, and Gennm turns it into a false result.
            throw e;
        }

        return (success);

    }

    //* Set Product information
    public void setProductID(String pid) {
        // A null argument throws NullPointerException here, and the same holds for the next two
        // setters.
        this.productID = pid.toUpperCase();

    }

    public void setPTFID(String ptf) {
        this.PTFID = ptf.toUpperCase();
    }

    public void setRelease(String rels) {
        this.VRM = rels.toUpperCase();
    }

    //* Get Product information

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
        return this.Library;
    }

    public String getFileName() {
        return this.File;
    }

}
