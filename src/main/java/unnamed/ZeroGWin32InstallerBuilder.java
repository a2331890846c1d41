/*
 * Builds Windows installers as self-extracting executables, with or without a bundled VM.
 * initPaths picks the launcher stub and the execution-level stub, and prepareInstallers names the
 * work-dir .exe and .lax files and locates the VM pack. preBuildHook builds the no-VM installers
 * and prepareVmBuild builds the VM ones. onBuildFinished, which finishWebBuild calls for the web
 * case, writes the .lax property file and assembles the installer from index-aligned source and
 * base-directory arrays. postBuildHook copies the launcher stub into the .exe and the native
 * support files into the resource dir. The stub, .exe and .lax fields must be set before these
 * steps read them.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildConfiguration;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.installer.actions.CopyFile;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.util.IAResourceBundle;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.GregorianCalendar;
import java.util.zip.ZipFile;

public class ZeroGWin32InstallerBuilder extends PlatformInstallerBuilder {
    /**
     * The launcher invoker stub in the web VM dir. buildTempPath returns it, and postBuildHook
     * copies it to the .exe file.
     */
    private BuildFile laxStub;
    /**
     * The execution-level stub in the CD VM dir. isValidOutputName returns it, and it is passed to
     * the self-extractor.
     */
    private BuildFile execLevelStub;
    /**
     * Null until prepareInstallers runs, and postBuildHook copies the launcher stub onto it.
     */
    private BuildFile exeFile;
    /**
     * Null until prepareInstallers runs, and onBuildFinished writes the launcher properties into
     * it.
     */
    private BuildFile laxFile;
    private BuildConfiguration buildConfiguration;
    /**
     * Passed as the last argument of the launcher properties. Default 0, changed with
     * setExtraFlags.
     */
    private int extraFlags = 0;

    public ZeroGWin32InstallerBuilder(BuildTarget target, String name, InstallerProject context, BuildFile directory, BuildConfiguration configuration) {
        super(target, name, context, directory);
        this.buildConfiguration = configuration;
    }

    public void initPaths(BuildFile directory) {
        super.initPaths(directory);
        // launcher type 91 selects the console stubs
        boolean console = this.getBuildTarget().getWin32InstallerLauncherType() == 91;
        // Level 1 selects the "highest" stub, level 2 the "admin" stub, and any other value the
        // "invoker" stub. For example, a GUI launcher with level 2 gives iase_gui_admin.exe.
        int execLevel = this.getInstallerProject().getBuildSettings().getWindowsVistaExecLevel();
        String laxStubName;
        String execLevelStubName = null;
        if (console) {
            laxStubName = "lax_console_invoker.exe";
            switch(execLevel) {
                default:
                    execLevelStubName = "iase_console_invoker.exe";
                    break;
                case 1:
                    execLevelStubName = "iase_console_highest.exe";
                    break;
                case 2:
                    execLevelStubName = "iase_console_admin.exe";
            }
        } else {
            laxStubName = "lax_gui_invoker.exe";
            switch(execLevel) {
                default:
                    execLevelStubName = "iase_gui_invoker.exe";
                    break;
                case 1:
                    execLevelStubName = "iase_gui_highest.exe";
                    break;
                case 2:
                    execLevelStubName = "iase_gui_admin.exe";
            }
        }

        // The two stubs come from different directories: the lax stub from the web VM dir and the
        // execution-level stub from the CD VM dir.
        this.laxStub = new BuildFile(this.getWebVmDir().getPath(), laxStubName);
        this.execLevelStub = new BuildFile(this.getCdVmDir().getPath(), execLevelStubName);
    }

    public BuildFile buildTempPath() {
        return this.laxStub;
    }

    public BuildFile isValidOutputName() {
        return this.execLevelStub;
    }

    /**
     * For install name "Setup", this sets Setup.exe and Setup.lax in the work dir. If the VM pack
     * lookup throws, it is only logged, the exec file is left as it was, and base preparation
     * still runs.
     */
    public void prepareInstallers() {
        String exeName = this.getInstallName() + ".exe";
        String laxName = this.getInstallName() + ".lax";
        this.exeFile = new BuildFile(this.getWorkDir().getPath(), exeName);
        this.laxFile = new BuildFile(this.getWorkDir().getPath(), laxName);

        try {
            this.setExecFile(this.getInstallerProject().findVmPack(this.getBuildTarget().getBundledVM(), this.getBuildTarget().getPlatformType().getDirName(), "Win32"));
        } catch (IOException vmError) {
            DebugLog.logException("VM file not found", vmError);
        }

        super.prepareInstallers();
    }

    public BuildFile getExeFile() {
        return this.exeFile;
    }

    public BuildFile getLaxFile() {
        return this.laxFile;
    }

    /**
     * Builds and reports the web and then the CD installer without a VM. An IOException becomes a
     * build failure report, and BuildException reaches the caller.
     */
    public void preBuildHook() throws IOException, BuildException {
        try {
            this.recordBuildComplete();
            boolean withVm = false;
            this.buildWebInstaller(withVm);
            this.reportWebResult();
            this.buildCdInstaller(withVm);
            this.reportCdResult();
        } catch (IOException buildError) {
            this.reportBuildFailure(buildError);
        }

    }

    /**
     * Without VM specs, the CD installer data is the project's own CD source.
     */
    public void checkCdVmSpecs() {
        this.setCdInstallerData(this.getInstallerProject().getCdInstallerSource());
    }

    /**
     * With VM specs, the CD installer data is Execute.zip under the CD stage's InstallerData dir.
     */
    public void prepareCdBuild() {
        this.setCdInstallerData(new BuildFile(this.getCdStage().getPath() + File.separator + "InstallerData", "Execute.zip"));
    }

    /**
     * Finishes a web build: runs the shared finish step with web set to true.
     */
    public void finishWebBuild(boolean withVm) throws IOException {
        this.onBuildFinished(withVm, true);
    }

    /**
     * Without VM specs, the web installer data is the project's own web source.
     */
    public void checkWebVmSpecs() {
        this.setWebInstallerData(this.getInstallerProject().getWebInstallerSource());
    }

    /**
     * With VM specs, the web installer data is Execute.zip under the web stage's InstallerData
     * dir.
     */
    public void prepareWebBuild() {
        this.setWebInstallerData(new BuildFile(this.getWebStage().getPath() + File.separator + "InstallerData", "Execute.zip"));
    }

    /**
     * The build-active state is checked at several points: on entry, after the VM archive check,
     * after the .lax write and before the installer is written. Each check returns quietly and
     * closes the VM stream if it was opened. With a VM, the executable path inside vm.zip must be
     * found, or the method throws IOException. The target is the installer file when built with a
     * VM and the data dir when built without one.
     */
    public void onBuildFinished(boolean withVm, boolean web) throws IOException {
        String vmExePath = "";
        ZipFile zipFile = null;
        InputStream vmStream = null;
        if (!this.getInstallerProject().isBuilding()) {
            return;
        }

        if (withVm) {
            vmStream = this.getInstallerProject().openVmArchive(this.getExecFile(), this.getTargetName(), "vm.zip", zipFile);
            this.getInstallerProject().checkVmArchive(this.getExecFile(), "vm.zip");
            if (!this.getInstallerProject().isBuilding()) {
                vmStream.close();
                return;
            }

            // A null path means the VM pack has no executable entry. The stream is closed before
            // the throw because the finally block below is not reached yet.
            vmExePath = this.findVmExePath(this.getExecFile().getName(), 0);
            if (vmExePath == null) {
                this.logMessage(IAResourceBundle.getValue("Designer.Build.BuildInstaller.Designer.Build.BuildInstaller.unableToRetrieveVMPackFrom") + " " + this.getExecFile().getName(), this.getFinished());
                vmStream.close();
                throw new IOException("Path to executable in VM Pack is missing");
            }
        }

        // Preference defaults: no console, no logs, no JIT name, do not quit other apps. Without a
        // VM the executable path stays empty, and the display name is upper-cased.
        ZeroGLaxProperties laxProperties = new ZeroGLaxProperties(this.getInstallName(), "Windows", Preferences.getInstance().getBoolean("designer.build.installer.withconsole", false), Preferences.getInstance().getBoolean("designer.build.installer.withlogs", false), Preferences.getInstance().getString("designer.build.installer.win32.jitname", null), Preferences.getInstance().getBoolean("designer.build.installer.quitotherapps", false), vmExePath, "", "", "", this.getDisplayName().toUpperCase(), this.extraFlags);

        // A write failure sets exit code 403 and a property-file status, then aborts the build.
        // The build-active check that follows then returns before any installer is assembled.
        try {
            this.getInstallerProject().writeLaxFile(laxProperties, 1, this.getLaxFile());
        } catch (IOException writeError) {
            Exception wrapped = new IOException("An I/O exception has occured: " + writeError.toString());
            wrapped.fillInStackTrace();
            this.notifyError(wrapped);
            this.getInstallerProject().setBuildActive(false);
            ZeroGBuildStatus.setErrorMessage(IAResourceBundle.getValue("Designer.Build.BuildInstaller.installerPropertyFileWriteError"));
            this.getInstallerProject().setExitCode(403);
            ZeroGBuildStatus.setStatus(ZeroGBuildStatus.PROPERTY_FILE_WRITE_FAILED);
            this.notifyMessage(IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildFailure") + ": " + this.getInstallerProject().getLastError());
            writeError.printStackTrace();
            this.getInstallerProject().abortBuild();
        }

        if (!this.getInstallerProject().isBuilding()) {
            if (vmStream != null) {
                vmStream.close();
            }
            return;
        }

        try {
            BuildFile[] sources = null;
            BuildFile[] baseDirs = null;
            BuildFile target;
            // sources and baseDirs are matched by index. In web debug mode the shared resources
            // and the work dir have a null base, and the five installer data files are based on
            // the web stage. The non-debug set has three entries, and only the media archive has a
            // base, the web media root.
            if (web) {
                if (this.getDebugEnabled()) {
                    sources = new BuildFile[]{this.getInstallerProject().getSharedResources(), this.getWorkDir(), this.getWebInstallerData(), this.getInstallerProject().getMediaFile(this.getWebInstallerData(), 1), new BuildFile(this.getInstallerProject().getMediaFile(this.getWebInstallerData(), 1).getParent(), "MediaId.properties"), new BuildFile(this.getWebInstallerData().getParent(), "InstalledMedias.properties"), new BuildFile(this.getWebInstallerData().getParent(), "MediaFiles.properties")};
                    baseDirs = new BuildFile[]{null, null, this.getWebStage(), this.getWebStage(), this.getWebStage(), this.getWebStage(), this.getWebStage()};
                } else {
                    sources = new BuildFile[]{this.getInstallerProject().getSharedResources(), this.getInstallerProject().getWebMediaArchive(), this.getWorkDir()};
                    baseDirs = new BuildFile[]{null, this.getInstallerProject().getWebMediaRoot(), null};
                }

                if (withVm) {
                    target = this.getWebInstallerFile();
                } else {
                    target = this.getWebDataDir();
                }
            } else {
                // With VM, the CD installer data's resources are copied into a folder named after
                // the target under the VM source dir, and five sources are based on the CD stage.
                // Without VM, the project's CD source is copied straight into the VM source dir.
                if (this.getVmEnabled()) {
                    File vmTarget = new File(this.getVmSourceDir(), this.getTargetName());
                    this.getInstallerProject().copyResources(this.getCdInstallerData().getParentFile(), this.getCdInstallerData(), vmTarget);
                    sources = new BuildFile[]{this.getInstallerProject().getSharedResources(), this.getWorkDir(), this.getCdInstallerData(), new BuildFile(this.getCdInstallerData().getParent(), "InstalledMedias.properties"), new BuildFile(this.getCdInstallerData().getParent(), "MediaFiles.properties")};
                    baseDirs = new BuildFile[]{null, null, this.getCdStage(), this.getCdStage(), this.getCdStage()};
                } else {
                    this.getInstallerProject().copyResources(this.getInstallerProject().getCdInstallerSource().getParentFile(), this.getInstallerProject().getCdInstallerSource(), this.getVmSourceDir());
                    sources = new BuildFile[]{this.getInstallerProject().getSharedResources(), this.getInstallerProject().getCdInstallerSource(), new BuildFile(this.getInstallerProject().getCdInstallerSource().getParent(), "MediaFiles.properties"), new BuildFile(this.getInstallerProject().getCdInstallerSource().getParent(), "InstalledMedias.properties"), this.getWorkDir()};
                    baseDirs = new BuildFile[]{null, this.getInstallerProject().getCdMediaRoot(), this.getInstallerProject().getCdMediaRoot(), this.getInstallerProject().getCdMediaRoot(), null};
                }

                if (withVm) {
                    target = this.getCdInstallerFile();
                } else {
                    target = this.getCdDataDir();
                }
            }

            ZeroGSelfExtractor selfExtractor = null;

            try {
                // If construction throws a null-pointer or file-not-found error, the error is
                // reported and selfExtractor stays null, so the write below is skipped.
                selfExtractor = new ZeroGSelfExtractor(sources, baseDirs, this.getSourceDir(), this.getExeFile(), this.getSourceDir(), target, this.isValidOutputName(), vmStream, 393216);
                String platformDir = this.getBuildTarget().getPlatformType().getDirName();
                // Paths naming the output dir are rewritten to the platform dir in both slash
                // styles, with and without a leading separator. For example, with output "Out" and
                // platform dir "Win", "/Out/" becomes "/Win/" and "Out\" becomes "Win\".
                selfExtractor.addPathReplacement("/" + this.getOutputName() + "/", "/" + platformDir + "/");
                selfExtractor.addPathReplacement("\\" + this.getOutputName() + "\\", "\\" + platformDir + "\\");
                selfExtractor.addPathReplacement(this.getOutputName() + "/", platformDir + "/");
                selfExtractor.addPathReplacement(this.getOutputName() + "\\", platformDir + "\\");
            } catch (NullPointerException createError) {
                this.getInstallerProject().reportError(createError, IAResourceBundle.getValue("Designer.Build.BuildInstaller.createWin32InstallerExeError"));
            } catch (FileNotFoundException missingError) {
                this.getInstallerProject().reportError(missingError, IAResourceBundle.getValue("Designer.Build.BuildInstaller.findSelfExtractorForWin32InstallerError"));
            }

            try {
                if (selfExtractor != null) {
                    // an inactive build stops here without the file type step below
                    if (!this.getInstallerProject().isBuilding()) {
                        return;
                    }

                    this.writeArchive(selfExtractor);
                }
            } catch (FileNotFoundException writeError) {
                this.getInstallerProject().reportError(writeError, "Error Writing the Win32 Installer to Disk.");
            } catch (IOException writeError) {
                Exception wrapped = new IOException("An I/O exception has occured: " + writeError.toString());
                wrapped.fillInStackTrace();
                this.notifyError(wrapped);
                this.getInstallerProject().setBuildActive(false);
                IAStatement statement = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.genPlatformVMInstallerError"));
                statement.replaceToken("#PLATFORM#", "Win32");
                ZeroGBuildStatus.setErrorMessage(statement.toString());
                this.getInstallerProject().setExitCode(403);
                ZeroGBuildStatus.setStatus(ZeroGBuildStatus.INSTALLER_GENERATION_FAILED);
                this.notifyMessage(IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildFailure") + ": " + this.getInstallerProject().getLastError());
                writeError.printStackTrace();
                this.getInstallerProject().abortBuild();
            } catch (NullPointerException writeError) {
                this.getInstallerProject().reportError(writeError, "Error Writing the Win32 Installer to Disk.");
            }
        } catch (OutOfMemoryError memoryError) {
            this.getInstallerProject().reportOutOfMemory(memoryError);
        } catch (Exception buildError) {
            IAStatement statement = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.genPlatformVMInstallerError"));
            statement.replaceToken("#PLATFORM#", "Win32");
            this.getInstallerProject().reportError(buildError, statement.toString());
        } finally {
            if (vmStream != null) {
                vmStream.close();
            }
            if (zipFile != null) {
                zipFile.close();
            }

        }

        // On macOS hosts the web installer file gets a type and creator code, in both the web and
        // the CD pass.
        if (ZeroGPlatform.IS_MAC_OS) {
            BuildFile.setFileTypeAndCreator((File) this.getWebInstallerFile(), "DEXE", "VtPC");
        }

    }

    /**
     * Writes the assembled installer. The caller handles each of the three declared exceptions.
     */
    public void writeArchive(ZeroGSelfExtractor selfExtractor) throws FileNotFoundException, NullPointerException, IOException {
        selfExtractor.write();
    }

    /**
     * msvcrt.dll is copied into the work dir before building, and a copy failure is reported and
     * rethrown as IOException. A missing VM pack reports FAILURE for each enabled output and
     * returns. Errors during the build are reported, not rethrown, and the outcome is then read
     * from the project's build-success state.
     */
    public void prepareVmBuild() throws IOException {
        try {
            this.copyFile((File) new BuildFile(this.getVmSpecDir().getPath(), "msvcrt.dll"), (File) new BuildFile(this.getWorkDir().getPath(), "msvcrt.dll"));
        } catch (BuildException copyError) {
            this.getInstallerProject().reportCopyError(copyError, IAResourceBundle.getValue("Designer.Build.BuildInstaller.msLibCopyError"), "msvcrt.dll");
            throw new IOException("An I/O exception has occured: " + copyError.toString());
        }

        try {
            this.setExecFile(this.getInstallerProject().findVmPack(this.getBuildTarget().getBundledVM(), this.getBuildTarget().getPlatformType().getDirName(), "Win32"));
            if (this.getExecFile() == null) {
                IAStatement statement = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.vmPackMissingBailingOut"));
                statement.replaceToken("#PLATFORM#", this.getPlatformLabel());
                this.logMessage(statement.toString() + ": " + this.getBuildTarget().getBundledVM(), this.getFinished());
                if (this.getWebEnabled()) {
                    this.reportStatus(this.getBuildTarget().getPlatformType().getNoVmName(), this.getOutputName(), "FAILURE", IAResourceBundle.getValue("Designer.Build.BuildInstaller.vmPackMissing"));
                }

                if (this.getCdEnabled()) {
                    this.reportStatus(this.getBuildTarget().getPlatformType().getNoVmCdName(), this.getOutputName(), "FAILURE", IAResourceBundle.getValue("Designer.Build.BuildInstaller.vmPackMissing"));
                }

                return;
            }

            // The next three steps build the web and CD installers with a bundled VM.
            GregorianCalendar.getInstance();
            this.recordBuildComplete();
            boolean withVm = true;
            this.buildWebInstaller(withVm);
            this.buildCdInstaller(withVm);

        } catch (IOException buildError) {
            this.getInstallerProject().reportIOError(buildError);
        } catch (BuildException buildError) {
            this.getInstallerProject().reportBuildError(buildError);
        }

        // The copied runtime library is removed from the work dir whether the build succeeded or
        // not.
        BuildFile runtimeLibrary = new BuildFile(this.getWorkDir().getPath(), "msvcrt.dll");
        runtimeLibrary.delete();
        // On success, each enabled output is added to the build summary, marked SUCCESS and
        // announced with its absolute path. Otherwise each enabled output gets FAILURE with the
        // project's last error.
        if (this.getInstallerProject().isBuildSuccessful()) {
            IAStatement statement = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
            statement.replaceToken("#OS#", this.getPlatformLabel());
            statement.replaceToken("#VMStatus#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWithVM"));
            if (this.getWebEnabled()) {
                this.getInstallerProject().getBuildSummary().addWebInstaller(this.getBuildTarget().getPlatformType(), true, this.getWebInstallerFile());
                this.getInstallerProject().getBuildSummary().addWebVmOutput(this.getBuildTarget().getPlatformType(), this.getOutputName(), this.getBuildTarget().getBundledVMLocation(), this.getWebInstallerFile());
                this.reportStatus(this.getBuildTarget().getPlatformType().getNoVmName(), this.getBuildTarget().getOutputDir(), "SUCCESS", null);
                statement.replaceToken("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb"));
                this.notifyMessage(statement + ": \n" + this.getWebInstallerFile().getAbsolutePath());
            }

            if (this.getCdEnabled()) {
                this.getInstallerProject().getBuildSummary().addCdInstaller(this.getBuildTarget().getPlatformType(), this.getCdInstallerFile());
                this.getInstallerProject().getBuildSummary().addCdVmOutput(this.getBuildTarget().getPlatformType(), this.getBuildTarget().getOutputDir(), this.getBuildTarget().getBundledVMLocation(), this.getCdInstallerFile());
                this.reportStatus(this.getBuildTarget().getPlatformType().getNoVmCdName(), this.getBuildTarget().getOutputDir(), "SUCCESS", null);
                statement.replaceToken("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD"));
                this.notifyMessage(statement + ": \n" + this.getCdInstallerFile().getAbsolutePath());
            }
        } else {
            if (this.getWebEnabled()) {
                this.reportStatus(this.getBuildTarget().getPlatformType().getNoVmName(), this.getBuildTarget().getOutputDir(), "FAILURE", this.getInstallerProject().getLastError());
            }

            if (this.getCdEnabled()) {
                this.reportStatus(this.getBuildTarget().getPlatformType().getNoVmCdName(), this.getBuildTarget().getOutputDir(), "FAILURE", this.getInstallerProject().getLastError());
            }
        }

    }

    /**
     * Requires prepareInstallers to have set the .exe file first. Copies the launcher stub into
     * it, creates the resource dir if missing, then copies the uninstaller, the launch helper, the
     * 64-bit helpers and iawin32.dll. The icon changer and the native API runtime are copied only
     * for a customized launcher icon, and the 64-bit DLLs only when Windows 64 support is on. Each
     * failed copy is reported and rethrown as IOException, so later copies are skipped.
     */
    public void postBuildHook() throws IOException {
        try {
            CopyFile.copy(this.buildTempPath(), this.getExeFile());
        } catch (BuildException copyError) {
            this.installerProject.reportCopyError(copyError, IAResourceBundle.getValue("Designer.Build.BuildInstaller.exeStubCopyError"), "laxwin32[w|c].exe");
            throw new IOException("An I/O exception has occured: " + copyError.toString());
        }

        if (!this.getResourceDir().exists()) {
            this.installerProject.prepareDirectory(this.getResourceDir());
        }

        try {
            CopyFile.copy(new BuildFile(this.getVmSpecDir().getPath(), "remove.exe"), new BuildFile(this.getResourceDir().getPath(), "remove.exe"));
        } catch (BuildException copyError) {
            this.installerProject.reportCopyError(copyError, "Error copying the Win32 uninstaller.", "remove.exe");
            throw new IOException("An I/O exception has occured: " + copyError.toString());
        }

        try {
            CopyFile.copy(new BuildFile(this.getVmSpecDir().getPath(), "ZGWin32LaunchHelper.exe"), new BuildFile(this.getResourceDir().getPath(), "ZGWin32LaunchHelper.exe"));
        } catch (BuildException copyError) {
            this.installerProject.reportCopyError(copyError, "Error copying the Win32 launch helper.", "ZGWin32LaunchHelper.exe");
            throw new IOException("An I/O exception has occured: " + copyError.toString());
        }

        try {
            CopyFile.copy(new BuildFile(this.getVmSpecDir().getPath(), "win64_32.exe"), new BuildFile(this.getResourceDir().getPath(), "win64_32.exe"));
            CopyFile.copy(new BuildFile(this.getVmSpecDir().getPath(), "win64_32_x64.exe"), new BuildFile(this.getResourceDir().getPath(), "win64_32_x64.exe"));
        } catch (BuildException copyError) {
            // Either of the two helpers can fail, so the file name is taken from the exception.
            this.installerProject.reportCopyError(copyError, "Error copying the 64-bit helper exe.", copyError.getFileName());
            throw new IOException("An I/O exception has occured: " + copyError.toString());
        }

        try {
            CopyFile.copy(new BuildFile(this.getVmSpecDir().getPath(), "iawin32.dll"), new BuildFile(this.getResourceDir().getPath(), "iawin32.dll"));
        } catch (BuildException copyError) {
            this.installerProject.reportCopyError(copyError, "Error copying the Win32 native libraries.", "iawin32.dll");
            throw new IOException("An I/O exception has occured: " + copyError.toString());
        }

        if (this.installerProject.getInstaller().isCustomizedLauncherIcon()) {
            try {
                CopyFile.copy(new BuildFile(this.getVmSpecDir().getPath(), "IconChng.exe"), new BuildFile(this.getResourceDir().getPath(), "IconChng.exe"));
            } catch (BuildException copyError) {
                this.installerProject.reportCopyError(copyError, "Error copying the Icon change executable.", "IconChng.exe");
                throw new IOException("An I/O exception has occured: " + copyError.toString());
            }

            try {
                CopyFile.copy(new BuildFile(this.getVmSpecDir().getPath(), "vcredist_x86_2008.exe"), new BuildFile(this.getResourceDir().getPath(), "vcredist_x86_2008.exe"));
            } catch (BuildException copyError) {
                this.installerProject.reportCopyError(copyError, "Error copying the Native API executable.", "vcredist_x86_2008.exe");
                throw new IOException("An I/O exception has occured: " + copyError.toString());
            }
        }

        try {
            // The build settings are cast to BuildSettings to read the Windows 64 support switch.
            if (((BuildSettings)this.installerProject.getBuildSettings()).getWindows64Support()) {
                CopyFile.copy(new BuildFile(this.getVmSpecDir().getPath(), "iawin64.dll"), new BuildFile(this.getResourceDir().getPath(), "iawin64.dll"));
                CopyFile.copy(new BuildFile(this.getVmSpecDir().getPath(), "iawin64_x64.dll"), new BuildFile(this.getResourceDir().getPath(), "iawin64_x64.dll"));
            }
        } catch (BuildException copyError) {
            this.installerProject.reportCopyError(copyError, "Error copying the Win32 native libraries.", copyError.getFileName());
            throw new IOException("An I/O exception has occured: " + copyError.toString());
        }
    }

    /**
     * Resets the base flags, then clears the finalized flag.
     */
    public void resetBuildFlags() {
        super.resetBuildFlags();
        this.setFinalized(false);
    }

    /**
     * The new value is used by the next launcher property file that onBuildFinished writes.
     */
    public void setExtraFlags(int extraFlags) {
        this.extraFlags = extraFlags;
    }
}
