/*
 * Describes BuildTarget to the script bean machinery: the bean descriptor names the BuildTarget
 * class, and getScriptProperties lists the BuildTarget properties handled as script data.
 */
package com.zerog.ia.designer.build;

import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

public class BuildTargetBeanInfo extends SimpleScriptBeanInfo
{
    private static String[] serializedProperties;
    public static Class buildTargetClass;

    public BeanDescriptor getBeanDescriptor() {
        // Loads BuildTarget by name on the first call and reuses the cached Class afterwards.
        return new BeanDescriptor((BuildTargetBeanInfo.buildTargetClass == null) ? (BuildTargetBeanInfo.buildTargetClass = loadClass("com.zerog.ia.designer.build.BuildTarget")) : BuildTargetBeanInfo.buildTargetClass);
    }

    @Override
    public String[] getScriptProperties() {
        return BuildTargetBeanInfo.serializedProperties;
    }

    public static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // A missing class becomes an unchecked NoClassDefFoundError carrying the
            // ClassNotFoundException as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    static {
        // Each name matches a getter and setter pair on BuildTarget; the boolean ones have both is
        // and get forms there.
        BuildTargetBeanInfo.serializedProperties = new String[] { "type", "outputDir", "buildNoVM", "buildWithVM", "bundledVM", "withoutVmSearchOption", "withVMSearchOption", "withoutVmSearchForVmIfNotFoundDownloadUrl", "withoutVmDirectDownloadUrl", "win32InstallerLauncherType", "jvmResolutionFileSpecs", "md5CheckHash_search_notFound_download", "md5CheckHash_dontSearch_download", "md5CheckApplicable_search_notFound_download", "md5CheckApplicable_dontSearch_download" };
    }
}
