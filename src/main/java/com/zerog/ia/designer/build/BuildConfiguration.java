/*
 * Holds one named installer build configuration for the designer: an ordered list of build
 * targets, a distribution settings object, related-project settings, tags, an output location and
 * a default UI mode for Windows and for Unix. Static factories create a configuration in one of
 * three ways: with nine default targets enabled for the host OS, as a copy of another
 * configuration, or by migrating legacy build settings. Each of them fills the target list through
 * addBuildTarget. Per-platform queries and bulk setters scan the list and match platforms by
 * reference. When dynamic build targets are off, reading the list through getBuildTargets() keeps
 * only the first target of each platform and removes the rest from the stored list itself.
 */
package com.zerog.ia.designer.build;

import com.zerog.ia.installer.RelatedProjectSettings;
import com.zerog.ia.installer.Tag;
import com.zerog.ia.script.AbstractScriptObject;
import com.zerog.resources.Media;
import com.zerog.resources.Medias;
import com.zerog.util.IAResourceBundle;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import unnamed.ZeroGFeatures;
import unnamed.ZeroGPlatform;

public class BuildConfiguration extends AbstractScriptObject {
    private String name;
    private String buildOutputLocation;
    /**
     * Ordered list of BuildTarget objects, starting empty. The factories append to it in a fixed
     * platform order, and addBuildTarget returns positions in this list.
     */
    private Vector buildTargets = new Vector();
    /**
     * Holds the installer kind flags (web, CD-ROM, merge module), the per-kind optimization flags,
     * the web page language and the suggested medias. Several pass-through setters near the end of
     * the class write straight into it.
     */
    private BuildDistribution buildDistribution;
    private RelatedProjectSettings relatedProjectSettings;
    /**
     * Starts as the inherited reference ID but can be replaced through setBuildConfigurationId. A
     * copy made by generateCopyOfBuildConfiguration keeps its own fresh ID.
     */
    private String buildConfigurationId;
    // Default UI Mode of the build for Windows
    private String defaultWindowsUIMode;
    // Default UI Mode of the build for Unix
    private String defaultUnixUIMode;
    /**
     * Set to true only by createFromLegacyBuildSettings, so callers can tell a migrated
     * configuration from one created in this release.
     */
    private boolean configurationMigratedFromEarlierRelease = false;
    /**
     * Tags linked to this configuration. The same Tag objects may also be held by other
     * configurations, because copying shares them.
     */
    private Vector tagsInConfiguration;
    /**
     * Set to true by all three create-new factories; a copy takes the source's value instead.
     */
    private boolean addToProjectBuild = false;

    /**
     * Read once per instance when the object is built, so a change to the feature flag afterwards
     * does not affect configurations that already exist. Use the setter below to override it for
     * one instance.
     */
    private boolean dynamicBuildTargetsEnabled = ZeroGFeatures.isFeatureEnabled(ZeroGFeatures.DYNAMIC_BUILD_TARGETS);

    /**
     * When this is false, the next getBuildTargets() call prunes targets that repeat a platform.
     * Turning it back on does not restore targets that were already pruned.
     */
    public void setDynamicBuildTargetsEnabled(boolean flag) {
        this.dynamicBuildTargetsEnabled = flag;
    }

    /**
     * Starts with an empty target list and no tags. The output location and both UI modes are set
     * to empty strings rather than null, so the copy and migration code can read them without a
     * null check.
     */
    public BuildConfiguration() {
        this.buildConfigurationId = getReferenceID();
        this.buildDistribution = new BuildDistribution();
        this.relatedProjectSettings = new RelatedProjectSettings();

        buildOutputLocation = "";
        defaultWindowsUIMode = "";
        defaultUnixUIMode = "";
        tagsInConfiguration = new Vector();
        configurationMigratedFromEarlierRelease = false;
    }

    /**
     * Appends nine targets in a fixed order: Mac, Windows, AIX, HP-UX, Linux, Solaris, generic
     * Unix, UnixAll and pure Java. Targets already in the list are not cleared. Each target's
     * output directory is its platform's name. Only the platform the designer is running on gets
     * enabled flags. For example, on Linux only the Linux target has both no-VM and with-VM set,
     * and every other target is off.
     */
    public static void prepareDefaultBuildTargetsInBuildConfiguration(BuildConfiguration buildConfiguration) {
        //MacOsx build targets
        BuildTarget target = new BuildTarget(BuildTarget.MAC_BUILD_PLATFORM);
        // A Mac host enables only the no-VM variant. The with-VM flag below stays false on every
        // host.
        if (ZeroGPlatform.IS_MAC_OS || ZeroGPlatform.IS_MAC_OS_X) {
            target.setBuildNoVM(true);
        } else {
            target.setBuildNoVM(false);
        }
        target.setBuildWithVM(false);
        target.setOutputDir(BuildTarget.MAC_BUILD_PLATFORM.getName());
        buildConfiguration.addBuildTarget(target);

        //Windows build Targets
        target = new BuildTarget(BuildTarget.WINDOWS_BUILD_PLATFORM);
        // Windows, AIX, HP-UX and Linux share one pattern: both variants are enabled only when the
        // host is that OS, and both are disabled otherwise.
        if(ZeroGPlatform.IS_WINDOWS){
        target.setBuildNoVM(true);
        target.setBuildWithVM(true);}
        else{
        target.setBuildNoVM(false);
        target.setBuildWithVM(false);}
        target.setOutputDir(BuildTarget.WINDOWS_BUILD_PLATFORM.getName());
        buildConfiguration.addBuildTarget(target);

        //AIX Build Targets
        target = new BuildTarget(BuildTarget.AIX_BUILD_PLATFORM);
        if(ZeroGPlatform.IS_AIX){
          target.setBuildNoVM(true);
          target.setBuildWithVM(true);
        }
        else{
          target.setBuildNoVM(false);
          target.setBuildWithVM(false);
        }

        target.setOutputDir(BuildTarget.AIX_BUILD_PLATFORM.getName());
        buildConfiguration.addBuildTarget(target);

        //HPUX  Build Targets
        target = new BuildTarget(BuildTarget.HPUX_BUILD_PLATFORM);
        if(ZeroGPlatform.IS_HPUX){
          target.setBuildNoVM(true);
          target.setBuildWithVM(true);
        }
        else{
          target.setBuildNoVM(false);
          target.setBuildWithVM(false);
        }

        target.setOutputDir(BuildTarget.HPUX_BUILD_PLATFORM.getName());
        buildConfiguration.addBuildTarget(target);

        //LINUX Build Targets
        target = new BuildTarget(BuildTarget.LINUX_BUILD_PLATFORM);
        if(ZeroGPlatform.IS_LINUX){
        target.setBuildNoVM(true);
        target.setBuildWithVM(true);}
        else{
        target.setBuildNoVM(false);
        target.setBuildWithVM(false);}
        target.setOutputDir(BuildTarget.LINUX_BUILD_PLATFORM.getName());
        buildConfiguration.addBuildTarget(target);

        //Solaris Build Targets
        target = new BuildTarget(BuildTarget.SOLARIS_BUILD_PLATFORM);
        // All three Solaris checks (plain, SPARC and x86) count as a Solaris host, so either CPU
        // variant enables this target.
        if(ZeroGPlatform.IS_SOLARIS || ZeroGPlatform.IS_SOLARIS_SPARC || ZeroGPlatform.IS_SOLARIS_X86){
        target.setBuildNoVM(true);
        target.setBuildWithVM(true);}
        else{
        target.setBuildNoVM(false);
        target.setBuildWithVM(false);}
        target.setOutputDir(BuildTarget.SOLARIS_BUILD_PLATFORM.getName());
        buildConfiguration.addBuildTarget(target);

        //Generic Unix Build Targets
        target = new BuildTarget(BuildTarget.GENERIC_UNIX_BUILD_PLATFORM);
        target.setBuildNoVM(false);
        target.setBuildWithVM(false);
        target.setOutputDir(BuildTarget.GENERIC_UNIX_BUILD_PLATFORM.getName());
        buildConfiguration.addBuildTarget(target);

        //UnixAll Build Targets
        target = new BuildTarget(BuildTarget.UNIX_ALL_BUILD_PLATFORM);
        target.setBuildNoVM(false);
        target.setBuildWithVM(false);
        target.setOutputDir(BuildTarget.UNIX_ALL_BUILD_PLATFORM.getName());
        buildConfiguration.addBuildTarget(target);
        
        
        //PureJava Build Targets
        target = new BuildTarget(BuildTarget.PURE_JAVA_BUILD_PLATFORM);
        target.setBuildNoVM(false);
        target.setBuildWithVM(false);
        target.setOutputDir(BuildTarget.PURE_JAVA_BUILD_PLATFORM.getName());
        buildConfiguration.addBuildTarget(target);

    }

    /**
     * Default configuration for a new project. It takes its name from the resource bundle and
     * builds only for the designer's own language.
     */
    public static BuildConfiguration generateDefaultBuildConfiguration() {
        BuildConfiguration tmpConfiguration = new BuildConfiguration();

        tmpConfiguration.setName(IAResourceBundle.getValue("Designer.BuildConfiguration.new.defaultConfiguration.name"));
        // Because of the constructor the list is already empty here. Clearing it makes sure the
        // default targets are the only entries.
        tmpConfiguration.getBuildTargets().clear();
        BuildConfiguration.prepareDefaultBuildTargetsInBuildConfiguration(tmpConfiguration);

        // Only the language part of the designer locale is added. For example, a locale of en_US
        // adds "en".
        tmpConfiguration.getRelatedProjectSettings().getLocalesToBuild().add(IAResourceBundle.getDesignerLocale().getLanguage());
        tmpConfiguration.setAddToProjectBuild(true);
        return tmpConfiguration;
    }

    /**
     * Same as the default factory except for the caller-supplied name. The name is not checked
     * here, so callers are expected to test it with isValidName first.
     */
    public static BuildConfiguration generateNewBuildConfiguration(String newBuildConfigurationName) {
        BuildConfiguration tmpConfiguration = new BuildConfiguration();
        tmpConfiguration.setName(newBuildConfigurationName);
        BuildConfiguration.prepareDefaultBuildTargetsInBuildConfiguration(tmpConfiguration);
        tmpConfiguration.getRelatedProjectSettings().getLocalesToBuild().add(IAResourceBundle.getDesignerLocale().getLanguage());
        tmpConfiguration.setAddToProjectBuild(true);
        return tmpConfiguration;
    }

    /**
     * Will generate a copy of the build configuration in question under the given name.
     */
    public static BuildConfiguration generateCopyOfBuildConfiguration(BuildConfiguration sourceBuildConfiguration, String newBuildConfigurationName) {
        // The copy gets a new reference ID from the constructor, and its dynamic-target flag comes
        // from the feature setting rather than from the source.
        BuildConfiguration targetBuildConfiguration = new BuildConfiguration();
        targetBuildConfiguration.setName(newBuildConfigurationName);
        targetBuildConfiguration.setAddToProjectBuild(sourceBuildConfiguration.isAddToProjectBuild());
        targetBuildConfiguration.setDefaultWindowsUIMode(sourceBuildConfiguration.getDefaultWindowsUIMode());
        targetBuildConfiguration.setDefaultUnixUIMode(sourceBuildConfiguration.getDefaultUnixUIMode());
        targetBuildConfiguration.setBuildOutputLocation(sourceBuildConfiguration.getBuildOutputLocation());

        //Copy all tags that have been associated with this configuration
        copyTags(sourceBuildConfiguration, targetBuildConfiguration);
        // Sub-objects are rebuilt field by field so that later edits to the copy's targets,
        // distribution or medias do not change the source. Tags are the exception, since they are
        // shared.
        copyBuildDistribution(sourceBuildConfiguration, targetBuildConfiguration);
        copyBuildTargets(sourceBuildConfiguration, targetBuildConfiguration);
        copyRelatedProjectSettings(sourceBuildConfiguration, targetBuildConfiguration);

        return targetBuildConfiguration;
    }

    private static void copyRelatedProjectSettings(BuildConfiguration sourceBuildConfiguration, BuildConfiguration targetBuildConfiguration) {
        // Delegates deep copying to RelatedProjectSettings.getACopy and replaces the copy's
        // default settings object entirely.
        targetBuildConfiguration.setRelatedProjectSettings(sourceBuildConfiguration.getRelatedProjectSettings().getACopy());
    }

    private static void copyBuildTargets(BuildConfiguration sourceBuildConfiguration, BuildConfiguration targetBuildConfiguration) {
        // Reads through getBuildTargets(). With dynamic targets off, this first prunes duplicate
        // platforms from the source itself, so the copy never gets them either.
        Enumeration buildTargetEnum = sourceBuildConfiguration.getBuildTargets().elements();
        while (buildTargetEnum.hasMoreElements()) {
            BuildTarget target = (BuildTarget)buildTargetEnum.nextElement();
            // A fresh target copies only the type, both VM flags, the bundled VM, the output
            // directory and the platform type listed below, keeping the source's order.
            BuildTarget newTarget = new BuildTarget();
            newTarget.setType(target.getType());
            newTarget.setBuildNoVM(target.getBuildNoVM());
            newTarget.setBuildWithVM(target.getBuildWithVM());
            newTarget.setBundledVM(target.getBundledVM());
            newTarget.setOutputDir(target.getOutputDir());
            newTarget.setPlatformType(target.getPlatformType());
            targetBuildConfiguration.addBuildTarget(newTarget);
        }


    }

    private static void copyBuildDistribution(BuildConfiguration sourceBuildConfiguration, BuildConfiguration targetBuildConfiguration) {
        // Copies each distribution flag through the target's own existing BuildDistribution
        // instead of replacing the object, so the copy keeps its separate instance.
        targetBuildConfiguration.getBuildDistribution().setMergeModuleReadOnly(
                sourceBuildConfiguration.getBuildDistribution().isMergeModuleReadOnly());
        targetBuildConfiguration.getBuildDistribution().setWantCdRomInstaller(
                sourceBuildConfiguration.getBuildDistribution().isWantCdRomInstaller());
        targetBuildConfiguration.getBuildDistribution().setWantMergeModule(
                sourceBuildConfiguration.getBuildDistribution().isWantMergeModule());

        targetBuildConfiguration.getBuildDistribution().setWantOptimizationByPlatformCdRom(
                sourceBuildConfiguration.getBuildDistribution().isWantOptimizationByPlatformCdRom());
        targetBuildConfiguration.getBuildDistribution().setWantOptimizationByPlatformMerge(
                sourceBuildConfiguration.getBuildDistribution().isWantOptimizationByPlatformMerge());
        targetBuildConfiguration.getBuildDistribution().setWantOptimizationByPlatformWeb(
                sourceBuildConfiguration.getBuildDistribution().isWantOptimizationByPlatformWeb());

        targetBuildConfiguration.getBuildDistribution().setWantWebInstaller(
                sourceBuildConfiguration.getBuildDistribution().isWantWebInstaller());
        targetBuildConfiguration.getBuildDistribution().setWebPageLanguage(
                sourceBuildConfiguration.getBuildDistribution().getWebPageLanguage());

        // Medias are appended to the copy's suggested list. A new configuration starts with the
        // list its BuildDistribution constructor creates.
        copySuggestedMedias(sourceBuildConfiguration.getBuildDistribution().getSuggestedMedias(), targetBuildConfiguration.getBuildDistribution());
    }

    private static void copyTags(BuildConfiguration sourceBuildConfiguration, BuildConfiguration targetBuildConfiguration) {
        Enumeration tagElem = sourceBuildConfiguration.getTagsInConfiguration().elements();
        while (tagElem.hasMoreElements()) {
            // The same Tag reference is added, not a duplicate, so both configurations then point
            // to one shared Tag object.
            Tag tag = (Tag)tagElem.nextElement();
            targetBuildConfiguration.getTagsInConfiguration().add(tag);
        }

    }

    private static void copySuggestedMedias(Medias srcSuggestedMedias, BuildDistribution targetDistribution) {
        Enumeration mediasEnumeration = srcSuggestedMedias.elements();
        while (mediasEnumeration.hasMoreElements()) {
            Media media = (Media)mediasEnumeration.nextElement();

            // copy preserving media name and size
            Media newMedia = new Media(media.getName(), media.getSize());
            targetDistribution.getSuggestedMedias().addMedia(newMedia);
        }
    }

    /**
     * Returns the live Vector, so callers that add to or remove from it change this configuration
     * directly.
     */
    public Vector getTagsInConfiguration() {
        return this.tagsInConfiguration;
    }

    /**
     * Alias for setTags. Both replace the whole list reference rather than copying its contents.
     */
    public void setTagsInConfiguration(Vector tagsInConfiguration) {
        setTags(tagsInConfiguration);
    }

    public void setTags(Vector tagsInConfiguration) {
        this.tagsInConfiguration = tagsInConfiguration;
    }


    public void associateTagToConfiguration(Tag tag) {
        // No duplicate check is made. Call isThisTagPresentInBuildConfiguration first if a tag of
        // the same name must not be added twice.
        this.tagsInConfiguration.add(tag);
    }

    public void removeTagFromConfiguration(Tag tag) {
        // Removal is tried only when a tag with the same name is found. Otherwise the call does
        // nothing.
        if (isThisTagPresentInBuildConfiguration(tag)) {
            this.tagsInConfiguration.remove(tag);
        }

    }

    /**
     * Turns the configuration name into one token of at most 36 characters. For example, "
     * Release Build " becomes "Release_Build". A null name gives "", not null.
     */
    public String getFormattedName() {
        String formatedName = "";
        if (getName() != null) {
            //First trim the leading and trailing spaces off.
            String trimmedName = getName().trim();
            //Names longer than 37 characters are cut to their first 36
            if (trimmedName.length() > 37) {
                formatedName = trimmedName.substring(0, 36);
            } else {
                formatedName = trimmedName.trim();
            }
            //Replace any inner spaces with underscores.
            formatedName = formatedName.replace(' ', '_');
        }
        return formatedName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * With dynamic targets off, this getter also normalizes the stored list. Example: platforms
     * [WIN, MAC, WIN, LINUX, WIN] give indices 2 and 4 to delete, and the list becomes [WIN, MAC,
     * LINUX]. Platforms are compared with contains, so equals decides what counts as a duplicate.
     */
    public Vector getBuildTargets() {
        if (!dynamicBuildTargetsEnabled) {
            // keep only the first target of each platform type
            Vector platformTypeList = new Vector();
            Vector toBeDeletedTargetIndices = new Vector();
            int k = 0;
            Enumeration targetElem = buildTargets.elements();
            while (targetElem.hasMoreElements()) {
                BuildTarget target = (BuildTarget)targetElem.nextElement();
                if (platformTypeList.contains(target.getPlatformType())) {
                    toBeDeletedTargetIndices.add(new Integer(k));
                } else {
                    platformTypeList.add(target.getPlatformType());
                }
                k = k + 1;
            }

            // Deletes from the highest index down, so each earlier index still points to the same
            // element after the later ones are removed.
            for (int i = toBeDeletedTargetIndices.size() - 1; i >= 0; i--) {
                Integer kk = (Integer)toBeDeletedTargetIndices.elementAt(i);
                // intValue() makes sure the index-based Vector.remove(int) is called, not
                // remove(Object), which would look for an Integer element.
                buildTargets.remove(kk.intValue());
            }
        }

        return buildTargets;
    }

    public BuildDistribution getBuildDistribution() {
        return buildDistribution;
    }

    public void setBuildDistribution(BuildDistribution aBuildDistribution) {
        this.buildDistribution = aBuildDistribution;
    }

    /**
     * Replaces the list reference. With dynamic targets off, duplicate platforms in the new list
     * last until the next getBuildTargets() call.
     */
    public void setBuildTargets(Vector targets) {
        this.buildTargets = targets;
    }

    /**
     * Converts one legacy settings object into a configuration holding the same nine targets as
     * the default set, each enabled according to the old per-platform flags. It then copies the
     * distribution options and marks the legacy settings as imported.
     */
    public static BuildConfiguration createFromLegacyBuildSettings(Properties build) {
        // The argument must really be a BuildSettings instance, or this cast throws
        // ClassCastException.
        BuildSettings settings = (BuildSettings)build;
        BuildConfiguration buildConfigurationToExport = new BuildConfiguration();
        buildConfigurationToExport.setConfigurationMigratedFromEarlierRelease(true);

        //MacOsx build targets
        BuildTarget target = new BuildTarget(BuildTarget.MAC_BUILD_PLATFORM);
        target.setBuildNoVM(settings.getWantMacOSXNoVM());
        // Mac and generic Unix never get a with-VM build when migrated. Only their no-VM flags are
        // carried over.
        target.setBuildWithVM(false);
        target.setOutputDir(BuildTarget.MAC_BUILD_PLATFORM.getName());
        buildConfigurationToExport.addBuildTarget(target);

        //Windows build Targets
        target = new BuildTarget(BuildTarget.WINDOWS_BUILD_PLATFORM);
        target.setBuildNoVM(settings.getWantWindowsNoVM());
        target.setBuildWithVM(settings.getWantWindows());
        target.setOutputDir(BuildTarget.WINDOWS_BUILD_PLATFORM.getName());
        // Platforms that had a VM pack in the legacy settings keep its path as the target's
        // bundled VM.
        target.setBundledVM(settings.getPathToWin32VMPack());
        buildConfigurationToExport.addBuildTarget(target);

        //AIX Build Targets
        target = new BuildTarget(BuildTarget.AIX_BUILD_PLATFORM);
        target.setBuildNoVM(settings.getWantAIXNoVM());
        target.setBuildWithVM(settings.getWantAIX());
        target.setOutputDir(BuildTarget.AIX_BUILD_PLATFORM.getName());
        target.setBundledVM(settings.getPathToAIXVMPack());
        buildConfigurationToExport.addBuildTarget(target);

        //HPUX  Build Targets
        target = new BuildTarget(BuildTarget.HPUX_BUILD_PLATFORM);
        target.setBuildNoVM(settings.getWantHpUxNoVM());
        target.setBuildWithVM(settings.getWantHpUx());
        target.setOutputDir(BuildTarget.HPUX_BUILD_PLATFORM.getName());
        target.setBundledVM(settings.getPathToHpUxVMPack());
        buildConfigurationToExport.addBuildTarget(target);

        //LINUX Build Targets
        target = new BuildTarget(BuildTarget.LINUX_BUILD_PLATFORM);
        target.setBuildNoVM(settings.getWantLinuxNoVM());
        target.setBuildWithVM(settings.getWantLinux());
        target.setOutputDir(BuildTarget.LINUX_BUILD_PLATFORM.getName());
        target.setBundledVM(settings.getPathToLinuxVMPack());
        buildConfigurationToExport.addBuildTarget(target);

        //Solaris Build Targets
        target = new BuildTarget(BuildTarget.SOLARIS_BUILD_PLATFORM);
        target.setBuildNoVM(settings.getWantSolarisNoVM());
        target.setBuildWithVM(settings.getWantSolaris());
        target.setOutputDir(BuildTarget.SOLARIS_BUILD_PLATFORM.getName());
        target.setBundledVM(settings.getPathToSolarisVMPack());
        buildConfigurationToExport.addBuildTarget(target);

        //Generic Unix Build Targets
        target = new BuildTarget(BuildTarget.GENERIC_UNIX_BUILD_PLATFORM);
        target.setBuildNoVM(settings.getWantUnixNoVM());
        target.setBuildWithVM(false);
        target.setOutputDir(BuildTarget.GENERIC_UNIX_BUILD_PLATFORM.getName());
        buildConfigurationToExport.addBuildTarget(target);


        //UnixAll Build Targets
        target = new BuildTarget(BuildTarget.UNIX_ALL_BUILD_PLATFORM);
        target.setBuildNoVM(settings.getWantNamedUnixNoVM());
        target.setBuildWithVM(settings.getWantNamedUnixVM());
        target.setBundledVM(settings.getPathToUnixVMPack());
        String unixAllOutputDir = settings.getNamedUnixPlatformName();
        // The named Unix platform name becomes the UnixAll output directory. When it is null or
        // "", the platform's own name is used instead, just as the other targets do.
        if (unixAllOutputDir == null || unixAllOutputDir.equals("")) {
            unixAllOutputDir = BuildTarget.UNIX_ALL_BUILD_PLATFORM.getName();
        }
        target.setOutputDir(unixAllOutputDir);
        buildConfigurationToExport.addBuildTarget(target);

        
        //PureJava build targets
        target = new BuildTarget(BuildTarget.PURE_JAVA_BUILD_PLATFORM);
        // Pure Java maps to the no-VM variant only.
        target.setBuildNoVM(settings.getWantPureJava());
        target.setBuildWithVM(false);
        target.setOutputDir(BuildTarget.PURE_JAVA_BUILD_PLATFORM.getName());
        buildConfigurationToExport.addBuildTarget(target);

        migrateBuildConfigureSettings(settings, buildConfigurationToExport);
        // The name is set after migrating the settings, and it always comes from the resource
        // bundle rather than from the legacy settings.
        buildConfigurationToExport.setName(IAResourceBundle.getValue("Designer.BuildConfiguration.old.migratedConfiguration.name"));
        // Records on the legacy settings that this import happened, which changes the caller's
        // object as a side effect.
        settings.setProjectHasImportedToBuildConfiguration(true);
        return buildConfigurationToExport;
    }

    /**
     * Public so that legacy distribution options can also be applied to a configuration the caller
     * already has. It overwrites the output location and both UI modes along with the distribution
     * flags.
     */
    public static void migrateBuildConfigureSettings(BuildSettings settings, BuildConfiguration buildConfigurationToExport) {
        buildConfigurationToExport.getBuildDistribution().setWantCdRomInstaller(settings.getWantCdRom());
        buildConfigurationToExport.getBuildDistribution().setWantWebInstaller(settings.getWantWeb());
        buildConfigurationToExport.getBuildDistribution().setWantMergeModule(settings.getWantMerge());

        buildConfigurationToExport.getBuildDistribution().setMergeModuleReadOnly(settings.getMergeReadOnly());

        String webLanguage = settings.getWebPageLanguage();
        // German and French are mapped to English, compared without regard to case. Any other
        // language passes through unchanged.
        if (webLanguage.equalsIgnoreCase("German") || webLanguage.equalsIgnoreCase("French")) {
            webLanguage = "English";
        }
        buildConfigurationToExport.getBuildDistribution().setWebPageLanguage(webLanguage);

        // optimization only applies where the matching installer kind is wanted
        buildConfigurationToExport.getBuildDistribution().setWantOptimizationByPlatformCdRom(settings.getWantOptimizationByPlatformCdRom() && settings.getWantCdRom());
        // For example, legacy web optimization set to true with the web installer not wanted gives
        // false.
        buildConfigurationToExport.getBuildDistribution().setWantOptimizationByPlatformWeb(settings.getWantOptimizationByPlatformWeb() && settings.getWantWeb());
        buildConfigurationToExport.getBuildDistribution().setWantOptimizationByPlatformMerge(settings.getWantOptimizationByPlatformMerge() && settings.getWantMerge());

        buildConfigurationToExport.setBuildOutputLocation(settings.getBuildOutputLocation());
        buildConfigurationToExport.setDefaultWindowsUIMode(settings.getDefaultWindowsUIMode());
        buildConfigurationToExport.setDefaultUnixUIMode(settings.getDefaultUnixUIMode());
    }

    /**
     * Empties the current list in place, so any caller still holding the Vector from
     * getBuildTargets() sees it empty too.
     */
    public void clearBuildTargets() {
        this.buildTargets.clear();
    }

    /**
     * Reads the field directly without pruning, and matches platforms by reference. Returns an
     * empty array, not null, when nothing matches.
     */
    public BuildTarget[] getBuildTargets(BuildTarget.BuildPlatform platform) {
        Vector buildTargetsForPlatform = new Vector();
        Enumeration buildTargetElem = buildTargets.elements();
        while (buildTargetElem.hasMoreElements()) {
            BuildTarget target = (BuildTarget)buildTargetElem.nextElement();
            if (target.getPlatformType() == platform) {
                buildTargetsForPlatform.add(target);
            }
        }
        return (BuildTarget[])buildTargetsForPlatform.toArray(new BuildTarget[0]);
    }

    /**
     * Like the per-platform lookup, but keeps only targets with at least one of the two variants
     * enabled.
     */
    public BuildTarget[] getEnabledBuildTargets(BuildTarget.BuildPlatform platform) {
        Vector buildTargetsForPlatform = new Vector();
        Enumeration buildTargetElem = buildTargets.elements();
        while (buildTargetElem.hasMoreElements()) {
            BuildTarget target = (BuildTarget)buildTargetElem.nextElement();
            if (target.getPlatformType() == platform) {
                if (target.getBuildNoVM() || target.getBuildWithVM()) {
                    buildTargetsForPlatform.add(target);
                }
            }
        }
        return (BuildTarget[])buildTargetsForPlatform.toArray(new BuildTarget[0]);
    }

    public RelatedProjectSettings getRelatedProjectSettings() {
        return relatedProjectSettings;
    }

    public void setRelatedProjectSettings(RelatedProjectSettings relatedProjectSettings) {
        this.relatedProjectSettings = relatedProjectSettings;
    }

    public String getBuildConfigurationId() {
        return buildConfigurationId;
    }

    public void setBuildConfigurationId(String buildConfigurationId) {
        this.buildConfigurationId = buildConfigurationId;
    }

    public String getBuildOutputLocation() {
        return this.buildOutputLocation;
    }

    public void setBuildOutputLocation(String newBuildOutputLocation) {
        buildOutputLocation = newBuildOutputLocation;
    }

    /**
     * Will add a build target to the list of build targets that are available within the build configuration.
     * @param aTarget The target to be added to the build configuration.
     * @return The access index of the build target.
     */
    public int addBuildTarget(BuildTarget aTarget) {
        // The returned index is the position at the time of adding. A later prune in
        // getBuildTargets() or any removal can shift it.
        this.buildTargets.add(aTarget);
        return buildTargets.size() - 1;
    }

    public String getDefaultUnixUIMode() {
        return defaultUnixUIMode;
    }

    public String getDefaultWindowsUIMode() {
        return defaultWindowsUIMode;
    }

    public void setDefaultUnixUIMode(String aDefaultUnixUIMode) {
        defaultUnixUIMode = aDefaultUnixUIMode;
    }

    public void setDefaultWindowsUIMode(String aDefaultWindowsUIMode) {
        defaultWindowsUIMode = aDefaultWindowsUIMode;
    }

    /**
     * Applies to every target, whatever its platform, including Mac and pure Java targets that the
     * factories leave without a with-VM build.
     */
    public void setBuildNoVM(boolean flag) {
        Enumeration buildTargetEnum = buildTargets.elements();
        while (buildTargetEnum.hasMoreElements()) {
            BuildTarget target = (BuildTarget)buildTargetEnum.nextElement();
            target.setBuildNoVM(flag);
        }
    }

    public void setBuildWithVM(boolean flag) {
        Enumeration buildTargetEnum = buildTargets.elements();
        while (buildTargetEnum.hasMoreElements()) {
            BuildTarget target = (BuildTarget)buildTargetEnum.nextElement();
            target.setBuildWithVM(flag);
        }
    }

    /**
     * Updates every target of the platform, not only the first. Platforms are compared by
     * reference.
     */
    public void setBuildNoVM(BuildTarget.BuildPlatform platform, boolean flag) {
        Enumeration buildTargetEnum = buildTargets.elements();
        while (buildTargetEnum.hasMoreElements()) {
            BuildTarget target = (BuildTarget)buildTargetEnum.nextElement();
            if (target.getPlatformType() == platform) {
                target.setBuildNoVM(flag);
            }
        }
    }

    public void setBuildWithVM(BuildTarget.BuildPlatform platform, boolean flag) {
        Enumeration buildTargetEnum = buildTargets.elements();
        while (buildTargetEnum.hasMoreElements()) {
            BuildTarget target = (BuildTarget)buildTargetEnum.nextElement();
            if (target.getPlatformType() == platform) {
                target.setBuildWithVM(flag);
            }
        }
    }

    /**
     * Returns how many targets were updated: 0 when no target has that platform, and more than 1
     * when dynamic targets allow duplicates.
     */
    public int setBundledVM(BuildTarget.BuildPlatform platform, String aBundledVM) {
        int count = 0;

        Enumeration buildTargetEnum = buildTargets.elements();
        while (buildTargetEnum.hasMoreElements()) {
            BuildTarget target = (BuildTarget)buildTargetEnum.nextElement();
            if (target.getPlatformType() == platform) {
                target.setBundledVM(aBundledVM);
                count++;
            }
        }

        return count;
    }

    /**
     * Counts one installer per enabled variant per wanted kind (web and CD-ROM). Example: one
     * target with both variants and one with only no-VM, with web and CD-ROM both wanted, gives
     * 2+2+2 = 6. Merge modules are not counted.
     */
    public int getNumberOfInstallers() {
        int installerCount = 0;

        Enumeration buildTargetEnum = buildTargets.elements();
        while (buildTargetEnum.hasMoreElements()) {
            BuildTarget target = (BuildTarget)buildTargetEnum.nextElement();
            if (target.getBuildNoVM()) {
                if (getBuildDistribution().isWantWebInstaller()) {
                    installerCount++;
                }

                if (getBuildDistribution().isWantCdRomInstaller()) {
                    installerCount++;
                }
            }

            if (target.getBuildWithVM()) {
                if (getBuildDistribution().isWantWebInstaller()) {
                    installerCount++;
                }

                if (getBuildDistribution().isWantCdRomInstaller()) {
                    installerCount++;
                }
            }
        }
        return installerCount;
    }

    /**
     * Counts targets, not installers: a target with both variants enabled counts once.
     */
    public int getNumberOfBuildTargetsToBeBuild() {
        int buildTargetCount = 0;

        Enumeration buildTargetEnum = buildTargets.elements();
        while (buildTargetEnum.hasMoreElements()) {
            BuildTarget target = (BuildTarget)buildTargetEnum.nextElement();
            if (target.getBuildNoVM() || target.getBuildWithVM()) {
                buildTargetCount++;
            }
        }
        return buildTargetCount;
    }

    /**
     * The Unix family here is AIX, HP-UX, Solaris, UnixAll, generic Unix and Linux. True as soon
     * as any one of them has an enabled variant.
     */
    public boolean hasUnixBuildTargets() {
        Enumeration buildTargetEnum = buildTargets.elements();
        while (buildTargetEnum.hasMoreElements()) {
            BuildTarget target = (BuildTarget)buildTargetEnum.nextElement();

            if (target.getPlatformType() == BuildTarget.AIX_BUILD_PLATFORM ||
                    target.getPlatformType() == BuildTarget.HPUX_BUILD_PLATFORM ||
                    target.getPlatformType() == BuildTarget.SOLARIS_BUILD_PLATFORM ||
                    target.getPlatformType() == BuildTarget.UNIX_ALL_BUILD_PLATFORM ||
                    target.getPlatformType() == BuildTarget.GENERIC_UNIX_BUILD_PLATFORM ||
                    target.getPlatformType() == BuildTarget.LINUX_BUILD_PLATFORM){

                if (target.getBuildNoVM() || target.getBuildWithVM()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isAddToProjectBuild() {
        return addToProjectBuild;
    }

    public void setAddToProjectBuild(boolean addToProjectBuild) {
        this.addToProjectBuild = addToProjectBuild;
    }

    /**
     * Returns the raw name, which may be null, unlike getFormattedName().
     */
    public String toString() {
        return this.name;
    }

    /**
     * Rejects '.', '*', '/' and '\' anywhere in the name, and '+', '-', '$', '#', '%', '"' or an
     * apostrophe at the start. For example, "v1.0" and "-beta" fail but "beta-1" passes. The name
     * must not be null.
     */
    public static boolean isValidName(String name) {
        char[] innerChars = new char[]{'.', '*', '/', '\\'};
        for (int i = 0; i < innerChars.length; i++) {
            if (name.indexOf(innerChars[i]) != -1) {
                return false;
            }
        }

        char[] startsWithChars = new char[]{'+', '-', '$', '#', '%', '"', '\''};
        for (int i = 0; i < startsWithChars.length; i++) {
            if (name.startsWith("" + startsWithChars[i])) {
                return false;
            }
        }

        return true;
    }

    public boolean isThisTagPresentInBuildConfiguration(Tag tag) {
        // A null or empty tag list gives false without looking at the argument.
        if ((tagsInConfiguration != null) && (tagsInConfiguration.size() > 0)) {
            Enumeration tagElem = tagsInConfiguration.elements();
            while (tagElem.hasMoreElements()) {
                Tag temp = (Tag)tagElem.nextElement();
                // Matches by tag name, not by object identity, so a separate Tag with the same
                // name counts as present.
                if (temp.getTagName().equals(tag.getTagName())) {
                    return true;
                }
            }
        }

        return false;
    }


    public boolean isConfigurationMigratedFromEarlierRelease() {
        return configurationMigratedFromEarlierRelease;
    }

    public void setConfigurationMigratedFromEarlierRelease(boolean aConfigurationMigratedFromEarlierRelease) {
        configurationMigratedFromEarlierRelease = aConfigurationMigratedFromEarlierRelease;
    }

    // The following methods pass the settings on to the build distribution

    public void setWantMergeModule(boolean wantMerge) {
        // Each of these setters writes to the current BuildDistribution. After
        // setBuildDistribution they affect the replacement object.
        getBuildDistribution().setWantMergeModule(wantMerge);
    }

    public void setWantCdRom(boolean wantCdRom) {
        getBuildDistribution().setWantCdRomInstaller(wantCdRom);
    }

    public void setWantOptimizationByPlatformMerge(boolean wantOptimizationByPlatformMerge) {
        getBuildDistribution().setWantOptimizationByPlatformMerge(wantOptimizationByPlatformMerge);
    }

    public void setWantOptimizationByPlatformWeb(boolean wantOptimizationByPlatformWeb) {
        getBuildDistribution().setWantOptimizationByPlatformWeb(wantOptimizationByPlatformWeb);
    }

    public void setWantOptimizationByPlatformCdRom(boolean wantOptimizationByPlatformCdRom) {
        getBuildDistribution().setWantOptimizationByPlatformCdRom(wantOptimizationByPlatformCdRom);
    }

    public void setWantWeb(boolean wantWebInstaller) {
        getBuildDistribution().setWantWebInstaller(wantWebInstaller);
    }
    
    public void propogateWinLauncherSettingsToAllBuildTargets(boolean enableInternalLauncherCode) {
        // Goes through getBuildTargets(), so with dynamic targets off the duplicates are pruned
        // before the launcher type is set.
        Vector buildTargets = getBuildTargets();
        if (buildTargets != null && !buildTargets.isEmpty()) {
            Enumeration buildTargetsIterator = buildTargets.elements();
            while (buildTargetsIterator != null && buildTargetsIterator.hasMoreElements()) {
                BuildTarget eachBuildTarget = (BuildTarget)buildTargetsIterator.nextElement();
                // Every target gets the same launcher type: one fixed code when the internal
                // launcher is enabled, and another when it is not.
                if (enableInternalLauncherCode) {
                    eachBuildTarget.setWin32InstallerLauncherType((short) 91);
                } else {
                    eachBuildTarget.setWin32InstallerLauncherType((short) 90);
                }
            }
        }
    }
}
