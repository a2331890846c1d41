/*
 * Checks whether a licensed product option is installed on the system by calling the SZPRDINF
 * program through a PCML ProgramCallDocument. The setters fill the product ID, option and minimum
 * release. retrieveInfo runs makeSZCall, which sends the ID and option, stores the returned
 * release, primary language and load state, and counts the product as installed only when the load
 * state is "90". productID must be set before retrieveInfo, and the getters report the results of
 * the last call.
 */
package com.zerog.ia.installer.iseries.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.data.ProgramCallDocument;

public class prodInfo{
    private final String ANY = "*ANY";
    private String productID;
    private String productOption;
    private String minVRM = ANY;
    private boolean installed;
    private String installedVRM;
    private String primLang;
    private String loadedState;

    /**
     * Name of the PCML resource that ProgramCallDocument loads to describe the szprdinf call and
     * its fields.
     */
    private final String pcmlFile = "com.zerog.ia.installer.iseries.util.prodInfo";
    private ProgramCallDocument pcmlDoc;

    private static final String CLASSNAME = "prodInfo";

public prodInfo() {
    super();
		  
}
/**
 * @param productID java.lang.String
 */
public prodInfo(String productID) {
    this();
    this.setProductID(productID);
}
/**
 * @param productID java.lang.String
 * @param productOption java.lang.String
 */
public prodInfo(String productID, String productOption) {
    this(productID);
    this.setProductOption(productOption);
}
/**
 * @param productID java.lang.String
 * @param productOption java.lang.String
 * @param minimumVRM java.lang.String
 */
public prodInfo(String productID, String productOption, String minimumVRM) {
    this(productID,productOption);
    this.setMinVRM(minimumVRM);
}   
/**
 * @param args java.lang.String[]
 */
 
public static void main (String args[]) {

	try {
	    // Demo run: the ID and option are set through the constructor or the setters before each
	    // retrieveInfo call.
	    prodInfo pi = new prodInfo ("5722JV1", "*BASE");
	    pi.retrieveInfo ( );
            System.out.println("Checking for " + pi.getProductID() + " option " + pi.getProductOption() + " release " + pi.getMinVRM());
	    System.out.println (pi.isInstalled());
	    pi.setProductID("5733WA4");
	    pi.setProductOption ( "*base" );
	    pi.setMinVRM ( "V4R0M0");

	    System.out.println("Checking for " + pi.getProductID() + " option " + pi.getProductOption() + " release " + pi.getMinVRM());

	    if ( pi.retrieveInfo () ) {

		System.out.println(pi.isInstalled());

		if (pi.isInstalled()) {
		    System.out.println(pi.getInstalledVRM());
		}
	    }

	} catch (Throwable t) {
	    t.printStackTrace();
	}
		  
	System.exit (0);
    } 
/**
 * Calls the SZPRDINF api.
 * It returns true if the product is installed (loaded state 90),
 * false otherwise or if the api call fails.
 */
public boolean retrieveInfo() {

	String ML = "retrieveInfo";	
	
	try {

	    // If makeSZCall throws, this assignment is skipped, so installed keeps its earlier value
	    // while the method returns false.
	    installed = makeSZCall();
	    
	    if ( !installed ) return false;

	    return true;

	} catch ( Exception e ) { 

	    return false;
	}
}


private static void debugMsg ( String msg ) {

	System.out.println ( "debug: " + msg );
  }

    private boolean makeSZCall() throws Exception {

	String ML = "makeSZCall";
	boolean res = false;

	try {

	
	    i5OSObjectCoord oCoord = new i5OSObjectCoord();
	    AS400 as400 = oCoord.getAS400Object();
	    // Creating the ProgramCallDocument
	    this.pcmlDoc = new ProgramCallDocument(as400, pcmlFile);

	    // Preparing to make the program call
	   
	    this.pcmlDoc.setIntValue("szprdinf.lengthOfParm1",
			    	pcmlDoc.getOutputsize("szprdinf.returnedInfo"));
	    this.pcmlDoc.setValue("szprdinf.product.productID", this.productID);
	    this.pcmlDoc.setValue("szprdinf.product.vrm","*ONLY");

	    // Pads the option to four characters: null or "*BASE" become "0000", "1" becomes "0001",
	    // "12" becomes "0012", and a value already starting with "00" is sent unchanged.
	    if ( this.productOption == null || this.productOption.compareTo("*BASE")==0 ) {
	      this.pcmlDoc.setValue("szprdinf.product.option","0000");
	    } else {
		  if (!this.productOption.startsWith("00") ) {
		    if ( this.productOption.length() < 2 ) {
      		      this.pcmlDoc.setValue("szprdinf.product.option","000"+this.productOption);
		    } else { 
      		      this.pcmlDoc.setValue("szprdinf.product.option","00"+this.productOption);
	            }
		  } else {
		   this.pcmlDoc.setValue("szprdinf.product.option", this.productOption);
		  }
        } 

	    // Running the program
	    if (this.pcmlDoc.callProgram("szprdinf")) {
	        this.installedVRM = ((String)pcmlDoc.getValue("szprdinf.returnedInfo.vrm"));
		this.primLang = (String) pcmlDoc.getValue("szprdinf.returnedInfo.primLang");
		this.loadedState = (String) pcmlDoc.getValue("szprdinf.returnedInfo.loadState");
        
	        debugMsg ( " in makeSZCall of prodInfo :: installedVRM : " + installedVRM);
   	        debugMsg ( " in makeSZCall of prodInfo :: primLang : " + primLang);
	        debugMsg ( " in makeSZCall of prodInfo :: loadedState : " + loadedState);
	        // Only load state "90" counts as installed; any other state leaves res false, while
	        // the release, language and state fields still hold the returned values.
	        if (loadedState.equals("90")) {
			res=true;
	        } else { 
	                res=false;
	        }
	    } else {
		AS400Message[] msgList;
		// A failed call leaves res false, and its messages are only logged; it does not throw.
		msgList=this.pcmlDoc.getMessageList("szprdinf");
		for (int i = 0; i < msgList.length; i++) {
		    debugMsg ( " in makeSZCall of prodInfo: msgText" + msgList[i].getText() );
		    if (!(msgList[i].getID().equals("CPF0C1F"))){
	                }
		}
            }
			
        } catch (Exception e) {
		e.printStackTrace();    
		// Rethrown after the stack trace is printed; retrieveInfo catches it and returns false.
		throw e;
            }
  	return res;
	}

//-----------------------------------------
// Simple Getters and Setters
//-----------------------------------------

public void setProductID(String p) {
	// Upper-cases the ID, so a null argument throws NullPointerException.
	this.productID = p.toUpperCase();
}

public void setProductOption(String p) {

	// The upper-cased copy is used only for the "*BASE" test; every other value is kept in its
	// original case.
	String opt = p.toUpperCase();

	if ( opt.equals("*BASE") ) {
	    this.productOption = "*BASE";
	} else {
	    if ( p.length()==4 ){ 
		    // lastIndexOf(0) looks for the character with code 0, not '0'. When it is absent the
		    // result is -1, so substring(0,4) keeps all four characters.
		    int ptr= p.lastIndexOf( 0 );
		    if ( ptr != 4 ) {
	    	       this.productOption = p.substring (ptr+1,4);
		    } else {
		       this.productOption = p.substring(3,4);
		    }
	    } else {
 	       this.productOption = p;
        }
    }
}
public void setMinVRM(String m){
	// Stored upper-cased; until it is set, the value stays "*ANY".
	this.minVRM = m.toUpperCase();
}
/**
 * @return java.lang.String
 */
public String getProductID() {
	return this.productID;
}
/**
 * @return java.lang.String
 */
public String getProductOption() {
	return this.productOption;
}
/**
 * @return java.lang.String
 */
public String getMinVRM() {
	return this.minVRM;
}
/**
 * @return boolean
 */
public boolean isInstalled() {
	return this.installed;
}
/**
 * @return java.lang.String
 */
public String getInstalledVRM() {
	return this.installedVRM;
}
/**
 * @return java.lang.String
 */
public String getPrimLang() {
	return this.primLang;
}
}
