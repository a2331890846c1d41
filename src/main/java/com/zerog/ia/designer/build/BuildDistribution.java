/*
 * Holds what one build configuration distributes as a plain bean of flags, one text and one media
 * set, each with a getter and a setter. A new instance asks for a web installer only, with every
 * platform optimization off and English as the web page language. getSerializableProperties names
 * the properties by their bean names, and the accessors follow from those names:
 * "wantWebInstaller" is read by isWantWebInstaller and written by setWantWebInstaller.
 */
package com.zerog.ia.designer.build;

import com.zerog.ia.script.AbstractScriptObject;
import com.zerog.resources.Medias;

/**
 * What a build configuration distributes: web and CD-ROM installers, a merge module, whether each
 * is optimized by platform, the language of the web page, and the suggested media.
 */
public class BuildDistribution extends AbstractScriptObject {
    private boolean wantWebInstaller = true;
    private boolean wantCdRomInstaller = false;
    /**
     * The merge module flag and its read-only flag are separate, so read-only keeps its value even
     * while no merge module is wanted.
     */
    private boolean wantMergeModule = false;
    private boolean mergeModuleReadOnly = false;
    /**
     * There is one optimization flag per kind of distribution: web, CD-ROM and merge module.
     */
    private boolean wantOptimizationByPlatformWeb = false;
    private boolean wantOptimizationByPlatformCdRom = false;
    private boolean wantOptimizationByPlatformMerge = false;
    private String webPageLanguage = "English";
    /**
     * Each instance gets its own Medias, so two new distributions do not share one.
     */
    private Medias suggestedMedias = new Medias();

    public static String[] getSerializableProperties() {
        return new String[]{"wantWebInstaller", "wantCdRomInstaller", "wantMergeModule", "mergeModuleReadOnly",
                "wantOptimizationByPlatformWeb", "wantOptimizationByPlatformCdRom", "wantOptimizationByPlatformMerge",
                "webPageLanguage", "suggestedMedias"};
    }

    public boolean isWantWebInstaller() {
        return wantWebInstaller;
    }

    public void setWantWebInstaller(boolean flag) {
        wantWebInstaller = flag;
    }

    public boolean isWantCdRomInstaller() {
        return wantCdRomInstaller;
    }

    public void setWantCdRomInstaller(boolean flag) {
        wantCdRomInstaller = flag;
    }

    public boolean isWantMergeModule() {
        return wantMergeModule;
    }

    public void setWantMergeModule(boolean flag) {
        wantMergeModule = flag;
    }

    public boolean isMergeModuleReadOnly() {
        return mergeModuleReadOnly;
    }

    public void setMergeModuleReadOnly(boolean flag) {
        mergeModuleReadOnly = flag;
    }

    public boolean isWantOptimizationByPlatformWeb() {
        return wantOptimizationByPlatformWeb;
    }

    public void setWantOptimizationByPlatformWeb(boolean flag) {
        wantOptimizationByPlatformWeb = flag;
    }

    public boolean isWantOptimizationByPlatformCdRom() {
        return wantOptimizationByPlatformCdRom;
    }

    public void setWantOptimizationByPlatformCdRom(boolean flag) {
        wantOptimizationByPlatformCdRom = flag;
    }

    public boolean isWantOptimizationByPlatformMerge() {
        return wantOptimizationByPlatformMerge;
    }

    public void setWantOptimizationByPlatformMerge(boolean flag) {
        wantOptimizationByPlatformMerge = flag;
    }

    public String getWebPageLanguage() {
        return webPageLanguage;
    }

    public void setWebPageLanguage(String language) {
        webPageLanguage = language;
    }

    /**
     * Gives the held Medias itself, so changes made through it change this distribution.
     */
    public Medias getSuggestedMedias() {
        return suggestedMedias;
    }

    /**
     * Keeps the given reference as it is, null included.
     */
    public void setSuggestedMedias(Medias medias) {
        suggestedMedias = medias;
    }
}
