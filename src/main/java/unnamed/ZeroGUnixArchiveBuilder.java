/*
 * Builds the Unix archive installers that ship without a bundled VM, as a web installer and a CD
 * installer. preBuildHook runs the web step and then the CD step, and each one posts a status
 * message, produces its media and logs the time it took. buildMediaFiles writes the installer data
 * archives, creates the output archives and sets the skipped flag, which buildCdMedia reads to
 * decide whether to run it again. The built flag lets prepareInstallers run once per cycle, and
 * resetBuildFlags clears it. The ensure methods use the VM-done and no-VM-done flags so their
 * build step runs only once.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.util.IAResourceBundle;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class ZeroGUnixArchiveBuilder extends UnixPlatformBuild {
    /**
     * True once prepareInstallers has run in the current cycle. resetBuildFlags clears it so the
     * next cycle prepares again.
     */
    private boolean built;

    public ZeroGUnixArchiveBuilder(BuildTarget target, String name, InstallerProject context, BuildFile directory) {
        super(target, name, context, directory);
    }

    /**
     * Returns the given file unchanged, so no source is mapped to another location.
     */
    public BuildFile resolveSource(BuildFile file) {
        return file;
    }

    /**
     * Runs preBuildHook when the VM-done flag is still false, or on every call when the target
     * says VM specs apply. Then it sets the flag. For example, if the flag is true and specs do
     * not apply, nothing runs.
     */
    public void ensureNoVmBuild() throws IOException, BuildException {
        if (!this.getVmDone() || this.getBuildTarget().isVMSpecsApplicable()) {
            this.preBuildHook();
            this.setVmDone(true);
        }

    }

    /**
     * Resets the base flags first, then clears built so prepareInstallers will not skip the next
     * cycle.
     */
    public void resetBuildFlags() {
        super.resetBuildFlags();
        this.setBuilt(false);
    }

    public boolean isBuilt() {
        return this.built;
    }

    public void setBuilt(boolean built) {
        this.built = built;
    }

    /**
     * The built guard means repeated calls in one cycle reach the base preparation only once.
     */
    public void prepareInstallers() {
        if (!this.isBuilt()) {
            super.prepareInstallers();
            this.setBuilt(true);
        }

    }

    /**
     * The no-VM-done flag guards prepareVmBuild, so a second call does nothing until the flag is
     * reset.
     */
    public void ensureVmBuild() throws IOException, BuildException {
        if (!this.getNoVmDone()) {
            this.prepareVmBuild();
            this.setNoVmDone(true);
        }

    }

    /**
     * Only IOException is caught here, and BuildException reaches the caller. On an I/O failure in
     * either step, FAILURE is reported for both the web and the CD no-VM outputs.
     */
    public void preBuildHook() throws IOException, BuildException {
        try {
            Calendar startTime;
            String label;
            String type;
            if (this.getWebEnabled()) {
                // The start time is taken before the status message, so the logged elapsed time
                // covers the whole web step.
                startTime = GregorianCalendar.getInstance();
                IAStatement webStatement = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildingCurInstaller"));
                webStatement.replaceToken("#OS#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.unixArchive"));
                webStatement.replaceToken("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb"));
                webStatement.replaceToken("#VMStatus#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWithoutVM"));
                this.getInstallerProject().showStatus(webStatement.toString() + "...");
                this.notifyMessage(webStatement.toString() + "...");
                if (this.getDebugEnabled()) {
                    this.getInstallerProject().prepareDirectory(this.getWebStage());
                }

                // This call also creates the CD archive when CD is enabled, and it sets the
                // skipped flag.
                this.buildMediaFiles();
                label = StringUtil.pad(IAResourceBundle.getValue("Designer.Build.BuildInstaller.unixArchive"), 16);
                type = IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb");
                // The status label is the padded platform label, then ": ", then the build type.
                this.getInstallerProject().logElapsedTime(BuildUtil.formatStatusLabel(label + ": " + type), startTime);
            }

            if (this.getCdEnabled()) {
                startTime = GregorianCalendar.getInstance();
                IAStatement cdStatement = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildingCurInstaller"));
                cdStatement.replaceToken("#OS#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.unixArchive"));
                cdStatement.replaceToken("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD"));
                cdStatement.replaceToken("#VMStatus#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWithoutVM"));
                this.getInstallerProject().showStatus(cdStatement.toString() + "...");
                this.notifyMessage(cdStatement.toString() + "...");
                if (this.getVmEnabled()) {
                    this.getInstallerProject().prepareDirectory(this.getCdStage());
                }

                // Whether media is actually rebuilt here depends on the skipped flag set during
                // the web step.
                this.buildCdMedia();
                label = StringUtil.pad(IAResourceBundle.getValue("Designer.Build.BuildInstaller.unixArchive"), 16);
                type = IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD");
                this.getInstallerProject().logElapsedTime(BuildUtil.formatStatusLabel(label + ": " + type), startTime);
            }
        } catch (IOException buildError) {
            Exception wrapped = new IOException("An I/O exception has occured: " + buildError.toString());
            wrapped.fillInStackTrace();
            this.notifyError(wrapped);
            buildError.printStackTrace();
            this.reportStatus(this.getBuildTarget().getPlatformType().getNoVmName(), this.getOutputName(), "FAILURE", this.getInstallerProject().getLastError());
            this.reportStatus(this.getBuildTarget().getPlatformType().getNoVmCdName(), this.getOutputName(), "FAILURE", this.getInstallerProject().getLastError());
        }

    }

    /**
     * Data archives are written first: the web one only in debug mode, with the platform VM code
     * and VM specs dir, and the CD one only when VM is enabled. The output archives are then
     * created from them. The web archive goes to isValidOutputName() and the CD archive to
     * buildTempPath().
     */
    private void buildMediaFiles() throws IOException, BuildException {
        if (this.getDebugEnabled()) {
            this.getWebInstallerData();
            this.getInstallerProject().writeArchive(this.getWebInstallerData(), 15, null, new ArchiveSpec(true, true, this.getBuildTarget().getPlatformType().getVmCode(), this.getVmSpecsDir()));
        }

        if (this.getVmEnabled()) {
            this.getCdInstallerData();
            this.getInstallerProject().writeArchive(this.getCdInstallerData(), 15, null, new ArchiveSpec(false, true));
        }

        BuildFile source;
        // Debug builds archive the freshly written web data. Otherwise the project's existing web
        // installer source is used.
        if (this.getWebEnabled()) {
            if (this.getDebugEnabled()) {
                source = this.getWebInstallerData();
            } else {
                source = this.getInstallerProject().getWebInstallerSource();
            }

            this.getInstallerProject().createArchive(source, this.isValidOutputName(), true, false, false);
        }

        if (this.getCdEnabled()) {
            // The CD data archive is used only if it was written above, which happens when VM is
            // enabled. Otherwise the project's CD source is used.
            if (this.getVmEnabled()) {
                source = this.getCdInstallerData();
            } else {
                source = this.getInstallerProject().getCdInstallerSource();
            }

            this.getInstallerProject().createArchive(source, this.buildTempPath(), false, false, false);
        }

        // Example: with web and CD enabled and VM disabled, the web step creates both archives and
        // sets this flag. buildCdMedia then still runs again, because CD is enabled without VM.
        // With VM enabled, the second pass is skipped.
        this.setSkipped(true);
    }

    /**
     * Runs buildMediaFiles if the web step has not already done so, or whenever CD is enabled
     * without VM.
     */
    public void buildCdMedia() throws IOException, BuildException {
        if (!this.getSkipped() || this.getCdEnabled() && !this.getVmEnabled()) {
            this.buildMediaFiles();
        }

    }
}
