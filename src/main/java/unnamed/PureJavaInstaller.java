/*
 * Builds the pure-Java installer as a web archive and a CD archive for one build target. The
 * caller must run initPaths before building, because it sets the two zip paths in the work
 * directory. preBuildHook handles each enabled kind in turn: it announces a status message,
 * prepares directories, calls buildAll and logs elapsed time. It then checks the project's success
 * state and records summary entries plus SUCCESS or FAILURE status reports. buildAll produces
 * every enabled output on its first call, and the built flag keeps later calls from rebuilding
 * until resetBuildFlags clears it.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildConfiguration;
import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.util.IAResourceBundle;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class PureJavaInstaller extends PlatformInstallerBuilder {

	// generated from getWorkDir().getPath()
	private BuildFile webZip;
	// generated from getWorkDir().getPath()
	private BuildFile cdRomZip;

	/**
	 * Set to true at the end of a buildAll run that throws nothing, and cleared only by
	 * resetBuildFlags.
	 */
	private boolean built = false;

	private BuildConfiguration buildConfig;

	public PureJavaInstaller(BuildTarget buildTarget, String outputName, InstallerProject installerAdapter, BuildFile outputDir, BuildConfiguration config) {
		super(buildTarget, outputName, installerAdapter, outputDir);
		this.buildConfig = config;
	}

	/**
	 * Calls super first so that getWorkDir reflects the new output directory; until this runs,
	 * both zip fields stay null.
	 */
	public void initPaths(BuildFile outputDirectory) {
		super.initPaths(outputDirectory);
		webZip = new BuildFile(getWorkDir().getPath(), "pureJavaInstallWeb.zip");
		cdRomZip = new BuildFile(getWorkDir().getPath(), "pureJavaInstallCDRom.zip");
	}

	/**
	 * Get the CD ROM zip.
	 * 
	 * @return the CD ROM zip.
	 */
	public BuildFile buildTempPath() {
		return cdRomZip;
	}

	/**
	 * Get the web zip.
	 * 
	 * @return the web zip.
	 */
	public BuildFile isValidOutputName() {
		return webZip;
	}

	public boolean isBuildSupported() {
		return false;
	}

	/**
	 * Clearing built lets the next preBuildHook run buildAll again instead of skipping the archive
	 * work.
	 */
	public void resetBuildFlags() {
		super.resetBuildFlags();
		built = false;
	}

	public void preBuildHook() throws IOException, BuildException {
		try {
			if (getWebEnabled()) {
				Calendar startBuildTime = GregorianCalendar.getInstance();
				IAStatement s = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildingCurInstaller"));
				s.replaceToken("#OS#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.javaArchive"));
				s.replaceToken("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb"));
				s.replaceToken("#VMStatus#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWithoutVM"));

				getInstallerProject().showStatus(s.toString() + "...");
				notifyMessage(s.toString() + "...");

				// Under debug, buildAll writes the web installer data into this stage, so the
				// directory is prepared before that call.
				if (getDebugEnabled()) {
					getInstallerProject().prepareDirectory(getWebStage());
				}
				// When web and CD are both enabled, this first call writes both outputs. The later
				// call in the CD branch then returns at once because built is true, so the CD
				// timing covers only its message and directory steps.
				buildAll();

				String osPrefix = StringUtil.pad(IAResourceBundle.getValue("Designer.Build.BuildInstaller.javaArchive"), 16);
				String instTypePostfix = IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb");
				// The timing label joins the padded archive name and the install type with ": ",
				// in the same way for the web and CD branches.
				String uiPrefix = BuildUtil.formatStatusLabel(osPrefix + ": " + instTypePostfix);
				getInstallerProject().logElapsedTime(uiPrefix, startBuildTime);
			}
			if (getCdEnabled()) {
				Calendar startBuildTime = GregorianCalendar.getInstance();
				IAStatement s = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildingCurInstaller"));
				s.replaceToken("#OS#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.javaArchive"));
				s.replaceToken("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD"));
				s.replaceToken("#VMStatus#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWithoutVM"));

				getInstallerProject().showStatus(s.toString() + "...");
				notifyMessage(s.toString() + "...");
				// The CD root is prepared here before buildAll, which prepares it again inside its
				// own CD step.
				getInstallerProject().prepareDirectory(getCdRootDir());

				if (getVmEnabled()) {
					getInstallerProject().prepareDirectory(getCdStage());
				}
				buildAll();

				String osPrefix = StringUtil.pad(IAResourceBundle.getValue("Designer.Build.BuildInstaller.javaArchive"), 16);
				String instTypePostfix = IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD");
				String uiPrefix = BuildUtil.formatStatusLabel(osPrefix + ": " + instTypePostfix);
				getInstallerProject().logElapsedTime(uiPrefix, startBuildTime);
			}
		} catch (IOException e) {
			IAStatement ias = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.genPlatformVMInstallerError"));
			ias.replaceToken("#PLATFORM#", "Java");
			getInstallerProject().reportError((Exception) e, ias.toString());
			reportStatus(getBuildTarget().getPlatformType().getNoVmName(), getOutputName(), "FAILURE", getInstallerProject().getLastError());
			reportStatus(getBuildTarget().getPlatformType().getNoVmCdName(), getOutputName(), "FAILURE", getInstallerProject().getLastError());
		}

		// see if we really built ok
		if (getInstallerProject().isBuildSuccessful()) {
			// Summary entries and SUCCESS reports are added only when the project says the build
			// succeeded; otherwise each enabled kind gets a FAILURE report carrying the project's
			// last error.
			if (getWebEnabled()) {
				getInstallerProject().getBuildSummary().addWebInstaller(getBuildTarget().getPlatformType(), false, getWebDataDir());
				getInstallerProject().getBuildSummary().addWebOutput(getBuildTarget().getPlatformType(), getOutputName(), getWebDataDir());
				reportStatus(getBuildTarget().getPlatformType().getNoVmName(), getOutputName(), "SUCCESS", null);
			}
			if (getCdEnabled()) {
				getInstallerProject().getBuildSummary().addCdInstaller(getBuildTarget().getPlatformType(), getCdDataDir());
				getInstallerProject().getBuildSummary().addCdOutput(getBuildTarget().getPlatformType(), getOutputName(), getCdDataDir());
				reportStatus(getBuildTarget().getPlatformType().getNoVmCdName(), getOutputName(), "SUCCESS", null);
			}
		} else {
			if (getWebEnabled()) {
				reportStatus(getBuildTarget().getPlatformType().getNoVmName(), getOutputName(), "FAILURE", getInstallerProject().getLastError());
			}
			if (getCdEnabled()) {
				reportStatus(getBuildTarget().getPlatformType().getNoVmCdName(), getOutputName(), "FAILURE", getInstallerProject().getLastError());
			}
		}
	}

	// builds the web and CD archives once until the build flags are reset
	private void buildAll() throws IOException, BuildException {
		if (!built) {
			File outputDir;

			// Writing these installer data archives first matters, because the input choices below
			// read them when debug or VM is enabled.
			if (getDebugEnabled()) {
				getWebInstallerData();
				getInstallerProject().writeArchive(getWebInstallerData(), 15, null, new ArchiveSpec(true, true, "Java"));
			}

			if (getVmEnabled()) {
				getCdInstallerData();
				getInstallerProject().writeArchive(getCdInstallerData(), 15, null, new ArchiveSpec(false, true, "Java"));
			}

			// The web input comes from the debug-written data when debug is on, otherwise from the
			// project's web installer source; for CD the VM flag makes the same choice.
			if (getWebEnabled()) {
				BuildFile webDataIn = null;
				if (getDebugEnabled()) {
					webDataIn = getWebInstallerData();
				} else {
					webDataIn = getInstallerProject().getWebInstallerSource();
				}
				// The web zip is built into the work directory and is only copied to its final
				// place in the later web block. The CD call below passes false as its last flag
				// instead of true.
				getInstallerProject().createArchive(webDataIn, isValidOutputName(), true, true, true);
			}

			if (getCdEnabled()) {
				BuildFile cdDataIn = null;
				if (getVmEnabled()) {
					cdDataIn = getCdInstallerData();
				} else {
					cdDataIn = getInstallerProject().getCdInstallerSource();
				}
				getInstallerProject().prepareDirectory(getCdRootDir());
				// The CD zip is created in the work directory, then copied into the CD data
				// location.
				getInstallerProject().createArchive(cdDataIn, buildTempPath(), true, true, false);

				copyFile((File) buildTempPath(), (File) getCdDataDir());

				// With VM enabled, resources go into a "Java" subfolder of the CD output
				// directory; without it, they go into the CD output directory itself.
				if (getVmEnabled()) {
					outputDir = new File(getInstallerProject().getCdOutputDir(), "Java");
					getInstallerProject().copyResources(getCdInstallerData().getParentFile(), getCdInstallerData(), outputDir);
				} else {
					getInstallerProject().copyResources(getInstallerProject().getCdInstallerSource().getParentFile(), getInstallerProject().getCdInstallerSource(), getInstallerProject().getCdOutputDir());
				}
				// The file type and creator are set only when running on Mac OS.
				if (ZeroGPlatform.IS_MAC_OS) {
					BuildFile.setFileTypeAndCreator((File) getCdDataDir(), "ZIP ", "MWZP");
				}
				IAStatement ias = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
				ias.replaceToken("#OS#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.pureJava"));
				ias.replaceToken("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD"));
				// An empty VMStatus leaves no VM text in the location message.
				ias.replaceToken("#VMStatus#", "");
				notifyMessage(ias + ": \n" + getCdDataDir().getAbsolutePath());
			}
			// The web copy runs after the CD block and uses the web zip already created earlier in
			// this same call.
			if (getWebEnabled()) {
				getInstallerProject().prepareDirectory(getWebRootDir());
				copyFile((File) isValidOutputName(), (File) getWebDataDir());
				if (ZeroGPlatform.IS_MAC_OS) {
					BuildFile.setFileTypeAndCreator((File) getWebDataDir(), "ZIP ", "MWZP");
				}
				IAStatement ias = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
				ias.replaceToken("#OS#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.pureJava"));
				ias.replaceToken("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb"));
				ias.replaceToken("#VMStatus#", "");
				notifyMessage(ias + ": \n" + getWebDataDir().getAbsolutePath());
			}
			// This line is reached only if nothing threw, so a failed run leaves built false and
			// the next call retries everything.
			built = true;
		}
	}

}
