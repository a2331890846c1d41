/*
 * Builds the Unix web and CD installers that ship without a bundled VM. prepareWebBuild and
 * prepareCdBuild build a temporary installer only on the first call, guarded by the inherited
 * built flags. Each then zips it into the work directory and logs the elapsed time.
 * onBuildFinished sets an auis.sh path in the temp directory, picks the bundled data directory for
 * web or CD, and runs an ExecutableBuilder on the zip set earlier. Failures are reported to the
 * installer project rather than thrown.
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

public class UnixNoVmBuild extends UnixPlatformBuild
{

    private BuildConfiguration config;

    public UnixNoVmBuild(BuildTarget buildTarget, String name, InstallerProject context, BuildFile rootDir, BuildConfiguration config)
    {
        super(buildTarget, name, context, rootDir);
        this.config = config;
    }

    public void prepareWebBuild() throws IOException
    {
        Calendar startCal = GregorianCalendar.getInstance();

        // The output must be set before zipping and before onBuildFinished, because zipInstaller
        // and createExecutor both read getInstallerOutput.
        setInstallerOutput(new BuildFile(getWorkDir(), "UnixInstallWeb.zip"));
        if (!isWebBuilt())
        {
            //build the temporary installer
            getInstallerProject().writeArchive(getWebInstallerData(), 7, null, new ArchiveSpec(true, true, getBuildTarget().getPlatformType().getVmCode(), getVmSpecsDir()));
            setWebBuilt(true);
        }
        else if (getBuildTarget().isVMSpecsApplicable())
        {
            // On repeat calls the temporary installer is reused, and the VM specs are unzipped
            // again only when the spec type is one of the listed values.
            int vmType = new ArchiveSpec(false, false, getBuildTarget().getPlatformType().getVmCode(), getVmSpecsDir()).getKind();
            File installerData = getWebInstallerData();
            // If not a valid vmType, do not unzip!
            if ((vmType == 4) ||
                (vmType == 9) ||
                (vmType == 7) ||
                (vmType == 11) ||
                (vmType == 10) ||
                (vmType == 15))
            {
                PlatformInstallerBuilder.unzipInstaller(installerData, installerData.getAbsolutePath(), getVmSpecsDir());
            }

        }

        // Zipping runs on every call, whether the installer was just built or reused.
        getInstallerProject().createArchive(getWebInstallerData(), getInstallerOutput(), true, true, true);

        getInstallerProject().logElapsedTime(BuildUtil.formatStatusLabel(getPlatformLabel() + " (" + IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb") + ")"), startCal);
    }

    /**
     * The CD path has no VM-spec refresh: after the first build, later calls only zip the existing
     * data again.
     */
    public void prepareCdBuild() throws IOException
    {
        setInstallerOutput(new BuildFile(getWorkDir(), "UnixInstallCDRom.zip"));
        Calendar startCal = GregorianCalendar.getInstance();
        if (!isCdBuilt())
        {
            //build the temporary installer
            getInstallerProject().writeArchive(getCdInstallerData(), 7, null, new ArchiveSpec(false, true, getBuildTarget().getPlatformType().getVmCode(), getVmSpecsDir()));
            setCdBuilt(true);
        }
        getInstallerProject().createArchive(getCdInstallerData(), getInstallerOutput(), false, true, true);

        getInstallerProject().logElapsedTime(BuildUtil.formatStatusLabel(getPlatformLabel() + " (" + IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD") + ")"), startCal);
    }


    public void onBuildFinished(boolean isVm, boolean isWeb)
            throws IOException
    {
        // isBuilding is checked on entry, again inside the try and before the executor runs, so a
        // build stopped in the meantime skips the remaining work.
        if (!getInstallerProject().isBuilding()) return;
        try
        {
            BuildFile webDataDir = null;
            BuildFile sisScript = null;
            BuildFile bundledFileDir = null;
            if (!getInstallerProject().isBuilding()) return;
            //make auis.sh
            sisScript = new BuildFile(getInstallerProject().getTempDir().getAbsolutePath(), "auis.sh");
            if (isWeb)
            {
                if (getDebugEnabled())
                {
                    // Debug builds prepare the web installer data directly; other builds prepare
                    // the project's temporary installer data.
                    webDataDir = getInstallerProject().getMediaFile(getWebInstallerData(), 1);
                }
                else
                {
                    webDataDir = getInstallerProject().getMediaFile(getInstallerProject().getWebInstallerSource(), 1);
                }
                bundledFileDir = getWebDataDir();

            }
            else
            {
                // copy the temporary file set data so that it can be zipped up
                if (getVmEnabled())
                {
                    // With a VM enabled, the CD data is copied into a subdirectory named after the
                    // output name. Otherwise the whole file set dir is copied to the temp file set
                    // dir.
                    BuildFile assumedVmDir = new BuildFile(getInstallerProject().getCdOutputDir(), getOutputName());

                    getInstallerProject().copyResources(getCdInstallerData().getParentFile(), getCdInstallerData(), assumedVmDir);

                }
                else
                {
                    getInstallerProject().copyResources(getInstallerProject().getCdInstallerSource().getParentFile(), getInstallerProject().getCdInstallerSource(), getInstallerProject().getCdOutputDir());
                }

                bundledFileDir = getCdDataDir();
            }

            ExecutableBuilder finalExec = createExecutor("Unix", null, null, 0, bundledFileDir, webDataDir, sisScript);
            if (!getInstallerProject().isBuilding()) return;
            runExecutor(finalExec);
            // The script is deleted only after a successful run; an exception leaves it in the
            // temp directory.
            sisScript.delete();

        }
        catch (OutOfMemoryError ome)
        {
            // Errors, including out-of-memory, go to the project and are not rethrown.
            getInstallerProject().reportOutOfMemory(ome);
        }
        catch (Exception t)
        {
            IAStatement errorMsg = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.genPlatformVMInstallerError"));
            errorMsg.replaceToken("#PLATFORM#", IAResourceBundle.getValue("Designer.Customizer.TBuild.unixAll"));
            getInstallerProject().reportError(t, errorMsg.toString());
        }

        // Runs after a reported failure too, but not after the early returns taken when building
        // has stopped.
        if (ZeroGPlatform.IS_MAC_OS)
        {
            BuildFile.setFileTypeAndCreator((File)getWebDataDir(), "????", "????");
        }
    }

    public void finishWebBuild(boolean isVm) throws BuildException, IOException
    {
        // The web finish always takes the full executor path.
        onBuildFinished(isVm, true);
    }

}
