package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.LifeCycleManager;

import java.io.File;

public class InProcessSubinstaller extends Subinstaller{

    public String getVisualNameSelf(){
        return "In-Process" + super.getVisualNameSelf();
    }

    /**
     * Can this action be displayed in the designer.
     *
     * @return <code>boolean</code>
     */
    public static boolean canBeDisplayed() {
        return false;
    }

    //launch the subinstaller as a silent install
    public void launchSubinstaller(File dll) {
        LifeCycleManager var_AppMan = new LifeCycleManager();
        var_AppMan.setRoot(false);
        File installerDLL = dll;
        var_AppMan.setCommandLineArgs(new String[]{"-i", "silent"});
        var_AppMan.setZipToLoadScriptFrom(installerDLL.getAbsolutePath());
        var_AppMan.launch();
    }



}
