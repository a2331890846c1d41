/*
 * Shared base for the Unix builds. The constructor fixes the web and CD zip names in the work
 * directory and places the VM, VM-spec, executable and use.sh locations under the project's roots.
 * An optional partner build is prepared and reset along with this one and must also be writable.
 * During the VM-spec checks the partner receives this target's VM settings, becomes a no-VM build
 * and supplies the zip used as this build's output. The cdBuilt and webBuilt flags let subclasses
 * build temporary installers once, until resetBuildFlags clears them.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.installer.actions.MakeExecutable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class UnixPlatformBuild extends PlatformInstallerBuilder
{
    private BuildFile webInstallerFile;

    private BuildFile cdInstallerFile;

    /**
     * The zip handed to the ExecutableBuilder. It is set by the subclass prepare methods, or
     * pointed at the partner's zip by checkCdVmSpecs and checkWebVmSpecs.
     */
    private BuildFile installerOutput;

    /**
     * May be null. isOutputWritable, prepareInstallers and resetBuildFlags check for it, but both
     * VM-spec checks need it set.
     */
    private UnixPlatformBuild partner;

    private BuildFile useScript;

    private BuildFile executable;

    private boolean webBuilt = false;

    private boolean cdBuilt = false;

    public UnixPlatformBuild(BuildTarget buildTarget, String outputName, InstallerProject parent, BuildFile unixPro)
    {
        super(buildTarget, outputName, parent, unixPro);
        setWebInstallerFile(new BuildFile(getWorkDir().getPath(), "UnixInstallWeb.zip"));
        setCdInstallerFile(new BuildFile(getWorkDir().getPath(), "UnixInstallCDRom.zip"));

        File cdTemplate = new BuildFile(getInstallerProject().getCdTemplateRoot(), "Unix");
        File webTemplate = new BuildFile(getInstallerProject().getWebTemplateRoot(), "Unix");
        File cdExecZip = new BuildFile(cdTemplate.getPath() + File.separator + "InstallerData", "Execute.zip");
        File webExecZip = new BuildFile(webTemplate.getPath() + File.separator + "InstallerData", "Execute.zip");

        setWebVmDir(new BuildFile(getInstallerProject().getWebVmRoot(), "unix"));
        setCdVmDir(new BuildFile(getInstallerProject().getCdVmRoot(), "unix"));
        setVmSpecDir(new BuildFile(getInstallerProject().getVmSpecRoot(), "unix"));

        // Both paths are passed to every ExecutableBuilder made by createExecutor.
        executable = new BuildFile(getWebVmDir(), MakeExecutable.ac);
        useScript = new BuildFile(getCdVmDir(), "use.sh");
    }

    /**
     * Writable only when the partner's work dir, if there is a partner, and the base-class checks
     * both pass; && skips the later check once one fails.
     */
    public boolean isOutputWritable()
    {
        boolean isWritable = true;

        if (getPartner() != null)
        {
            isWritable = isWritable && getInstallerProject().prepareDirectory(getPartner().getWorkDir());
        }

        isWritable = isWritable && super.isOutputWritable();

        return isWritable;

    }

    public BuildFile resolveSource(BuildFile pathToModify)
    {
        return new BuildFile(pathToModify, "Unix");
    }

    //Overriden...
    public void prepareInstallers()
    {
        // Both zip paths are registered as user files before the base class prepares, and the
        // partner is prepared after this build.
        addUserFile(isValidOutputName());
        addUserFile(buildTempPath());

        super.prepareInstallers();

        if (getPartner() != null)
        {
            getPartner().prepareInstallers();
        }
    }

    public BuildFile buildTempPath()
    {
        return cdInstallerFile;
    }

    public void setCdInstallerFile(BuildFile file)
    {
        cdInstallerFile = file;
    }

    public BuildFile isValidOutputName()
    {
        return webInstallerFile;
    }

    public void setWebInstallerFile(BuildFile file)
    {
        webInstallerFile = file;
    }

    /*
     * The partner build may be null.
     */
    public UnixPlatformBuild getPartner()
    {
        return partner;
    }

    public void setPartner(UnixPlatformBuild partner)
    {
        this.partner = partner;
    }

    public BuildFile getInstallerOutput()
    {
        return installerOutput;
    }

    public void setInstallerOutput(BuildFile installerOutput)
    {
        this.installerOutput = installerOutput;
    }

    public BuildFile getUseScript()
    {
        return useScript;
    }

    public BuildFile getExecutable()
    {
        return executable;
    }

    public boolean isCdBuilt()
    {
        return cdBuilt;
    }

    public void setCdBuilt(boolean cdBuilt)
    {
        this.cdBuilt = cdBuilt;
    }

    public boolean isWebBuilt()
    {
        return webBuilt;
    }

    public void setWebBuilt(boolean webBuilt)
    {
        this.webBuilt = webBuilt;
    }

    /**
     * Builds web and then CD without a VM, reporting each result. An IOException or BuildException
     * is reported rather than thrown, and one raised by the web step skips the CD step.
     */
    public void preBuildHook() throws IOException, BuildException
    {
        try
        {
            boolean isVM = false;

            buildWebInstaller(isVM);

            reportWebResult();

            buildCdInstaller(isVM);

            reportCdResult();
        }
        catch (IOException ioe)
        {
            getInstallerProject().reportIOError(ioe);
        }
        catch (BuildException bore)
        {
            getInstallerProject().reportBuildError(bore);
        }
    }

    /**
     * After the base check, the partner takes this target's VM settings and becomes a no-VM build.
     * createExecutor is then handed the partner's CD zip as this build's output.
     */
    public void checkCdVmSpecs() throws IOException, BuildException
    {
        super.checkCdVmSpecs();

        copyVmSettings(this, getPartner());

        getPartner().ensureNoVmBuild();
        setInstallerOutput(getPartner().buildTempPath());
    }

    /**
     * Overwrites the destination target's VM search, download URL, build-with/without-VM and MD5
     * settings with the source's; a setting not listed here keeps the partner's own value.
     */
    private void copyVmSettings(UnixPlatformBuild source, UnixPlatformBuild dest)
    {
        dest.getBuildTarget().setJvmResolutionFileSpecs(source.getBuildTarget().getJvmResolutionFileSpecs());
        dest.getBuildTarget().setWithoutVmSearchOption(source.getBuildTarget().getWithoutVmSearchOption());
        dest.getBuildTarget().setWithVMSearchOption(source.getBuildTarget().getWithVMSearchOption());
        dest.getBuildTarget().setWithoutVmSearchForVmIfNotFoundDownloadUrl(source.getBuildTarget().getWithoutVmSearchForVmIfNotFoundDownloadUrl());
        dest.getBuildTarget().setWithoutVmDirectDownloadUrl(source.getBuildTarget().getWithoutVmDirectDownloadUrl());
        dest.getBuildTarget().setBuildNoVM(source.getBuildTarget().getBuildNoVM());
        dest.getBuildTarget().setBuildWithVM(source.getBuildTarget().getBuildWithVM());

        dest.getBuildTarget().setMd5CheckApplicable_search_notFound_download(source.getBuildTarget().getMd5CheckApplicable_search_notFound_download());
        dest.getBuildTarget().setMd5CheckHash_search_notFound_download(source.getBuildTarget().getMd5CheckHash_search_notFound_download());
        dest.getBuildTarget().setMd5CheckApplicable_dontSearch_download(source.getBuildTarget().getMd5CheckApplicable_dontSearch_download());
        dest.getBuildTarget().setMd5CheckHash_dontSearch_download(source.getBuildTarget().getMd5CheckHash_dontSearch_download());

    }

    public void checkWebVmSpecs() throws IOException, BuildException
    {
        super.checkWebVmSpecs();

        copyVmSettings(this, getPartner());

        getPartner().ensureNoVmBuild();
        // Same as the CD check, but uses the partner's web zip.
        setInstallerOutput(getPartner().isValidOutputName());
    }

    /**
     * Label, VM stream, VM length, data dirs and script come from the caller; the output, use.sh,
     * executable, upper-case display name and build properties come from this build, so the output
     * must be set first.
     */
    public ExecutableBuilder createExecutor(String platformLabel, String exePathInVm, InputStream vmInput, long vmLen, BuildFile sourceDir, BuildFile wizDir, BuildFile script) throws FileNotFoundException, IOException
    {
        return new ExecutableBuilder(platformLabel, getInstallerOutput(), wizDir, vmInput, vmLen, exePathInVm, script, getUseScript(), getExecutable(), sourceDir, 256 * 1024, null, getDisplayName().toUpperCase(), getInstallerProject().getBuildProperties());
    }

    /**
     * A null executor is skipped without error.
     */
    public void runExecutor(ExecutableBuilder executor) throws Exception
    {
        if (executor != null)
        {
            executor.build();
        }
    }

    /**
     * Clearing both flags makes the next prepare call rebuild the temporary installers; the
     * partner is reset as well.
     */
    public void resetBuildFlags()
    {
        super.resetBuildFlags();
        setCdBuilt(false);
        setWebBuilt(false);
        if (getPartner() != null)
        {
            getPartner().resetBuildFlags();
        }
    }

}
