/*
 * Holds one installer build configuration for the designer: the target platform, the output
 * directory, whether installers are built with and/or without a bundled VM, how a VM-less
 * installer finds or downloads a VM, the Win32 launcher type, JVM resolution file specs and MD5
 * check settings. The platform is always meant to be one of nine shared BuildPlatform instances
 * created in the static block, and the int type field mirrors that platform's id through setType
 * and setPlatformType. Each BuildPlatform supplies file extensions and per-variant installer
 * names. Through the shared ChooseBundledVMs instance, it also supplies the list of VMs that can
 * be bundled, where a null list marks a platform that cannot bundle a VM.
 */
package com.zerog.ia.designer.build;

import com.zerog.ia.designer.util.ChooseBundledVMs;
import com.zerog.ia.script.AbstractScriptObject;
import com.zerog.util.IAResourceBundle;

import java.util.Vector;

import unnamed.ZeroGFeatures;
import unnamed.BundledVMSpec;

public class BuildTarget extends AbstractScriptObject
{
    /**
     * Int ids accepted by setType; each equals the id passed to the matching platform in the
     * static block, e.g. SOLARIS is 4 and SOLARIS_BUILD_PLATFORM is constructed with 4.
     */
    public static final int WINDOWS = 0;
    public static final int LINUX = 1;
    public static final int MAC_OS_X = 2;
    public static final int AIX = 3;
    public static final int SOLARIS = 4;
    public static final int HPUX = 5;
    public static final int UNIX_ALL = 6;
    public static final int PURE_JAVA = 7;
    public static final int UNIX = 8;
    /**
     * Kept in step with platform: setType looks the platform up by this id, and setPlatformType
     * copies the platform's id back here.
     */
    private int type;
    private BuildPlatform platform;
    private String outputDir;
    private String bundledVM;
    private boolean buildNoVM;
    private boolean buildWithVM;
    private String extraOption1;
    private String extraOption2;
    private String extraOption3;
    private String extraOption4;
    /**
     * Spec strings kept free of duplicates by addJvmResolutionFileSpec; the getter hands out this
     * live Vector, so a caller that modifies it changes this target.
     */
    private Vector jvmResolutionFileSpecs;
    private boolean md5CheckApplicable_search_notFound_download;
    private String md5CheckHash_search_notFound_download;
    private boolean md5CheckApplicable_dontSearch_download;
    private String md5CheckHash_dontSearch_download;
    /**
     * Values for withoutVmSearchOption; both constructors start it at 10.
     */
    public static final short WITHOUT_VM_SEARCH_FOR_VM_IF_NOT_FOUND_EXIT = 10;
    public static final short WITHOUT_VM_SEARCH_FOR_VM_IF_NOT_FOUND_DOWNLOAD = 11;
    public static final short WITHOUT_VM_DO_NOT_SEARCH_DOWNLOAD = 12;
    /**
     * Values for withVMSearchOption; both constructors start it at 21.
     */
    public static final short WITH_VM_SEARCH_FOR_VM_IF_NOT_FOUND_USE_BUNDLED = 20;
    public static final short WITH_VM_DONT_SEARCH_USE_BUNDLED = 21;
    private short withoutVmSearchOption;
    private short withVMSearchOption;
    private String withoutVmSearchForVmIfNotFoundDownloadUrl;
    private String withoutVmDirectDownloadUrl;
    /**
     * Values for win32InstallerLauncherType; both constructors start it at GUI_LAUNCHER (90).
     */
    public static final short GUI_LAUNCHER = 90;
    public static final short CONSOLE_LAUNCHER = 91;
    private short win32InstallerLauncherType;
    /**
     * Single shared source of VM lists that the VM-capable platforms' findVMs methods query.
     */
    private static final ChooseBundledVMs bundledVMChooser;
    public static final BuildPlatform WINDOWS_BUILD_PLATFORM;
    public static final BuildPlatform LINUX_BUILD_PLATFORM;
    public static final BuildPlatform MAC_BUILD_PLATFORM;
    public static final BuildPlatform AIX_BUILD_PLATFORM;
    public static final BuildPlatform SOLARIS_BUILD_PLATFORM;
    public static final BuildPlatform HPUX_BUILD_PLATFORM;
    public static final BuildPlatform UNIX_ALL_BUILD_PLATFORM;
    public static final BuildPlatform PURE_JAVA_BUILD_PLATFORM;
    public static final BuildPlatform GENERIC_UNIX_BUILD_PLATFORM;
    /**
     * All nine platforms in id order; setType scans it for a matching id and falls back to index
     * 0.
     */
    private static final BuildPlatform[] allBuildPlatforms;

    /**
     * Builds a one-row HTML table holding the platform's display name, the output directory and a
     * bold VM suffix. With both VM flags set on a Linux target the suffix is " (withoutVM,withVM)"
     * using the translated strings, with only one flag set it names that one, and with neither it
     * is empty. Both platform and outputDir must be non-null here, which the no-argument
     * constructor does not ensure.
     */
    public String getHtmlDescription() {
        String translation = "";
        final String withVmTranslation = IAResourceBundle.getValue("Designer.Customizer.TBuild.withVM");
        final String withoutVmTranslation = IAResourceBundle.getValue("Designer.Customizer.TBuild.withoutVM");
        if (this.buildNoVM && this.buildWithVM) {
            translation = " (" + withoutVmTranslation + "," + withVmTranslation + ")";
        }
        else if (this.buildNoVM) {
            translation = " (" + withoutVmTranslation + ")";
        }
        else if (this.buildWithVM) {
            translation = " (" + withVmTranslation + ")";
        }
        // For MacOSX and PureJava targets the suffix chosen above is replaced: it names only the
        // without-VM build when buildNoVM is set and is empty otherwise, so buildWithVM never
        // shows for them.
        if (this.platform instanceof MacOSXBuildPlatform || this.platform instanceof PureJavaBuildPlatform) {
            if (this.buildNoVM) {
                translation = " (" + withoutVmTranslation + ")";
            }
            else {
                translation = "";
            }
        }
        final StringBuffer htmlSB = new StringBuffer("<html>");
        htmlSB.append("<table border=\"0\" width=\"600\">" + "<tr>" + "<td>" + "<b>+ &nbsp;" + this.platform.toString() + "&nbsp;</b>/&nbsp;" + IAResourceBundle.getValue("Designer.Customizer.TBuild.outputDir") + "&nbsp;:&nbsp;" + this.outputDir.toString() + "<b>" + translation + "</b></td>" + "</tr>" + "</table>");
        htmlSB.append("</html>");
        return htmlSB.toString();
    }

    /**
     * Returns a fresh array in id order; GENERIC_UNIX_BUILD_PLATFORM is appended only when the
     * GENERIC_UNIX feature is enabled, so the array has eight or nine entries, while setType still
     * accepts id 8 either way.
     */
    public static BuildPlatform[] getAvailableBuildPlatforms() {
        final Vector v = new Vector();
        v.add(BuildTarget.WINDOWS_BUILD_PLATFORM);
        v.add(BuildTarget.LINUX_BUILD_PLATFORM);
        v.add(BuildTarget.MAC_BUILD_PLATFORM);
        v.add(BuildTarget.AIX_BUILD_PLATFORM);
        v.add(BuildTarget.SOLARIS_BUILD_PLATFORM);
        v.add(BuildTarget.HPUX_BUILD_PLATFORM);
        v.add(BuildTarget.UNIX_ALL_BUILD_PLATFORM);
        v.add(BuildTarget.PURE_JAVA_BUILD_PLATFORM);
        if (ZeroGFeatures.isFeatureEnabled(ZeroGFeatures.GENERIC_UNIX)) {
            v.add(BuildTarget.GENERIC_UNIX_BUILD_PLATFORM);
        }
        return (BuildPlatform[])v.toArray(new BuildPlatform[0]);
    }

    /**
     * Leaves platform and outputDir null and type 0; setType or setPlatformType must run before
     * any method that reads the platform, such as getHtmlDescription, canBundleVM or the extension
     * getters.
     */
    public BuildTarget() {
        this.extraOption1 = "";
        this.extraOption2 = "";
        this.extraOption3 = "";
        this.extraOption4 = "";
        this.jvmResolutionFileSpecs = new Vector();
        // By the constants above, 10 is WITHOUT_VM_SEARCH_FOR_VM_IF_NOT_FOUND_EXIT, 21 is
        // WITH_VM_DONT_SEARCH_USE_BUNDLED and 90 is GUI_LAUNCHER.
        this.withoutVmSearchOption = 10;
        this.withVMSearchOption = 21;
        this.win32InstallerLauncherType = 90;
    }

    /**
     * Same defaults as the no-argument constructor, then selects the platform and uses its name as
     * the output directory, e.g. LINUX_BUILD_PLATFORM gives type 1 and outputDir "Linux".
     */
    public BuildTarget(final BuildPlatform desiredPlatform) {
        this.extraOption1 = "";
        this.extraOption2 = "";
        this.extraOption3 = "";
        this.extraOption4 = "";
        this.jvmResolutionFileSpecs = new Vector();
        this.withoutVmSearchOption = 10;
        this.withVMSearchOption = 21;
        this.win32InstallerLauncherType = 90;
        this.setPlatformType(desiredPlatform);
        this.setOutputDir(desiredPlatform.getName());
    }

    /**
     * Same test as canBundleVM: true only when the platform's findVMs returns a list.
     */
    public boolean canModifyWithVMSettings() {
        return this.platform.hasVMs();
    }

    public short getWithoutVmSearchOption() {
        return this.withoutVmSearchOption;
    }

    public void setWithoutVmSearchOption(final short withoutVmSearchOption) {
        this.withoutVmSearchOption = withoutVmSearchOption;
    }

    public short getWithVMSearchOption() {
        return this.withVMSearchOption;
    }

    public void setWithVMSearchOption(final short withVMSearchOption) {
        this.withVMSearchOption = withVMSearchOption;
    }

    public String getWithoutVmSearchForVmIfNotFoundDownloadUrl() {
        return this.withoutVmSearchForVmIfNotFoundDownloadUrl;
    }

    public void setWithoutVmSearchForVmIfNotFoundDownloadUrl(final String withoutVmSearchForVmIfNotFoundDownloadUrl) {
        this.withoutVmSearchForVmIfNotFoundDownloadUrl = withoutVmSearchForVmIfNotFoundDownloadUrl;
    }

    public String getWithoutVmDirectDownloadUrl() {
        return this.withoutVmDirectDownloadUrl;
    }

    public void setWithoutVmDirectDownloadUrl(final String withoutVmDirectDownloadUrl) {
        this.withoutVmDirectDownloadUrl = withoutVmDirectDownloadUrl;
    }

    public short getWin32InstallerLauncherType() {
        return this.win32InstallerLauncherType;
    }

    public void setWin32InstallerLauncherType(final short win32InstallerLauncherType) {
        this.win32InstallerLauncherType = win32InstallerLauncherType;
    }

    public String getOutputDir() {
        return this.outputDir;
    }

    public void setOutputDir(final String outputDir) {
        this.outputDir = outputDir;
    }

    public boolean isBuildNoVM() {
        return this.buildNoVM;
    }

    public boolean getBuildNoVM() {
        return this.isBuildNoVM();
    }

    public void setBuildNoVM(final boolean buildNoVM) {
        this.buildNoVM = buildNoVM;
    }

    public boolean isBuildWithVM() {
        return this.buildWithVM;
    }

    public boolean getBuildWithVM() {
        return this.isBuildWithVM();
    }

    public void setBuildWithVM(final boolean buildWithVM) {
        this.buildWithVM = buildWithVM;
    }

    public void setBundledVM(final String bundledVM) {
        this.bundledVM = bundledVM;
    }

    public String getBundledVM() {
        return this.bundledVM;
    }

    public BuildPlatform getPlatformType() {
        return this.platform;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Maps an id to a shared platform by scanning allBuildPlatforms, so setType(4) selects
     * SOLARIS_BUILD_PLATFORM. An id with no match, such as 42, only changes the platform on a
     * target that has none yet, which then gets WINDOWS_BUILD_PLATFORM; on a target that already
     * has a platform, that platform stays while type holds the unmatched id.
     */
    public void setType(final int desiredType) {
        this.type = desiredType;
        for (int i = 0; i < BuildTarget.allBuildPlatforms.length; ++i) {
            if (desiredType == BuildTarget.allBuildPlatforms[i].getId()) {
                this.platform = BuildTarget.allBuildPlatforms[i];
                break;
            }
        }
        if (this.platform == null) {
            this.platform = BuildTarget.allBuildPlatforms[0];
        }
    }

    /**
     * Stores any platform, but copies its id into type only when p is one of the shared instances
     * by identity; any other BuildPlatform object leaves type at its previous value.
     */
    public void setPlatformType(final BuildPlatform p) {
        this.platform = p;
        for (int i = 0; i < BuildTarget.allBuildPlatforms.length; ++i) {
            if (p == BuildTarget.allBuildPlatforms[i]) {
                this.type = p.getId();
                break;
            }
        }
    }

    /**
     * Both extension getters read the platform; they differ only for MacOSXBuildPlatform ("zip"
     * for web, "app" for CD), because every other platform passes one extension that the
     * eight-argument constructor copies into secondaryExtension.
     */
    public String getWebInstallerExtension() {
        return this.platform.getExtension();
    }

    public String getCdInstallerExtension() {
        return this.platform.getSecondaryExtension();
    }

    /**
     * Calls findVMs, which for the VM-capable platforms asks the chooser for a list on every call;
     * MacOSX, PureJava and GenericUNIX targets always get false.
     */
    public boolean canBundleVM() {
        return this.platform.hasVMs();
    }

    /**
     * Each build log name appends a fixed suffix to outputDir, e.g. outputDir "Linux" yields
     * "LinuxNoVmCD" here and "LinuxVm" from getBuildLogWebVmName.
     */
    public String getBuildLogCdNoVmName() {
        return this.getOutputDir() + "NoVmCD";
    }

    public String getBuildLogCdVmName() {
        return this.getOutputDir() + "VmCD";
    }

    public String getBuildLogWebNoVmName() {
        return this.getOutputDir() + "NoVm";
    }

    public String getBuildLogWebVmName() {
        return this.getOutputDir() + "Vm";
    }

    /**
     * Translates the stored short VM name into the matching BundledVMSpec's toString() by
     * comparing it with getShortName(). The short name comes back unchanged when the platform has
     * no VM list, when no VM is set or the name is empty, or when no spec in the list matches.
     */
    public String getBundledVMLocation() {
        final Vector vmList = this.getPlatformType().findVMs();
        final String shortVMName = this.getBundledVM();
        if (vmList == null || shortVMName == null || shortVMName.equals("")) {
            return shortVMName;
        }
        // Unchecked cast: every element of the list is taken to be a BundledVMSpec, and any other
        // element type throws ClassCastException here.
        for (BundledVMSpec vmSpec : (Vector<BundledVMSpec>) vmList) {
            if (vmSpec.getShortName().equals(shortVMName)) {
                return vmSpec.toString();
            }
        }
        return shortVMName;
    }

    public Vector getJvmResolutionFileSpecs() {
        return this.jvmResolutionFileSpecs;
    }

    public void setJvmResolutionFileSpecs(final Vector jvmResolutionFileSpecs) {
        this.jvmResolutionFileSpecs = jvmResolutionFileSpecs;
    }

    /**
     * Duplicates are found with equals through Vector.contains, so adding the same text twice
     * keeps one entry.
     */
    public void addJvmResolutionFileSpec(final String spec) {
        if (!this.jvmResolutionFileSpecs.contains(spec)) {
            this.jvmResolutionFileSpecs.add(spec);
        }
    }

    /**
     * Removes the first equal entry and ignores absent specs; when entries came only through
     * addJvmResolutionFileSpec there is at most one.
     */
    public void removeJvmResolutionFileSpec(final String spec) {
        if (this.jvmResolutionFileSpecs.contains(spec)) {
            this.jvmResolutionFileSpecs.remove(spec);
        }
    }

    /**
     * Returns true for every target, whatever its platform.
     */
    public boolean isVMSpecsApplicable() {
        return true;
    }

    /**
     * The two MD5 pairs are independent flag and hash settings; nothing in this class checks a
     * hash or ties a flag to its hash being set.
     */
    public boolean isMd5CheckApplicable_search_notFound_download() {
        return this.md5CheckApplicable_search_notFound_download;
    }

    public boolean getMd5CheckApplicable_search_notFound_download() {
        return this.isMd5CheckApplicable_search_notFound_download();
    }

    public void setMd5CheckApplicable_search_notFound_download(final boolean md5CheckApplicable_search_notFound_download) {
        this.md5CheckApplicable_search_notFound_download = md5CheckApplicable_search_notFound_download;
    }

    public String getMd5CheckHash_search_notFound_download() {
        return this.md5CheckHash_search_notFound_download;
    }

    public void setMd5CheckHash_search_notFound_download(final String md5CheckHash_search_notFound_download) {
        this.md5CheckHash_search_notFound_download = md5CheckHash_search_notFound_download;
    }

    public boolean isMd5CheckApplicable_dontSearch_download() {
        return this.md5CheckApplicable_dontSearch_download;
    }

    public boolean getMd5CheckApplicable_dontSearch_download() {
        return this.isMd5CheckApplicable_dontSearch_download();
    }

    public void setMd5CheckApplicable_dontSearch_download(final boolean md5CheckApplicable_dontSearch_download) {
        this.md5CheckApplicable_dontSearch_download = md5CheckApplicable_dontSearch_download;
    }

    public String getMd5CheckHash_dontSearch_download() {
        return this.md5CheckHash_dontSearch_download;
    }

    public void setMd5CheckHash_dontSearch_download(final String md5CheckHash_dontSearch_download) {
        this.md5CheckHash_dontSearch_download = md5CheckHash_dontSearch_download;
    }

    /**
     * Returns the chooser created once in the static block; every VM-capable platform's findVMs
     * goes through this accessor.
     */
    public static ChooseBundledVMs getBundledVMChooser() {
        return BuildTarget.bundledVMChooser;
    }

    static {
        // The ids 0 to 8 passed to the platforms equal WINDOWS through UNIX, and allBuildPlatforms
        // lists them in that order, so its index 0, the setType fallback, is the Windows platform.
        bundledVMChooser = ChooseBundledVMs.getInstance();
        WINDOWS_BUILD_PLATFORM = new WindowsBuildPlatform(0);
        LINUX_BUILD_PLATFORM = new LinuxBuildPlatform(1);
        MAC_BUILD_PLATFORM = new MacOSXBuildPlatform(2);
        AIX_BUILD_PLATFORM = new AIXBuildPlatform(3);
        SOLARIS_BUILD_PLATFORM = new SolarisBuildPlatform(4);
        HPUX_BUILD_PLATFORM = new HPUXBuildPlatform(5);
        UNIX_ALL_BUILD_PLATFORM = new UNIXBuildPlatform(6);
        PURE_JAVA_BUILD_PLATFORM = new PureJavaBuildPlatform(7);
        GENERIC_UNIX_BUILD_PLATFORM = new GenericUNIXBuildPlatform(8);
        allBuildPlatforms = new BuildPlatform[] { BuildTarget.WINDOWS_BUILD_PLATFORM, BuildTarget.LINUX_BUILD_PLATFORM, BuildTarget.MAC_BUILD_PLATFORM, BuildTarget.AIX_BUILD_PLATFORM, BuildTarget.SOLARIS_BUILD_PLATFORM, BuildTarget.HPUX_BUILD_PLATFORM, BuildTarget.UNIX_ALL_BUILD_PLATFORM, BuildTarget.PURE_JAVA_BUILD_PLATFORM, BuildTarget.GENERIC_UNIX_BUILD_PLATFORM };
    }

    /**
     * Description of one target platform: id, VM code, display key, name, directory name, launcher
     * index, alias and extensions, all fixed by the constructor, with subclasses deciding which
     * VMs can be bundled and what the four installer variants are named.
     */
    public abstract static class BuildPlatform
    {
        private String name;
        private String displayKey;
        private String extension;
        private String secondaryExtension;
        private String dirName;
        private String alias;
        private int vmCode;
        private int launcherIndex;
        private int id;

        /**
         * A platform counts as VM-capable whenever findVMs returns non-null, even an empty list;
         * nothing is cached, so each call queries again.
         */
        public boolean hasVMs() {
            return this.findVMs() != null;
        }

        public String getDisplayKey() {
            return this.displayKey;
        }

        public Vector getVMs() {
            return this.findVMs();
        }

        /**
         * Null means the platform cannot bundle a VM; hasVMs, canBundleVM and getBundledVMLocation
         * all treat null that way.
         */
        public abstract Vector findVMs();

        public abstract String getNoVmCdName();

        public abstract String getVmCdName();

        public abstract String getNoVmName();

        public abstract String getVmName();

        public String getName() {
            return this.name;
        }

        public String getExtension() {
            return this.extension;
        }

        public String getSecondaryExtension() {
            return this.secondaryExtension;
        }

        public String getDirName() {
            return this.dirName;
        }

        public String getAlias() {
            return this.alias;
        }

        public int getVmCode() {
            return this.vmCode;
        }

        public int getLauncherIndex() {
            return this.launcherIndex;
        }

        public int getId() {
            return this.id;
        }

        /** The platform this one is a variant of, or null (no platform here is a variant). */
        public BuildPlatform getParentType() {
            return null;
        }

        /**
         * Shorthand that uses one extension for both the web and CD installers.
         */
        public BuildPlatform(final int id, final int vmCode, final String displayKey, final String name, final String dirName, final int launcherIndex, final String alias, final String extension) {
            this(id, vmCode, displayKey, name, dirName, launcherIndex, alias, extension, extension);
        }

        public BuildPlatform(final int id, final int vmCode, final String displayKey, final String name, final String dirName, final int launcherIndex, final String alias, final String extension, final String secondaryExtension) {
            this.id = id;
            this.vmCode = vmCode;
            this.name = name;
            this.displayKey = displayKey;
            this.alias = alias;
            this.extension = extension;
            this.secondaryExtension = secondaryExtension;
            this.dirName = dirName;
            this.launcherIndex = launcherIndex;
        }

        /**
         * Display text is looked up in the resource bundle through displayKey on each call;
         * getHtmlDescription embeds it.
         */
        @Override
        public String toString() {
            return IAResourceBundle.getValue(this.displayKey);
        }
    }

    /**
     * Builds for any Java platform with a jar extension: no VM list, no directory name or alias,
     * launcher index -1, and the same names for the with-VM and without-VM variants.
     */
    private static class PureJavaBuildPlatform extends BuildPlatform
    {
        public PureJavaBuildPlatform(final int id) {
            super(id, 15, "Designer.Customizer.TBuild.otherJavaPlatforms", "Java", null, -1, null, "jar");
        }

        @Override
        public Vector findVMs() {
            return null;
        }

        @Override
        public String getNoVmCdName() {
            return "PureJavaCD";
        }

        @Override
        public String getVmCdName() {
            return "PureJavaCD";
        }

        @Override
        public String getNoVmName() {
            return "PureJava";
        }

        @Override
        public String getVmName() {
            return "PureJava";
        }
    }

    /**
     * Offered by getAvailableBuildPlatforms only when the GENERIC_UNIX feature is on; it shares
     * the unixAll display key, cannot bundle a VM, and names both variants "Unix" and "UnixCD".
     */
    private static class GenericUNIXBuildPlatform extends BuildPlatform
    {
        public GenericUNIXBuildPlatform(final int id) {
            super(id, 15, "Designer.Customizer.TBuild.unixAll", "GenericUnix", "unix", -1, null, "bin");
        }

        @Override
        public Vector findVMs() {
            return null;
        }

        @Override
        public String getNoVmCdName() {
            return "UnixCD";
        }

        @Override
        public String getVmCdName() {
            return "UnixCD";
        }

        @Override
        public String getNoVmName() {
            return "Unix";
        }

        @Override
        public String getVmName() {
            return "Unix";
        }
    }

    /**
     * Unlike GenericUNIXBuildPlatform, this platform offers VMs, taken from the chooser's generic
     * Unix list, and its four variants get distinct Other* names.
     */
    private static class UNIXBuildPlatform extends BuildPlatform
    {
        public UNIXBuildPlatform(final int id) {
            super(id, 7, "Designer.Customizer.TBuild.unixWithVM", "UNIX_with_VM", null, 1, null, "bin");
        }

        @Override
        public Vector findVMs() {
            return BuildTarget.getBundledVMChooser().getGenericUnixVMs();
        }

        @Override
        public String getNoVmCdName() {
            return "OtherNoVMCD";
        }

        @Override
        public String getVmCdName() {
            return "OtherVMCD";
        }

        @Override
        public String getNoVmName() {
            return "OtherNoVM";
        }

        @Override
        public String getVmName() {
            return "OtherVM";
        }
    }

    /**
     * Like the Solaris, AIX, Linux and Windows platforms, it takes its VM list from its own
     * chooser method and gives each of its four variants a distinct name.
     */
    private static class HPUXBuildPlatform extends BuildPlatform
    {
        public HPUXBuildPlatform(final int id) {
            super(id, 9, "Designer.Customizer.TBuild.hpux", "HPUX", null, 5, "HP-UX", "bin");
        }

        @Override
        public Vector findVMs() {
            return BuildTarget.getBundledVMChooser().getHpUxVMs();
        }

        @Override
        public String getNoVmCdName() {
            return "HPUXCDNoVM";
        }

        @Override
        public String getVmCdName() {
            return "HPUXCDVM";
        }

        @Override
        public String getNoVmName() {
            return "HP-UXNoVM";
        }

        @Override
        public String getVmName() {
            return "HP-UXVM";
        }
    }

    private static class SolarisBuildPlatform extends BuildPlatform
    {
        public SolarisBuildPlatform(final int id) {
            super(id, 4, "Designer.Customizer.TBuild.solaris", "Solaris", null, 2, "solaris", "bin");
        }

        @Override
        public Vector findVMs() {
            return BuildTarget.getBundledVMChooser().getSolarisVMs();
        }

        @Override
        public String getNoVmCdName() {
            return "SolarisCDNoVM";
        }

        @Override
        public String getVmCdName() {
            return "SolarisCDVM";
        }

        @Override
        public String getNoVmName() {
            return "SolarisNoVM";
        }

        @Override
        public String getVmName() {
            return "SolarisVM";
        }
    }

    private static class AIXBuildPlatform extends BuildPlatform
    {
        public AIXBuildPlatform(final int id) {
            super(id, 11, "Designer.Customizer.TBuild.aix", "AIX", null, 6, "AIX", "bin");
        }

        @Override
        public Vector findVMs() {
            return BuildTarget.getBundledVMChooser().getAIXVMs();
        }

        @Override
        public String getNoVmCdName() {
            return "AIXCDNoVM";
        }

        @Override
        public String getVmCdName() {
            return "AIXCDVM";
        }

        @Override
        public String getNoVmName() {
            return "AIXNoVM";
        }

        @Override
        public String getVmName() {
            return "AIXVM";
        }
    }

    /**
     * The only platform with distinct extensions, "zip" for web and "app" for CD builds; findVMs
     * returns null, so canBundleVM is false even though with-VM names are defined.
     */
    private static class MacOSXBuildPlatform extends BuildPlatform
    {
        public MacOSXBuildPlatform(final int id) {
            super(id, 20, "Designer.Customizer.macOSX", "MacOSX", "macosx", -1, null, "zip", "app");
        }

        @Override
        public Vector findVMs() {
            return null;
        }

        @Override
        public String getNoVmCdName() {
            return "MacOSNoVMcD";
        }

        @Override
        public String getVmCdName() {
            return "MacOSVMCD";
        }

        @Override
        public String getNoVmName() {
            return "MacOSNoVM";
        }

        @Override
        public String getVmName() {
            return "MacOSVM";
        }
    }

    private static class LinuxBuildPlatform extends BuildPlatform
    {
        public LinuxBuildPlatform(final int id) {
            super(id, 10, "Designer.Customizer.TBuild.linux", "Linux", "linux", 3, "Linux", "bin");
        }

        @Override
        public Vector findVMs() {
            return BuildTarget.getBundledVMChooser().getLinuxVMs();
        }

        @Override
        public String getNoVmCdName() {
            return "LinuxCDNoVM";
        }

        @Override
        public String getVmCdName() {
            return "LinuxCDVM";
        }

        @Override
        public String getNoVmName() {
            return "LinuxNoVM";
        }

        @Override
        public String getVmName() {
            return "LinuxVM";
        }
    }

    /**
     * Sits at index 0 of allBuildPlatforms, so setType picks it on a target without a platform
     * when the id matches nothing.
     */
    private static class WindowsBuildPlatform extends BuildPlatform
    {
        public WindowsBuildPlatform(final int id) {
            super(id, 6, "Designer.Customizer.windows", "Windows", "windows", 0, "win32", "exe");
        }

        @Override
        public Vector findVMs() {
            return BuildTarget.getBundledVMChooser().getWin32VMs();
        }

        @Override
        public String getNoVmCdName() {
            return "Win32NoVMCD";
        }

        @Override
        public String getVmCdName() {
            return "Win32VMCD";
        }

        @Override
        public String getNoVmName() {
            return "Win32NoVM";
        }

        @Override
        public String getVmName() {
            return "Win32VM";
        }
    }
}
