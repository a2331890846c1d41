package unnamed;

import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.util.IAResourceBundle;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class ZeroGUnixArchiveBuilder extends ZeroGUnixInstallerBuilder {
    private boolean built;

    public ZeroGUnixArchiveBuilder(BuildTarget target, String name, ZeroGBuildContext context, ZeroGFile directory) {
        super(target, name, context, directory);
    }

    public ZeroGFile resolveFile(ZeroGFile file) {
        return file;
    }

    public void buildIfNeeded() throws IOException, ZeroGBuildException {
        if (!this.getVmDone() || this.getBuildTarget().isVMSpecsApplicable()) {
            this.preBuildHook();
            this.setVmDone(true);
        }

    }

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

    public void prepareInstallers() {
        if (!this.isBuilt()) {
            super.prepareInstallers();
            this.setBuilt(true);
        }

    }

    public void buildSupportFiles() throws IOException, ZeroGBuildException {
        if (!this.getNoVmDone()) {
            this.prepareVmBuild();
            this.setNoVmDone(true);
        }

    }

    public void preBuildHook() throws IOException, ZeroGBuildException {
        try {
            Calendar startTime;
            String label;
            String type;
            if (this.getWebEnabled()) {
                startTime = GregorianCalendar.getInstance();
                IAStatement webStatement = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildingCurInstaller"));
                webStatement.replaceToken("#OS#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.unixArchive"));
                webStatement.replaceToken("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb"));
                webStatement.replaceToken("#VMStatus#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWithoutVM"));
                this.getInstallerProject().showProgress(webStatement.getText() + "...");
                this.notifyMessage(webStatement.getText() + "...");
                if (this.getDebugEnabled()) {
                    this.getInstallerProject().createDirectory(this.getWebStage());
                }

                this.buildMediaFiles();
                label = ZeroGStringUtil.pad(IAResourceBundle.getValue("Designer.Build.BuildInstaller.unixArchive"), 16);
                type = IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWeb");
                this.getInstallerProject().logElapsedTime(ZeroGBuildStatus.formatLabel(label + ": " + type), startTime);
            }

            if (this.getCdEnabled()) {
                startTime = GregorianCalendar.getInstance();
                IAStatement cdStatement = new IAStatement(IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildingCurInstaller"));
                cdStatement.replaceToken("#OS#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.unixArchive"));
                cdStatement.replaceToken("#Type#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD"));
                cdStatement.replaceToken("#VMStatus#", IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildWithoutVM"));
                this.getInstallerProject().showProgress(cdStatement.getText() + "...");
                this.notifyMessage(cdStatement.getText() + "...");
                if (this.getVmEnabled()) {
                    this.getInstallerProject().createDirectory(this.getCdStage());
                }

                this.buildCdMedia();
                label = ZeroGStringUtil.pad(IAResourceBundle.getValue("Designer.Build.BuildInstaller.unixArchive"), 16);
                type = IAResourceBundle.getValue("Designer.Build.BuildInstaller.buildCD");
                this.getInstallerProject().logElapsedTime(ZeroGBuildStatus.formatLabel(label + ": " + type), startTime);
            }
        } catch (IOException buildError) {
            Exception wrapped = new IOException("An I/O exception has occured: " + buildError.toString());
            wrapped.fillInStackTrace();
            this.notifyError(wrapped);
            buildError.printStackTrace();
            this.reportStatus(this.getBuildTarget().getPlatformType().getWebStatusKey(), this.getOutputName(), "FAILURE", this.getInstallerProject().getFailureMessage());
            this.reportStatus(this.getBuildTarget().getPlatformType().getCdStatusKey(), this.getOutputName(), "FAILURE", this.getInstallerProject().getFailureMessage());
        }

    }

    private void buildMediaFiles() throws IOException, ZeroGBuildException {
        if (this.getDebugEnabled()) {
            this.getWebInstallerData();
            this.getInstallerProject().buildArchive(this.getWebInstallerData(), 15, null, new ZeroGArchiveOptions(true, true, this.getBuildTarget().getPlatformType().getArchiveType(), this.getVmSpecsDir()));
        }

        if (this.getVmEnabled()) {
            this.getCdInstallerData();
            this.getInstallerProject().buildArchive(this.getCdInstallerData(), 15, null, new ZeroGArchiveOptions(false, true));
        }

        ZeroGFile source;
        if (this.getWebEnabled()) {
            if (this.getDebugEnabled()) {
                source = this.getWebInstallerData();
            } else {
                source = this.getInstallerProject().getDefaultWebData();
            }

            this.getInstallerProject().buildLauncher(source, this.isValidOutputName(), true, false, false);
        }

        if (this.getCdEnabled()) {
            if (this.getVmEnabled()) {
                source = this.getCdInstallerData();
            } else {
                source = this.getInstallerProject().getDefaultCdData();
            }

            this.getInstallerProject().buildLauncher(source, this.buildTempPath(), false, false, false);
        }

        this.setSkipped(true);
    }

    public void buildCdMedia() throws IOException, ZeroGBuildException {
        if (!this.getSkipped() || this.getCdEnabled() && !this.getVmEnabled()) {
            this.buildMediaFiles();
        }

    }
}
