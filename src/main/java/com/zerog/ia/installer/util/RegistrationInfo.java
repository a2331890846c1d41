/*
 * Keeps registration details as string properties, loaded once at construction and written back by
 * store. Loading reads only one file: the internal file under the install home when it exists,
 * otherwise the user-settings file. store always writes to the user-settings file. Before writing,
 * it drops every entry whose value is blank, so an emptied field is removed rather than saved.
 * Most getters read fixed registration keys and default to an empty string, while getProperty and
 * setProperty reach any key.
 */
package com.zerog.ia.installer.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;

import unnamed.DebugLog;
import com.zerog.ia.designer.util.DesignerUtil;

public class RegistrationInfo {

    private static RegistrationInfo _instance = null;
    /**
     * All access goes through this single Properties table. It rejects null values, so every
     * setter here needs a non-null argument.
     */
    private final Properties _props = new Properties();


    public synchronized void store(){
    	for(Enumeration e = this._props.keys(); e.hasMoreElements(); ) {
        	String hKey = (String)e.nextElement();
        	String hVal= (String)this._props.getProperty(hKey);
        	// A value such as "  " trims to length 0 and is deleted here. It is therefore not
        	// written, and later reads return the getter's default.
        	if( hVal.trim().length() == 0 ) {
        		this._props.remove(hKey);
        	}
    	}
      
        try {
            getPreferencesFile().getParentFile().mkdirs(); // be extra certain
            OutputStream os = new FileOutputStream(getPreferencesFile());
            try{
                // Writes with an empty header comment. An I/O failure is printed, and the
                // in-memory values are kept.
                this._props.store(os, "");
            }finally{
                os.close();
            }
        } catch ( IOException ioe ) {
            ioe.printStackTrace();
        }

    }


    /**
     * Loads immediately, so an instance reflects the files as they were at construction. Later
     * changes to the files are not seen.
     */
    public RegistrationInfo(){
        load();
    }

    private synchronized void load(){
        try{
            // The internal file wins when both exist, and the user file is never merged in.
            if( getInternalPreferencesFile().exists() ) {
                FileInputStream is = new FileInputStream(getInternalPreferencesFile());
                try{
                    this._props.load(is);
                }finally{
                    is.close();
                }
            } else if( getPreferencesFile().exists() ) {
                FileInputStream is = new FileInputStream(getPreferencesFile());
                try{
                    this._props.load(is);
                }finally{
                    is.close();
                }
            } else {
                // With neither file present, the table stays empty and every getter returns its
                // default.
                DebugLog.debug("unable to load registration info");
            }
        } catch ( IOException ioe ) {
            DebugLog.error(
                ioe.getClass().getName() + ": " + ioe.getMessage()
			);
                ioe.printStackTrace();
        }
    }


    /**
     * Gets the preferences file,
     * [user settings directory]/preferences/com.zerog.ia.jdev.properties
     */
    public static File getPreferencesFile(){
        String seperator = File.separator;
        return new File(DesignerUtil.getUserSettingsDir().getPath() +
                        seperator + "preferences" +
                        seperator + "com.zerog.ia.jdev.properties");
    }

    /**
     * Gets the internal preferences file,
     * $IA_HOME$/resource/internal/[version]/preferences/com.zerog.ia.jdev.properties
     */
    public static File getInternalPreferencesFile(){
        String seperator = File.separator;
        ZGPathManager.getInstance().initialize();
        // The version directory segment comes from DesignerUtil.getVersionDirName, so each
        // designer version looks in its own folder.
        return new File( ZGPathManager.getInstance().getSubstitutedFilePath("$IA_HOME$") +
                        seperator + "resource" +
                        seperator + "internal" +
                        seperator + DesignerUtil.getVersionDirName() +
                        seperator + "preferences" +
                        seperator + "com.zerog.ia.jdev.properties" );

    }

    /**
     * Each setter changes memory only; nothing reaches disk until store runs.
     */
    public void setFirstName(String firstName){
        this._props.setProperty("registration.firstName", firstName);
    }

    public String getFirstName(){
        return this._props.getProperty("registration.firstName", "");
    }

    public void setLastName(String lastName){
        this._props.setProperty("registration.lastName", lastName);
    }

    public String getLastName(){
        return this._props.getProperty("registration.lastName", "");
    }
    public void setCompanyName(String firmName){
        this._props.setProperty("registration.companyName", firmName);
    }

    public String getCompanyName(){
        return this._props.getProperty("registration.companyName", "");
    }

    public void setAddress0(String address0){
        this._props.setProperty("registration.address0", address0);
    }

    public String getAddress0(){
        return this._props.getProperty("registration.address0", "");
    }

    public void setAddress1(String address1){
        this._props.setProperty("registration.address1", address1);
    }

    public String getAddress1(){
        return this._props.getProperty("registration.address1", "");
    }

    public void setCity(String city){
        this._props.setProperty("registration.city", city);
    }

    public String getCity(){
        return this._props.getProperty("registration.city", "");
    }

    public void setState(String state){
        this._props.setProperty("registration.state", state);
    }

    public String getState(){
        return this._props.getProperty("registration.state", "");
    }

    public void setZipCode(String zipCode){
        this._props.setProperty("registration.zipCode", zipCode);
    }

    public String getZipCode(){
        return this._props.getProperty("registration.zipCode", "");
    }

    public void setCountry(String country){
        this._props.setProperty("registration.country", country);
    }

    public String getCountry(){
        return this._props.getProperty("registration.country", "");
    }

    public void setPhone(String phone){
        this._props.setProperty("registration.phone", phone);
    }

    public String getPhone(){
        return this._props.getProperty("registration.phone", "");
    }

    public void setEMail(String eMail){
        this._props.setProperty("registration.email", eMail);
    }

    public String getEMail(){
        // Unlike the other getters, this passes no default, so a missing email gives null rather
        // than "".
        return this._props.getProperty("registration.email");
    }

    public void setProductCode(String productCode, String releaseName) {
        // The release name is appended to a fixed prefix, so release R2 is stored under
        // ProductCode_R2 and each release keeps its own code.
        this._props.setProperty("ProductCode_" + releaseName, productCode);
    }

    public String getProductCode(String releaseName) {
        // Returns "" when that release has no code.
        return this._props.getProperty("ProductCode_" + releaseName, "");
    }
    
    public String getProperty(String sName, String sDefault) {
    	// Reaches any key, including the registration keys used by the typed accessors.
    	return this._props.getProperty(sName, sDefault);
    }

    public void setProperty(String sName, String sValue) {
        this._props.setProperty(sName, sValue);
    }

}
