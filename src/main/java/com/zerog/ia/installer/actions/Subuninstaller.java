/*
 * Runs an uninstaller found in the directory named by the command-line arguments, picking the file
 * by a platform-specific suffix. installSelf resolves the uninstaller path and sets the
 * global-registry flag from the current installer. It then delegates the run to the parent Exec,
 * waits out pending Windows operations, reloads the registry and may wait for a touch file.
 * getUninstallCommand builds the command line from a Java launcher prefix, the quoted path, an
 * uninstall argument and UI-mode arguments taken from uiMode. On macOS those UI-mode arguments are
 * written into the app bundles' Info.plist files instead.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.LifeCycleManager;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.magicfolders.SystemDriveRootMF;
import com.zerog.util.IAResourceBundle;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

import unnamed.HostContext;
import unnamed.DebugLog;
import unnamed.FileOperationFactory;
import unnamed.RegistryManager;
import unnamed.Platform;
import unnamed.StringUtil;
import unnamed.ActionRegistry;
import unnamed.InstallMode;
import unnamed.FileOperationException;

public class Subuninstaller
    extends Exec
{
    public static final String visualName = IAResourceBundle.getValue("Designer.Customizer.ASubinstaller.visualName");
    /**
     * Prepended to the variable-substituted argument text in getVisualNameSelf.
     */
    public static final String visualNamePrefix = visualName + ": ";
    /**
     * UI mode read by getUIModeArgs: 0 follows the running installer's mode, 1 gives "-i gui", 2
     * (the starting value) gives "-i silent", and any other value gives no arguments. It is
     * persisted as the serialized UIMode property.
     */
    private int uiMode = 2;

    public Subuninstaller()
    {
        // The wait flag is set through super because this class's own setWaitForProcess ignores
        // its argument.
        super.setWaitForProcess(true);
        super.setSuppressConsoleWindow(true);
    }

    public String getVisualNameSelf()
    {
        String s = getCommandLineArgs();
        // A null or blank argument falls back to Exec.defaultCommandLine before substitution, so
        // the label shows the default command line instead of an empty suffix.
        if(s == null || s.trim().equals(""))
            s = Exec.defaultCommandLine;
        return (new StringBuffer()).append(visualNamePrefix).append(InstallPiece.variableFacade.substitute(s)).toString();
    }

    public static boolean canBeDisplayed()
    {
        // Every placement check in this class, and hasInstallPermissions, depends only on whether
        // the active host context is supported.
        return HostContext.isSupported(HostContext.activeContext);
    }

    public boolean hasInstallPermissions()
    {
        return HostContext.isSupported(HostContext.activeContext);
    }

    public static boolean canBePreAction()
    {
        return HostContext.isSupported(HostContext.activeContext);
    }

    public static boolean canBePostAction()
    {
        return HostContext.isSupported(HostContext.activeContext);
    }

    public static String[] getSerializableProperties()
    {
        // "UIMode" pairs with getUIMode/setUIMode, so the chosen mode is stored with the other
        // properties.
        return (new String[] {
            "commandLineArgs", "showIndeterminateDialog", "dialogLabel", "showPleaseWaitPanel", "stdoutVar", "stderrVar", "exitCodeVar", 
            "UIMode"
        });
    }

    public boolean getWaitForProcess()
    {
        // Pinned to true, and the setter below does nothing, so no stored or designer value can
        // make the run asynchronous.
        return true;
    }

    public void setWaitForProcess(boolean flag)
    {
    }

    public String[] getExternalizedProperties()
    {
        // The dialog label is externalized only when the inherited dialog flag is on.
        if(dialogEnabled)
            return (new String[] {
                "dialogLabel", "commandLineArgs"
            });
        else
            return (new String[] {
                "commandLineArgs"
            });
    }

    public static boolean canBePreUninstallAction()
    {
        return HostContext.isSupported(HostContext.activeContext);
    }

    public static boolean canBePostUninstallAction()
    {
        return HostContext.isSupported(HostContext.activeContext);
    }

    public IAStatus installSelf()
        throws Exception
    {
        IAStatus iastatus1;
        IAStatus iastatus;
        // Overall status at level 95 that collects the child run's status; it is returned only
        // when the uninstaller exists.
        iastatus1 = new IAStatus(this, 95);
        String s = getUninstallerPath();
        // A missing uninstaller is reported at level 97 and nothing is run.
        if(s == null || !(new File(s)).exists())
        {
            DebugLog.debug("returning because null path or file does not exist");
            iastatus = new IAStatus(this, "No uninstaller existed in the directory", 97);
        } else
        {
        	// With no entries in LifeCycleManager.installers, the flag comes from this piece's own
        	// installer; otherwise it comes from the installer IAStatusLog reports. The same count
        	// picks the installer for the registry reload below.
        	int i=LifeCycleManager.installers.size();
            if(i <= 0)
                RegistryManager.getInstance().setUpdateGlobalRegistry(!((InstallPiece) this).installer.getNotUpdateGlobalRegistry());
            else
                RegistryManager.getInstance().setUpdateGlobalRegistry(!IAStatusLog.getInstaller().getNotUpdateGlobalRegistry());
            IAStatus iastatus2 = super.installSelf();
            iastatus1.addStatus(iastatus2);
            // The total wait is capped at about 300 seconds, after which the code moves on to the
            // reload whether or not the state cleared.
            if(Platform.isWindows && Platform.isPending(0))
            {
                // Poll every 10 seconds, at most 30 times, until the pending state clears
                byte byte0 = 30;
                for(int j = 1; j <= byte0; j++)
                {
                    Thread.sleep(10000L);
                    if(!Platform.isPending(0))
                        break;
                }

            }
            // Re-reads the registry once the child has run. A merge module reloads everything;
            // otherwise the reload targets the chosen installer and is told whether this action is
            // one of its pre-install actions.
            if(LifeCycleManager.isMergeModule())
                RegistryManager.getInstance().reload(true);
            else
            if(i <= 0)
                RegistryManager.getInstance().reloadFor(getInstaller(), ((InstallPiece) this).installer.getPreInstallActions().contains(this));
            else
                RegistryManager.getInstance().reloadFor(IAStatusLog.getInstaller(), IAStatusLog.getInstaller().getPreInstallActions().contains(this));
            // Only a child status at level 99 triggers the touch-file wait.
            if(iastatus2.getSuccessLevel() == 99)
                waitForTouchFile();
            iastatus = iastatus1;
        }
        return iastatus;
    }

    public void setUIMode(int i)
    {
        uiMode = i;
    }

    public int getUIMode()
    {
        return uiMode;
    }

    /**
     * On native Windows runs, blocks until ZGtouch.txt under the SystemDriveRootMF folder's path
     * is gone, checking once a second for at most 30 tries. It returns at once if the file is
     * absent. An interrupted sleep is ignored but still counts as a try, because the counter rises
     * before sleeping.
     */
    private void waitForTouchFile()
    {
        if(!Platform.isWindows)
            return;
        if(Platform.isJavaOnly())
            return;
        int i = 0;
        int j = 30;
        SystemDriveRootMF systemdriverootmf = (SystemDriveRootMF)MagicFolder.get(157);
        File file = new File(systemdriverootmf.getPath(), "ZGtouch.txt");
        do
        {
            if(i >= j)
                break;
            if(!file.exists())
                return;
            try
            {
                i++;
                Thread.sleep(1000L);
            }
            catch(InterruptedException interruptedexception) { }
        } while(true);
    }

    @Override
    public String getUninstallCommand()
    {
        String s;
        // On macOS the UI-mode arguments are patched into the Info.plist of the first .app in the
        // argument directory and of the first .app inside its Contents/Resources. The command line
        // built below omits them.
        if(Platform.isMacOSX)
        {
            File childPlist = null;
            File resourcePlist = null;
        	String uninstallerItemName = getCommandLineArgs();
            childPlist = new File(findFileWithSuffix(uninstallerItemName, ".app"), "Contents/Info.plist");
            if(childPlist != null && childPlist.exists())
                patchInfoPlist(childPlist);
            uninstallerItemName = findFileWithSuffix(uninstallerItemName, ".app");
            // Descends into the outer bundle's Contents/Resources to find the nested .app whose
            // plist is patched next.
            uninstallerItemName = (new StringBuffer()).append(uninstallerItemName).append("/Contents/Resources/").toString();
            uninstallerItemName = findFileWithSuffix(uninstallerItemName, ".app");
            resourcePlist = new File(uninstallerItemName, "Contents/Info.plist");
            if(resourcePlist != null && resourcePlist.exists())
                patchInfoPlist(resourcePlist);
            s = (new StringBuffer()).append(getJavaCommand()).append(" ").append("\"").append(getUninstallerPath()).append("\"").append(getUninstallArg()).toString();
        } else
        {
            s = (new StringBuffer()).append(getJavaCommand()).append(" ").append("\"").append(getUninstallerPath()).append("\"").append(getUninstallArg()).append(" ").append(getUIModeArgs()).toString();
        }
        DebugLog.debug((new StringBuffer()).append("Attempting uninstall execution: ").append(s).toString());
        return s;
    }

    /**
     * Buffers the whole plist and appends the current UI-mode arguments to the
     * lax.command.line.args value; for example, <string>-x</string> becomes <string>-x -i
     * silent</string> when uiMode is 2. A read error or an unparsable value line stops the method
     * before anything is written.
     */
    private void patchInfoPlist(File file)
    {
        // The English locale keeps the lowercase match independent of the default locale's casing
        // rules.
        Locale locale = Locale.ENGLISH;
        if(!Platform.isMacOSX)
            throw new RuntimeException("this method was called on an invalid platform, and should not happen.");
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        BufferedReader bufferedreader = null;
        try
        {
            bufferedreader = new BufferedReader(new FileReader(file));
            String s;
            while((s = bufferedreader.readLine()) != null) 
            {
                // The value is expected on the line after the matching key. The key line is
                // re-emitted in a fixed form, losing its original indentation.
                if(s.toLowerCase(locale).indexOf("lax.command.line.args") > -1)
                {
                    s = bufferedreader.readLine();
                    int i = s.indexOf("<string>");
                    int j = s.indexOf("</string>");
                    // The start index is moved past "<string>" inside the test. For "
                    // <string>abc</string>", start becomes 10, end is 13 and the value is "abc".
                    // An empty value (end equal to start) counts as a parse error.
                    if(i == -1 || j == -1 || j <= (i += "<string>".length()))
                    {
                        DebugLog.error((new StringBuffer()).append("parse error on '").append(s).append("', start=").append(i).append(", end=").append(j).toString());
                        return;
                    }
                    String s1 = s.substring(i, j);
                    String s2 = (new StringBuffer()).append(s1).append(" ").append(getUIModeArgs()).toString();
                    bytearrayoutputstream.write("<key>lax.command.line.args</key>\n".getBytes());
                    bytearrayoutputstream.write((new StringBuffer()).append("<string>").append(s2).append("</string>\n").toString().getBytes());
                } else
                {
                    // Other lines are copied with a "\n" terminator, and all bytes use the
                    // platform default charset.
                    bytearrayoutputstream.write(s.getBytes());
                    bytearrayoutputstream.write("\n".getBytes());
                }
            }
        }
        catch(IOException ioexception)
        {
            DebugLog.error((new StringBuffer()).append(ioexception.getClass().getName()).append(": '").append(ioexception.getMessage()).append("', while reading info.plist. can not continue.").toString());
            return;
        }
        finally
        {
            if(bufferedreader != null)
                try
                {
                    bufferedreader.close();
                }
                catch(IOException ioexception1)
                {
                    System.err.println((new StringBuffer()).append(ioexception1.getClass().getName()).append(": ").append(ioexception1.getMessage()).toString());
                }
        }
        File file1 = null;
        try
        {
            // The original is moved to a .bak sibling before the new content is written. On a
            // write failure the backup is renamed back, and any backup still present afterwards is
            // deleted.
            file1 = new File((new StringBuffer()).append(file.getPath()).append(".bak").toString());
            (new File(file.getPath())).renameTo(file1);
            FileOperationFactory.getInstance().create(file.getPath()).write(new ByteArrayInputStream(bytearrayoutputstream.toByteArray()));
        }
        catch(FileOperationException fileserviceexception)
        {
            DebugLog.error((new StringBuffer()).append(fileserviceexception.getClass().getName()).append(": '").append(fileserviceexception.getMessage()).append("', rolling back to original info.plist").toString());
            if(file1 != null)
                (new File(file1.getPath())).renameTo(file);
        }
        finally
        {
            if(file1 != null && file1.exists())
                file1.delete();
        }
    }

    /**
     * Platforms are checked in this order: Java-only (uninstaller.jar), macOS (.app mapped to its
     * executable), Windows (.exe), Unix (.lax), and uninstaller.jar otherwise. Null means nothing
     * matched.
     */
    private String getUninstallerPath()
    {
    	String uninstallerItemName = getCommandLineArgs();
    	String uninstallerPath;
        if(Platform.isJavaOnly())
            uninstallerPath = findFileWithSuffix(uninstallerItemName, "uninstaller.jar");
        else
        if(Platform.isMacOSX)
            uninstallerPath = getMacExecutablePath(findFileWithSuffix(uninstallerItemName, ".app"));
        else
        if(Platform.isWindows)
            uninstallerPath = findFileWithSuffix(uninstallerItemName, ".exe");
        else
        if(Platform.isUnix)
        {
            uninstallerPath = findFileWithSuffix(uninstallerItemName, ".lax");
            if(uninstallerPath == null)
                return null;
            // Drops the 4-character ".lax" suffix, so "/opt/u/Uninstall.lax" gives
            // "/opt/u/Uninstall".
            uninstallerPath = uninstallerPath.substring(0, uninstallerPath.length() - 4);
        } else
        {
            uninstallerPath = findFileWithSuffix(uninstallerItemName, "uninstaller.jar");
        }
        return uninstallerPath;
    }

    /**
     * Builds the path under Contents/MacOS from the bundle's last segment. For "/a/U.app", the
     * segment taken is "/U" (slash kept, 4-character suffix dropped), appended after
     * "/Contents/MacOS/".
     */
    private String getMacExecutablePath(String s)
    {
        if(s == null)
            return null;
        String s1 = "";
        int i = s.lastIndexOf("/");
        if(i != -1)
            s1 = s.substring(i, s.length() - 4);
        else
            s1 = s.substring(0, s.length() - 4);
        return (new StringBuffer()).append(s).append("/Contents/MacOS/").append(s1).toString();
    }

    private String getUIModeArgs()
    {
        String s;
        switch(uiMode)
        {
        case 0: // '\0'
            s = getDefaultUIModeArgs();
            break;

        case 1: // '\001'
            s = "-i gui";
            break;

        case 2: // '\002'
            s = "-i silent";
            break;

        default:
            s = "";
            break;
        }
        return s;
    }

    /**
     * Mode 0 mirrors the running installer: GUI mode passes "-i gui", and any other mode passes
     * "-i silent".
     */
    private String getDefaultUIModeArgs()
    {
        String s;
        if(InstallMode.isGuiMode())
            s = "-i gui";
        else
            s = "-i silent";
        return s;
    }

    /**
     * Substitutes installer variables in the directory, then returns the absolute path of the
     * first listed entry whose name ends with the suffix. The listing order comes from File.list
     * and is not guaranteed. Null comes back when the directory cannot be listed or nothing
     * matches.
     */
    private String findFileWithSuffix(String dirPath, String fileSuffix)
    {
        dirPath = VariableManager.getInstance().substitute(dirPath);
        File file = new File(dirPath);
        String as[] = file.list();
        java.io.File file1 = null;
        for(int i = 0; as != null && i < as.length; i++)
        {
            if(!as[i].endsWith(fileSuffix))
                continue;
            file1 = new File(file, as[i]);
            break;
        }

        if(file1 != null)
            return file1.getAbsolutePath();
        else
            return null;
    }

    /**
     * Only Java-only platforms get a prefix: either java from the PATH or the quoted java binary
     * under the running JVM's java.home. Both end in -classpath, so the quoted path that follows
     * is taken as the class path.
     */
    private String getJavaCommand()
    {
        if(!Platform.isJavaOnly())
            return "";
        if(Platform.useJavaFromPath)
            return "java -classpath";
        String s = System.getProperty("java.home");
        File file = new File(s, "bin");
        File file1 = new File(file, "java");
        return (new StringBuffer()).append("\"").append(file1.getAbsolutePath()).append("\"").append(" -classpath ").toString();
    }

    private String getUninstallArg()
    {
        // Java-only runs add " uninstall" after the class path; native launchers get nothing.
        if(Platform.isJavaOnly())
            return " uninstall";
        else
            return "";
    }

    @Override
    public boolean requiresRestart()
    {
        return false;
    }

    public String getLogDescription()
    {
        // Pads the localized description to 26 characters, so the raw arguments line up in the
        // install log.
        return (new StringBuffer()).append(StringUtil.pad(IAResourceBundle.getValue("Installer.installLog.subuninstaller.description"), 26)).append(getCommandLineArgs()).toString();
    }

    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError, keeping the original as its cause.
     */
    public static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    static 
    {
        // Registers this action with its display name and icon when the class loads, caching the
        // Class object in subuninstallerClass.
        ActionRegistry.register(com.zerog.ia.installer.actions.Subuninstaller.subuninstallerClass == null ? (com.zerog.ia.installer.actions.Subuninstaller.subuninstallerClass = classForName("com.zerog.ia.installer.actions.Subuninstaller")) : com.zerog.ia.installer.actions.Subuninstaller.subuninstallerClass, visualName, "com/zerog/ia/designer/images/actions/ExecCommand.png");
    }

    /**
     * Declared without an initializer, so the value the static block stores is not reset by later
     * static initialization.
     */
    public static Class subuninstallerClass;
}
