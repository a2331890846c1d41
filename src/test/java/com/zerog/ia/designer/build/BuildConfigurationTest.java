/*
 * Round-trips build configurations through the project file writer and reader, and checks that
 * names, ids, output locations, distribution media, tags, locales and per-platform targets
 * survive. A nested install piece declares buildConfigurations as its only serializable property,
 * so ScriptWriter and ScriptReader handle the configuration vector as part of an install piece.
 * Other tests cover the default configuration, copies that share no mutable parts with their
 * source, and conversion of legacy property-based build settings.
 */
package com.zerog.ia.designer.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Tag;
import com.zerog.resources.Media;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

import org.junit.Test;

import unnamed.ScriptReader;
import unnamed.ScriptWriter;

public class BuildConfigurationTest {

    /** Carries build configurations into the project file as the project does. */
    public static class Project extends InstallPiece {
        /**
         * This is the piece's only field, and its name matches the single entry returned by
         * getSerializableProperties.
         */
        private Vector buildConfigurations = new Vector();

        /**
         * Names buildConfigurations as the property to record, so the written piece carries the
         * configuration vector.
         */
        public static String[] getSerializableProperties() {
            return new String[]{"buildConfigurations"};
        }

        public Vector getBuildConfigurations() {
            return buildConfigurations;
        }

        public void setBuildConfigurations(Vector v) {
            buildConfigurations = v;
        }
    }

    @Test
    public void configurationAndTargetsAreStoredInTheProjectFileAndReadBack() throws Exception {
        BuildConfiguration config = BuildConfiguration.generateNewBuildConfiguration("Nightly");
        config.setBuildOutputLocation("/tmp/out");
        config.setWantCdRom(true);
        config.getBuildDistribution().getSuggestedMedias().addMedia(new Media("CD", 650L));
        config.associateTagToConfiguration(new Tag("beta"));
        // Given a platform, getBuildTargets returns an array; element 0 is the Linux target that a
        // new configuration already holds.
        BuildTarget linux = config.getBuildTargets(BuildTarget.LINUX_BUILD_PLATFORM)[0];
        linux.setBuildWithVM(true);
        linux.setBundledVM("jre8");
        linux.addJvmResolutionFileSpec("Linux JDK 8");
        linux.setWin32InstallerLauncherType(BuildTarget.CONSOLE_LAUNCHER);
        Project project = new Project();
        project.getBuildConfigurations().add(config);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The bytes collected here are the reader's whole input on the next line, so no file is
        // involved.
        ScriptWriter.writeInstallPiece(project, out);
        Project read = (Project) ScriptReader.readInstallPiece(new ByteArrayInputStream(out.toByteArray()));

        BuildConfiguration back = (BuildConfiguration) read.getBuildConfigurations().get(0);
        assertEquals("Nightly", back.getName());
        // The id is expected back unchanged rather than regenerated, so a reloaded configuration
        // keeps its identity.
        assertEquals(config.getBuildConfigurationId(), back.getBuildConfigurationId());
        assertEquals("/tmp/out", back.getBuildOutputLocation());
        // setWantCdRom was called on the configuration, but the flag is read back through the
        // distribution.
        assertTrue(back.getBuildDistribution().isWantCdRomInstaller());
        assertEquals(650L, ((Media) back.getBuildDistribution().getSuggestedMedias().get(0)).getSize());
        assertTrue(back.isThisTagPresentInBuildConfiguration(new Tag("beta")));
        assertEquals(config.getRelatedProjectSettings().getLocalesToBuild(), back.getRelatedProjectSettings().getLocalesToBuild());
        assertEquals(config.getBuildTargets().size(), back.getBuildTargets().size());
        BuildTarget target = back.getBuildTargets(BuildTarget.LINUX_BUILD_PLATFORM)[0];
        assertTrue(target.getBuildWithVM());
        assertEquals("jre8", target.getBundledVM());
        // The output folder is never set above, so the target's default name, Linux, is also
        // expected to survive the round trip.
        assertEquals("Linux", target.getOutputDir());
        assertEquals(1, target.getJvmResolutionFileSpecs().size());
        assertEquals(BuildTarget.CONSOLE_LAUNCHER, target.getWin32InstallerLauncherType());
        // Target order is kept as well: the Mac target is expected first in the list.
        assertEquals(BuildTarget.MAC_BUILD_PLATFORM, ((BuildTarget) back.getBuildTargets().get(0)).getPlatformType());
    }

    @Test
    public void defaultConfigurationBuildsForThisPlatformAndCopyIsIndependent() {
        BuildConfiguration config = BuildConfiguration.generateDefaultBuildConfiguration();
        assertEquals("Default Configuration", config.getName());
        assertTrue(config.isAddToProjectBuild());
        // Nine targets are expected whatever the host, while which of them are enabled depends on
        // the host operating system.
        assertEquals(9, config.getBuildTargets().size());
        assertFalse(config.getBuildTargets(BuildTarget.PURE_JAVA_BUILD_PLATFORM)[0].getBuildNoVM());
        // Linux has exactly one enabled target only when the test runs on Linux.
        assertEquals(System.getProperty("os.name").startsWith("Linux"),
                config.getEnabledBuildTargets(BuildTarget.LINUX_BUILD_PLATFORM).length == 1);
        // Both changes are made before copying, so the assertions on the copy show that they were
        // carried over.
        config.setBundledVM(BuildTarget.LINUX_BUILD_PLATFORM, "jre8");
        config.setWantMergeModule(true);

        BuildConfiguration copy = BuildConfiguration.generateCopyOfBuildConfiguration(config, "Copy");
        assertEquals("Copy", copy.getName());
        assertEquals("jre8", copy.getBuildTargets(BuildTarget.LINUX_BUILD_PLATFORM)[0].getBundledVM());
        assertTrue(copy.getBuildDistribution().isWantMergeModule());
        // Distinct target objects and a separate locale list show the copy is deep: adding fr to
        // the copy's locales leaves the source untouched.
        assertNotSame(config.getBuildTargets().get(0), copy.getBuildTargets().get(0));
        copy.getRelatedProjectSettings().getLocalesToBuild().add("fr");
        assertFalse(config.getRelatedProjectSettings().getLocalesToBuild().contains("fr"));
    }

    @Test
    public void copyKeepsTheBuildOutputLocation() {
        BuildConfiguration config = BuildConfiguration.generateNewBuildConfiguration("Test");
        config.setBuildOutputLocation("/tmp/out");
        // The copy gets a new name but is expected to keep the source's output path.
        assertEquals("/tmp/out", BuildConfiguration.generateCopyOfBuildConfiguration(config, "Copy").getBuildOutputLocation());
    }

    @Test
    public void legacySettingsBecomeAMigratedConfiguration() {
        BuildSettings settings = new BuildSettings();
        settings.setProperty("wantLinux", "true");
        settings.setProperty("pathToLinuxVMPack", "linux.vm");
        settings.setProperty("wantCdRom", "false");
        // The per-platform CD optimization is set to true here but is expected to come out false,
        // with wantCdRom set to false.
        settings.setProperty("wantOptimizationByPlatformCdRom", "true");
        settings.setProperty("webPageLanguage", "German");

        BuildConfiguration config = BuildConfiguration.createFromLegacyBuildSettings(settings);
        assertTrue(config.isConfigurationMigratedFromEarlierRelease());
        BuildTarget linux = config.getBuildTargets(BuildTarget.LINUX_BUILD_PLATFORM)[0];
        assertTrue(linux.getBuildWithVM());
        assertEquals("linux.vm", linux.getBundledVM());
        // In this migrated configuration the all-UNIX target is expected to use the UNIX_with_VM
        // output folder.
        assertEquals("UNIX_with_VM", config.getBuildTargets(BuildTarget.UNIX_ALL_BUILD_PLATFORM)[0].getOutputDir());
        assertFalse(config.getBuildDistribution().isWantOptimizationByPlatformCdRom());
        // German in the legacy settings is expected to come out as English.
        assertEquals("English", config.getBuildDistribution().getWebPageLanguage());
    }
}
