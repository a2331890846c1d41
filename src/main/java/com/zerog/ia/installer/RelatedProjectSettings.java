package com.zerog.ia.installer;

import com.zerog.ia.script.AbstractScriptObject;

import java.util.Vector;

/**
 * Settings of a build configuration that follow the project: the locales (language codes) to
 * build installers for.
 */
public class RelatedProjectSettings extends AbstractScriptObject {
    private Vector localesToBuild = new Vector();

    public static String[] getSerializableProperties() {
        return new String[]{"localesToBuild"};
    }

    public Vector getLocalesToBuild() {
        return localesToBuild;
    }

    public void setLocalesToBuild(Vector localesToBuild) {
        this.localesToBuild = localesToBuild;
    }

    /** A new settings object holding its own copy of the locale list. */
    public RelatedProjectSettings getACopy() {
        RelatedProjectSettings copy = new RelatedProjectSettings();
        copy.setLocalesToBuild(new Vector(localesToBuild));
        return copy;
    }
}
