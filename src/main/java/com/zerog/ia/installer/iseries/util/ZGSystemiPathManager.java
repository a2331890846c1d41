/*
 * Provides a path manager that leaves paths untouched: path conversions return their input,
 * access-path queries report none, and setters and mode switches do nothing. getInstance hands out
 * one shared instance, which at design time is the designer's path manager loaded by reflection.
 */
package com.zerog.ia.installer.iseries.util;

import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.util.ObjectKeeper;

import java.beans.Beans;

/**
 * Access path manager for System i paths. At design time the designer's
 * path manager is loaded instead; otherwise every method is a no-op.
 */


public class ZGSystemiPathManager extends ZGPathManager {

    private static ZGPathManager instance = null;


    /**
     * The first call fixes the implementation for the rest of the run; if loading the design-time
     * class fails, the error is printed and this class is used instead.
     */
    public static ZGPathManager getInstance(){
        if (instance == null){
            if (Beans.isDesignTime()) {
                try {
                    instance = (ZGPathManager) Class.forName("com.zerog.ia.designer.util.ZGDesignTimePathManager").newInstance();
                } catch (Exception e) {
                    System.err.println("** ZGPathManager.getInstance(): error loading design-time manager:");
                    e.printStackTrace();
                    instance = new ZGSystemiPathManager();
                }
            } else {
                instance = new ZGSystemiPathManager();
            }
            ObjectKeeper.keep(instance);
        }
        return instance;
    }


    public void initialize(boolean mMode){
    }


    public void initialize(){
    }


    public void setMergeMode(boolean b, String mPath){
    }


    public void setAccessPaths(Object m){
    }


    /**
     * Returns null, not an empty array, so callers must check for null before iterating.
     */
    public String [][] getAccessPaths(){
        return null;
    } 


    public String createPathBasedOnAccessPath(String selectedDirectoryComplete){
        return selectedDirectoryComplete;
    }


    public String getSubstitutedFilePath(String filename){
        return filename;
    }


    public String restorePath(String path){
        return path;
    }


    public void addAccessPath(String key, String value){
    }


    public void removeAccessPath(String key){

    }


    public boolean isMergeModeActive(){
        return false;
    }


    public void deactivateMergeMode(){
    }


    public void restoreMergeMode(){
    }


    public boolean startsWithAccessPath(String key){
        return false;
    }





}
