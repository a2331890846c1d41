/*
 * Builds Unix web and CD installers that bundle a VM from a VM pack. prepareVmBuild finds the pack
 * and builds both installers with the VM through the inherited build methods. It then records the
 * results in the build report and reports SUCCESS or FAILURE for each enabled media. The prepare
 * methods make the temporary installer zips once, guarded by the inherited flags. onBuildFinished
 * opens the pack's vm.tar.Z entry, resolves the executable path inside it and runs an
 * ExecutableBuilder over the chosen data.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildConfiguration;
import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.installer.actions.CopyFile;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.util.IAResourceBundle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.zip.ZipFile;

public class UnixVmBuild
        extends UnixPlatformBuild
{

    private BuildConfiguration config;

    public UnixVmBuild(BuildTarget buildTarget, String platformName, InstallerProject parent, BuildFile installerDir, BuildConfiguration config)
    {
        super(buildTarget, platformName, parent, installerDir);
        this.config = config;
    }

    /**
     * Unlike the no-VM CD build, zipping and time logging happen only on the first call; later
     * calls just reset the output path.
     */
    public void prepareCdBuild() throws IOException
    {
        Calendar startCal = GregorianCalendar.getInstance();
        setInstallerOutput(new BuildFile(getWorkDir(), "UnixInstallCDRom.zip"));
        if (!isCdBuilt())
        {
            //build the temporary installer
            getInstallerProject().writeArchive(getCdInstallerData(), getBuildTarget().getPlatformType().getVmCode(), getOutputName(), new ArchiveSpec(false, true, getOutputName(), getBuildTarget().getPlatformType().getVmCode(), getVmSpecsDir()));
            getInstallerProject().createArchive(getCdInstallerData(), getInstallerOutput(), false, true, true);

            getInstallerProject().logElapsedTime(BuildUtil.formatStatusLabel(getPlatformLabel() + " (" + PlatformInstallerBuilder.buildCdLabel + ")"), startCal);
            // Set last, so an exception from building or zipping leaves it false and the next call
            // starts over.
            setCdBuilt(true);
        }
    }

    /**
     * A non-VM, non-debug build with a parent copies the parent's web data and skips the executor.
     * A VM build, a debug build or one without a parent runs the full finish.
     */
    public void finishWebBuild(boolean isVM) throws BuildException, IOException
    {
        if (isVM || getDebugEnabled() || getParent() == null)
        {
            onBuildFinished(isVM, true);
        }
        else
        {
            //copy the web data from the parent build
            CopyFile.copy(getParent().getWebDataDir(), getWebDataDir());
        }
    }

    /**
     * Zips and logs on every call, like the no-VM web build, and sets webBuilt after zipping
     * whichever branch ran.
     */
    public void prepareWebBuild() throws IOException
    {
        boolean isWeb = true;

        Calendar startCal = GregorianCalendar.getInstance();
        setInstallerOutput(new BuildFile(getWorkDir(), "UnixInstallWeb.zip"));
        if (!isWebBuilt())
        {
            //build the temporary installer
            getInstallerProject().writeArchive(getWebInstallerData(), getBuildTarget().getPlatformType().getVmCode(), getOutputName(), new ArchiveSpec(isWeb, true, getOutputName(), getBuildTarget().getPlatformType().getVmCode(), getVmSpecsDir()));

        }

        else if (getBuildTarget().isVMSpecsApplicable())
        {

            // On repeat calls the VM specs are unzipped again only for the listed spec types; any
            // other type reuses the data unchanged.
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

        getInstallerProject().createArchive(getWebInstallerData(), getInstallerOutput(), true, true, true);

        getInstallerProject().logElapsedTime(BuildUtil.formatStatusLabel(getPlatformLabel() + " (" + PlatformInstallerBuilder.buildWebLabel + ")"), startCal);
        setWebBuilt(true);
    }

    public void prepareVmBuild() throws IOException
    {
        try
        {
            // The pack is looked up from the bundled VM name and two platform values; a null
            // result means no pack was found.
            setExecFile(getInstallerProject().findVmPack(getBuildTarget().getBundledVM(), getBuildTarget().getPlatformType().getDirName(), getBuildTarget().getPlatformType().getAlias()));

            if (getExecFile() == null)
            {
                // without the VM pack the build cannot go on
                IAStatement uoh = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.vmPackMissingBailingOut"));
                // Without a pack, the message is logged and FAILURE is reported for each enabled
                // media. The return then skips both builds and the final reporting.
                uoh.replaceToken("#PLATFORM#", getPlatformLabel());
                logMessage(uoh.toString() + ": " + getBuildTarget().getBundledVM(), getFinished());
                if (getWebEnabled())
                {

                    // Both branches make the same call; the web status is passed p() and the CD
                    // status below is passed n().
                    if (getBuildTarget().getPlatformType().getAlias() == null)
                    {
                        reportStatus(getBuildTarget().getPlatformType().getVmName(), getOutputName(), "FAILURE", IAResourceBundle.getValue("Designer.Build.BuildInstaller.vmPackMissing"));
                    }
                    else
                    {
                        reportStatus(getBuildTarget().getPlatformType().getVmName(), getOutputName(), "FAILURE", IAResourceBundle.getValue("Designer.Build.BuildInstaller.vmPackMissing"));
                    }
                }
                if (getCdEnabled())
                {
                    if (getBuildTarget().getPlatformType().getAlias() == null)
                    {
                        reportStatus(getBuildTarget().getPlatformType().getVmCdName(), getOutputName(), "FAILURE", IAResourceBundle.getValue("Designer.Build.BuildInstaller.vmPackMissing"));
                    }
                    else
                    {
                        reportStatus(getBuildTarget().getPlatformType().getVmCdName(), getOutputName(), "FAILURE", IAResourceBundle.getValue("Designer.Build.BuildInstaller.vmPackMissing"));
                    }
                }
                return;
            }
            Calendar startCal = GregorianCalendar.getInstance();
            boolean isVM = true;

            //build the built sources to the web-based data dir
            buildWebInstaller(isVM);

            //build the built sources to the CD-ROM-based data dir
            buildCdInstaller(isVM);
        }
        catch (IOException ioe)
        {
            // Errors are reported rather than rethrown, so control reaches the reporting below,
            // which goes by isBuildSuccessful and not by whether an exception happened here.
            getInstallerProject().reportIOError(ioe);
        }
        catch (BuildException bore)
        {
            getInstallerProject().reportBuildError(bore);
        }

        if (getInstallerProject().isBuildSuccessful())
        {
            String statusMsg;
            // One statement is shared by both media; each branch supplies its own #Type# value and
            // appends a newline and the installer's absolute path.
            IAStatement statusRep = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
            statusRep.replaceToken("#OS#", getPlatformLabel());
            statusRep.replaceToken("#VMStatus#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWithVM"));
            if (getWebEnabled())
            {
                getInstallerProject().getBuildSummary().addWebInstaller(getBuildTarget().getPlatformType(), true, getWebInstallerFile());
                // The web VM record uses the web installer file name, while the CD record below
                // uses the target's output dir and the CD installer file.
                getInstallerProject().getBuildSummary().addWebVmOutput(getBuildTarget().getPlatformType(), getOutputName(), getBuildTarget().getBundledVMLocation(), getWebInstallerFile());
                if (getBuildTarget().getPlatformType().getAlias() == null)
                {
                    reportStatus(getBuildTarget().getPlatformType().getVmName(), getOutputName(), "SUCCESS", null);
                }
                else
                {
                    reportStatus(getBuildTarget().getPlatformType().getVmName(), getOutputName(), "SUCCESS", null);
                }
                statusRep.replaceToken("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb"));
                statusMsg = statusRep + ": \n" + getWebInstallerFile().getAbsolutePath();
                notifyMessage(statusMsg);
            }
            if (getCdEnabled())
            {
                getInstallerProject().getBuildSummary().addCdInstaller(getBuildTarget().getPlatformType(), getCdDataDir());
                getInstallerProject().getBuildSummary().addCdVmOutput(getBuildTarget().getPlatformType(), getBuildTarget().getOutputDir(), getBuildTarget().getBundledVMLocation(), getCdInstallerFile());
                if (getBuildTarget().getPlatformType().getAlias() == null)
                {
                    reportStatus(getBuildTarget().getPlatformType().getVmCdName(), getOutputName(), "SUCCESS", null);
                }
                else
                {
                    reportStatus(getBuildTarget().getPlatformType().getVmCdName(), getOutputName(), "SUCCESS", null);
                }
                statusRep.replaceToken("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD"));
                statusMsg = statusRep + ": \n" + getCdInstallerFile().getAbsolutePath();
                notifyMessage(statusMsg);
            }
        }
        else
        {
            // On failure, each enabled media gets FAILURE with the project's current error
            // message.
            if (getWebEnabled())
            {
                if (getBuildTarget().getPlatformType().getAlias() == null)
                {
                    reportStatus(getBuildTarget().getPlatformType().getVmName(), getOutputName(), "FAILURE", getInstallerProject().getLastError());
                }
                else
                {
                    reportStatus(getBuildTarget().getPlatformType().getVmName(), getOutputName(), "FAILURE", getInstallerProject().getLastError());
                }
            }
            if (getCdEnabled())
            {
                if (getBuildTarget().getPlatformType().getAlias() == null)
                {
                    reportStatus(getBuildTarget().getPlatformType().getVmCdName(), getOutputName(), "FAILURE", getInstallerProject().getLastError());
                }
                else
                {
                    reportStatus(getBuildTarget().getPlatformType().getVmCdName(), getOutputName(), "FAILURE", getInstallerProject().getLastError());
                }
            }
        }
    }

    /**
     * Builds the final Unix executable. For a VM build it first opens the pack's vm.tar.Z entry as
     * a stream, reads its size and resolves the executable path inside the pack; a missing path
     * ends the attempt. Web builds pass prepared installer data as the wizard dir, while CD builds
     * copy file sets and pass none.
     */
    public void onBuildFinished(boolean isVm, boolean isWeb) throws IOException
    {
        String vmPathInExe = null;
        InputStream vmInput = null;
        long vmLen = 0;
        ZipFile auExe = null;
        BuildFile webInstaller = null;
        if (!getInstallerProject().isBuilding()) return;
        try
        {
            BuildFile sisScript = null;

            // Checked again here and before the executor runs, so a build stopped in the meantime
            // skips the remaining steps.
            if (!getInstallerProject().isBuilding()) return;
            //make sis.sh
            sisScript = new BuildFile(getInstallerProject().getTempDir().getAbsolutePath(), "sis.sh");
            if (isVm)
            {
                vmInput = getInstallerProject().openVmArchive(getExecFile(), getPlatformLabel(), "vm.tar.Z", auExe);
                vmLen = getInstallerProject().getEntrySize(getExecFile(), "vm.tar.Z");
                vmPathInExe = findVmExePath(getExecFile().getName(), getBuildTarget().getPlatformType().getLauncherIndex());
                if (vmPathInExe == null)
                {
                    logMessage(IAResourceBundle.getValue("Designer.Build.BuildInstaller.unableToRetrieveVMPackFrom") + " " + getExecFile().getName(), getFinished());

                    // Caught by the generic handler below and reported as a platform installer
                    // generation error.
                    throw new IOException("Path to executable in VM Pack is missing");
                }
            }
            BuildFile bundledFileDir = null;
            if (isWeb)
            {
                if (getDebugEnabled())
                {
                    webInstaller = getInstallerProject().getMediaFile(getWebInstallerData(), 1);
                }
                else
                {
                    webInstaller = getInstallerProject().getMediaFile(getInstallerProject().getWebInstallerSource(), 1);
                }
                if (isVm)
                {
                    // With a VM the bundled input is the web installer file itself; without one it
                    // is the web data dir.
                    bundledFileDir = getWebInstallerFile();
                }
                else
                {
                    bundledFileDir = getWebDataDir();
                }
            }
            else
            {
                webInstaller = null;

                // copy the temporary file set data so that it can be zipped up
                if (getVmEnabled())
                {
                    // With a VM enabled, the CD data is copied under a subdirectory named after
                    // the output name. Otherwise the whole file set goes to the temp file set dir.
                    File assumedVmDir = new File(getInstallerProject().getCdOutputDir(), getOutputName());

                    getInstallerProject().copyResources(getCdInstallerData().getParentFile(), getCdInstallerData(), assumedVmDir);
                }
                else
                {
                    getInstallerProject().copyResources(getInstallerProject().getCdInstallerSource().getParentFile(), getInstallerProject().getCdInstallerSource(), getInstallerProject().getCdOutputDir());
                }

                if (isVm)
                {
                    // Mirrors the web choice: the CD installer file with a VM, the CD data dir
                    // without one.
                    bundledFileDir = getCdInstallerFile();
                }
                else
                {
                    bundledFileDir = getCdDataDir();
                }
            }

            // The label comes from e(); for non-VM builds the VM path, stream and length stay
            // null, null and zero.
            ExecutableBuilder sisBuilder = createExecutor(getBuildTarget().getPlatformType().getName(), vmPathInExe, vmInput, vmLen, bundledFileDir, webInstaller, sisScript);

            if (!getInstallerProject().isBuilding()) return;

            runExecutor(sisBuilder);
            sisScript.delete();
        }
        catch (OutOfMemoryError oome)
        {
            getInstallerProject().reportOutOfMemory(oome);
        }
        catch (Exception t)
        {
            IAStatement errorMsg = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.genPlatformVMInstallerError"));
            errorMsg.replaceToken("#PLATFORM#", getPlatformLabel());
            getInstallerProject().reportError(t, errorMsg.toString());
        }
        finally
        {
            try
            {
                if (vmInput != null) vmInput.close();
            }
            finally
            {
                if (auExe != null) auExe.close();
            }
        }

        // Runs after a reported failure too, but not after the early returns taken when building
        // has stopped.
        if (ZeroGPlatform.IS_MAC_OS)
        {
            BuildFile.setFileTypeAndCreator((File)getWebInstallerFile(), "????", "????");
        }
    }

}
