/*
 * The build targets and distribution of the configuration being built, as custom code builders
 * see them (see BuildTargetSettings, BuildDistributionSettings).
 */
package unnamed;

import com.zerog.ia.api.pub.BuildDistributionSettings;
import com.zerog.ia.api.pub.BuildTargetSettings;
import com.zerog.ia.designer.build.BuildConfiguration;
import com.zerog.ia.designer.build.BuildDistribution;
import com.zerog.ia.designer.build.BuildTarget;
import com.zerog.ia.installer.BuildServices;

import java.util.Vector;

public class ZeroGBuildSettings
{
    /**
     * Fetched once, when the object is constructed; every later call reads this same
     * configuration.
     */
    private final BuildConfiguration configuration;

    public ZeroGBuildSettings(BuildServices services)
    {
        this.configuration = services.getBuildConfiguration();
    }

    /**
     * Returns one adapter per build target, in the configuration's order. Each adapter asks its
     * target on every call, so it shows later changes to that target rather than values copied
     * now. An empty target list gives an empty array.
     */
    public BuildTargetSettings[] getBuildTargetSettings()
    {
        Vector targets = configuration.getBuildTargets();
        BuildTargetSettings[] settings = new BuildTargetSettings[targets.size()];
        for (int i = 0; i < settings.length; i++)
        {
            // Declared final so that the anonymous class below captures this loop pass's target.
            final BuildTarget target = (BuildTarget) targets.elementAt(i);
            settings[i] = new BuildTargetSettings() {
                public String getPlatformName()
                {
                    return target.getPlatformType().getName();
                }

                public boolean isBuildWithVM()
                {
                    return target.getBuildWithVM();
                }

                public boolean isBuildWithoutVM()
                {
                    return target.getBuildNoVM();
                }

                public String getOutputDirectory()
                {
                    return target.getOutputDir();
                }
            };
        }
        return settings;
    }

    public BuildDistributionSettings getBuildDistributionSettings()
    {
        // The distribution object is taken from the configuration now, but its flags are read
        // again each time the returned settings are asked.
        final BuildDistribution distribution = configuration.getBuildDistribution();
        return new BuildDistributionSettings() {
            public boolean isWebInstaller()
            {
                return distribution.isWantWebInstaller();
            }

            public boolean isCdRomInstaller()
            {
                return distribution.isWantCdRomInstaller();
            }

            public boolean isMergeModule()
            {
                return distribution.isWantMergeModule();
            }
        };
    }
}
