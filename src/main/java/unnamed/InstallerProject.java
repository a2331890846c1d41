/*
 * The project being built, as the platform builders see it: the loaded project (its Installer),
 * the folders of the build, the installer data archives shared by the builders, the runnable
 * installer archive, and the state of the build (status, errors, timings, results). The build
 * code also calls it InstallerAdapter, BuildContext and ZeroGBuildContext.
 *
 * Layout of an installer archive (install.jar, and the archive inside install.bin), as
 * com.zerog.ia.installer.Main reads it (the jar that holds the script is the resource archive):
 *   META-INF/MANIFEST.MF            Main-Class: com.zerog.ia.installer.Main
 *   the runtime classes             those ActionOptimizer keeps
 *   InstallScript.iap_xml           the project, written by ScriptWriter
 *   the resources                   each file of the project under its
 *                                   FileAction.makeZipArchivePath() name
 * The installer data archive (InstallerData/Execute.zip) holds the script and the resources;
 * beside it, Disk1/InstData/Resource1.zip holds the resources for the CD media.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildConfiguration;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Builder;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.HierarchicalScriptObject;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.Subinstaller;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.resources.ZGBuildOutputStream;
import com.zerog.util.IAResourceBundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class InstallerProject implements BuildServices
{
    public static final String SCRIPT_ENTRY = "InstallScript.iap_xml";
    public static final String MAIN_CLASS = "com.zerog.ia.installer.Main";

    private final Installer installer;
    private final File projectFile;
    private BuildConfiguration configuration;
    private BuildFile buildDir;
    private boolean building = true;
    private boolean buildSuccessful = true;
    private String lastError;
    private int exitCode = 0;
    private final BuildSummary buildSummary = new BuildSummary();
    private final Properties buildProperties = new Properties();
    private BuildSettings buildSettings = new BuildSettings();
    private final Vector addedFiles = new Vector();
    private final Vector targetFiles = new Vector();
    private boolean buildersRun = false;
    private int errorsBefore; // the errors BuildMessages held when this build began

    public InstallerProject(Installer installer, File projectFile)
    {
        this.installer = installer;
        this.projectFile = projectFile;
    }

    public Installer getInstaller()
    {
        return installer;
    }

    public String getProjectPath()
    {
        return projectFile.getAbsolutePath();
    }

    public String getProjectFilename()
    {
        return projectFile.getName();
    }

    /** A build begins: it builds the project as it stands, in a build folder of its own. */
    public void setConfiguration(BuildConfiguration configuration)
    {
        this.configuration = configuration;
        buildDir = null;
        buildersRun = false;
        addedFiles.clear();
        targetFiles.clear();
        buildSuccessful = true;
        exitCode = 0;
        errorsBefore = BuildMessages.getInstance().getErrors().size();
    }

    /** The work folder of this build (a new folder under the temporary folder). */
    public synchronized BuildFile getBuildDir()
    {
        if (buildDir == null)
        {
            buildDir = new BuildFile(System.getProperty("java.io.tmpdir"), "IABuild" + System.currentTimeMillis());
            buildDir.mkdirs();
        }
        return buildDir;
    }

    public BuildFile getTempDir()
    {
        return getBuildDir();
    }

    public BuildFile getWebBuildDir()
    {
        return new BuildFile(getBuildDir(), "web");
    }

    public BuildFile getCdBuildDir()
    {
        return new BuildFile(getBuildDir(), "cd");
    }

    /** The folder of the files the builders copy (launcher stubs, helpers, VM packs). */
    public static File getResourceDir()
    {
        return GlobalSettings.getResourceDir();
    }

    public File getWebVmRoot()
    {
        return new File(getResourceDir(), "platforms");
    }

    public File getCdVmRoot()
    {
        return new File(getResourceDir(), "platforms");
    }

    public File getVmSpecRoot()
    {
        return new File(getResourceDir(), "platforms");
    }

    public File getWebTemplateRoot()
    {
        return new File(getResourceDir(), "templates");
    }

    public File getCdTemplateRoot()
    {
        return new File(getResourceDir(), "templates");
    }

    /** The CD folder of the build output. */
    public File getCdOutputDir()
    {
        return new File(configuration.getBuildOutputLocation(), "CDROM_Installers");
    }

    /** Where the shared web installer data is written. */
    public BuildFile getWebArchive()
    {
        return new BuildFile(getWebBuildDir().getPath() + File.separator + "InstallerData", "Execute.zip");
    }

    /** Where the shared CD installer data is written. */
    public BuildFile getCdArchive()
    {
        return new BuildFile(getCdBuildDir().getPath() + File.separator + "InstallerData", "Execute.zip");
    }

    /** The shared web installer data, written on first use. */
    public BuildFile getWebInstallerSource()
    {
        BuildFile data = getWebArchive();
        if (!data.exists())
        {
            writeArchive(data, 15, null, new ArchiveSpec(true, false));
        }
        return data;
    }

    /** The shared CD installer data, written on first use. */
    public BuildFile getCdInstallerSource()
    {
        BuildFile data = getCdArchive();
        if (!data.exists())
        {
            writeArchive(data, 15, null, new ArchiveSpec(false, false));
        }
        return data;
    }

    /** The resource archive of a disk, beside the installer data archive. */
    public BuildFile getMediaFile(File data, int disk)
    {
        return new BuildFile(data.getParent() + File.separator + "Disk" + disk + File.separator + "InstData", "Resource" + disk + ".zip");
    }

    /**
     * Writes the installer data archive: the install script, the resource archive (also kept as
     * a file beside it, see getMediaFile), the JVM spec files of the spec folder and the extra
     * files given.
     */
    public void writeArchive(File target, int kind, String outputName, ArchiveSpec spec)
    {
        try
        {
            writeArchiveFile(target, spec);
        }
        catch (IOException e)
        {
            reportError(e, "Could not write the installer data " + target);
        }
    }

    private void writeArchiveFile(File target, ArchiveSpec spec) throws IOException
    {
        target.getParentFile().mkdirs();
        File resources = getMediaFile(target, 1);
        writeResourceArchive(resources);
        writeText(new File(target.getParentFile(), "InstalledMedias.properties"), "1=" + UniqueNames.next(1L) + "\n");
        writeText(new File(target.getParentFile(), "MediaFiles.properties"), MediaLayout.getMediaPath(1L) + "Resource1.zip=1\n");
        java.io.ByteArrayOutputStream script = new java.io.ByteArrayOutputStream();
        try
        {
            ScriptWriter.writeInstallPiece(installer, script);
        }
        catch (Exception e)
        {
            throw new IOException("Could not write the install script: " + e, e);
        }
        ZGBuildOutputStream out = new ZGBuildOutputStream(new FileOutputStream(target));
        try
        {
            out.putNextEntry(new ZipEntry(SCRIPT_ENTRY));
            out.write(script.toByteArray());
            out.closeEntry();
            zipInstallTree(out);
            File specs = spec == null ? null : spec.getVmSpecsDir();
            File[] files = specs == null ? null : specs.listFiles();
            for (int i = 0; files != null && i < files.length; i++)
            {
                if (files[i].isFile())
                {
                    addFile(out, files[i], "jvmspecs/" + files[i].getName());
                }
            }
        }
        finally
        {
            out.close();
        }
    }

    /** The resource archive: every file action of the install tree zips its source into it. */
    public void writeResourceArchive(File target) throws IOException
    {
        target.getParentFile().mkdirs();
        ZGBuildOutputStream out = new ZGBuildOutputStream(new FileOutputStream(target));
        try
        {
            zipInstallTree(out);
        }
        finally
        {
            out.close();
        }
    }

    /** Each file action of the pre-install actions, the install tree and the post-install actions zips its source. */
    private void zipInstallTree(ZGBuildOutputStream out)
    {
        Hashtable cache = new Hashtable();
        Set seen = new HashSet();
        zipPieces(installer.getPreInstallActions().elements(), out, cache, seen);
        zipPieces(installer, out, cache, seen);
        zipPieces(installer.getPostInstallActions().elements(), out, cache, seen);
        for (int i = 0; i < addedFiles.size(); i++)
        {
            Object[] added = (Object[]) addedFiles.elementAt(i);
            File file = (File) added[0];
            String folder = (String) added[1];
            String name = folder == null || folder.equals("") ? file.getName() : PathUtil.normalizeEntryName(folder, null, true) + "/" + file.getName();
            try
            {
                out.addEntry(new BuildEntry(name, ZipEntry.DEFLATED, -1L, file.getPath()), true);
            }
            catch (IOException e)
            {
                reportError(e, "Could not add " + file);
            }
        }
    }

    /**
     * Runs the builder of each piece of the install tree (com.zerog.ia.builder.<class>Builder,
     * where there is one), once before the installers are built; files read their sizes first.
     */
    public void runBuilders()
    {
        if (buildersRun)
        {
            return;
        }
        buildersRun = true;
        Vector pieces = new Vector();
        collectPieces(installer.getPreInstallActions().elements(), pieces);
        collectPieces(installer.getVisualChildren(), pieces);
        collectPieces(installer.getPostInstallActions().elements(), pieces);
        for (int i = 0; i < pieces.size(); i++)
        {
            InstallPiece piece = (InstallPiece) pieces.elementAt(i);
            if (piece instanceof FileAction && ((FileAction) piece).shouldUpdatePiece())
            {
                ((FileAction) piece).updatePieceSelf(); // a file records its size for the disk space check
            }
            Builder builder;
            try
            {
                builder = (Builder) Class.forName("com.zerog.ia.builder." + piece.getClass().getSimpleName() + "Builder").newInstance();
            }
            catch (Exception e)
            {
                continue;
            }
            builder.build(this, piece);
        }
    }

    private static void collectPieces(Enumeration e, Vector pieces)
    {
        while (e != null && e.hasMoreElements())
        {
            Object piece = e.nextElement();
            if (piece instanceof InstallPiece && !pieces.contains(piece))
            {
                pieces.addElement(piece);
                collectPieces(((InstallPiece) piece).getVisualChildren(), pieces);
            }
        }
    }

    private void zipPieces(Enumeration pieces, ZGBuildOutputStream out, Hashtable cache, Set seen)
    {
        while (pieces != null && pieces.hasMoreElements())
        {
            Object piece = pieces.nextElement();
            if (piece instanceof HierarchicalScriptObject)
            {
                zipPieces((HierarchicalScriptObject) piece, out, cache, seen);
            }
        }
    }

    private void zipPieces(HierarchicalScriptObject piece, ZGBuildOutputStream out, Hashtable cache, Set seen)
    {
        if (piece == null || !seen.add(piece))
        {
            return;
        }
        if (piece instanceof FileAction)
        {
            ((FileAction) piece).zipTo(out, cache);
        }
        if (piece instanceof Subinstaller)
        {
            ((Subinstaller) piece).zipTo(out, cache); // its merge module
        }
        if (piece instanceof CreateShortcut && ((CreateShortcut) piece).getShortcutIcon() != null)
        {
            ((CreateShortcut) piece).getShortcutIcon().writeIcons(out, cache); // the shortcut's icons
        }
        for (Enumeration e = piece.getVisualChildren(); e != null && e.hasMoreElements();)
        {
            Object child = e.nextElement();
            if (child instanceof HierarchicalScriptObject)
            {
                zipPieces((HierarchicalScriptObject) child, out, cache, seen);
            }
        }
    }

    /**
     * Writes the runnable installer archive from installer data: a manifest that starts the
     * installer runtime, the runtime classes, and the entries of the data archive.
     */
    public void createArchive(File data, File target, boolean web, boolean executable, boolean compress) throws IOException
    {
        target.getAbsoluteFile().getParentFile().mkdirs();
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, MAIN_CLASS);
        JarOutputStream out = new JarOutputStream(new FileOutputStream(target), manifest);
        Set names = new HashSet();
        names.add("META-INF/MANIFEST.MF");
        try
        {
            addRuntimeClasses(out, names, data);
            ZipInputStream in = new ZipInputStream(new FileInputStream(data));
            try
            {
                for (ZipEntry e; (e = in.getNextEntry()) != null;)
                {
                    if (names.add(e.getName()))
                    {
                        out.putNextEntry(new JarEntry(e.getName()));
                        StreamUtil.pipe(in, out, false, false);
                        out.closeEntry();
                    }
                }
            }
            finally
            {
                in.close();
            }
        }
        finally
        {
            out.close();
        }
    }

    /**
     * The classes and resources of the running tool that the installer runtime needs: in the
     * packages ActionOptimizer screens, those it keeps for the classes the script names.
     */
    private void addRuntimeClasses(JarOutputStream out, Set names, File data) throws IOException
    {
        File home;
        try
        {
            home = new File(InstallerProject.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        }
        catch (URISyntaxException e)
        {
            throw new IOException("Cannot find the runtime classes: " + e);
        }
        ActionOptimizer optimizer = ActionOptimizer.getInstance();
        registerScriptClasses(optimizer, data);
        if (home.isDirectory())
        {
            addTree(out, names, home, "", optimizer);
        }
        else
        {
            addJar(out, names, home, optimizer);
        }
        for (int i = 0; i < RUNTIME_LIBRARIES.length; i++)
        {
            File library;
            try
            {
                library = new File(Class.forName(RUNTIME_LIBRARIES[i], false, InstallerProject.class.getClassLoader()).getProtectionDomain().getCodeSource().getLocation().toURI());
            }
            catch (Exception e)
            {
                throw new IOException("Cannot find the runtime library of " + RUNTIME_LIBRARIES[i] + ": " + e);
            }
            if (library.isFile())
            {
                addJar(out, names, library, optimizer);
            }
        }
    }

    /**
     * A class of each outside library the installer runtime calls (archives, SFTP, IBM i): the
     * library's jar goes into the installer.
     */
    private static final String[] RUNTIME_LIBRARIES = {
        "org.apache.commons.compress.archivers.tar.TarArchiveInputStream", "org.tukaani.xz.XZInputStream",
        "org.apache.commons.io.IOUtils", "org.apache.commons.lang3.StringUtils", "org.apache.commons.codec.binary.Hex",
        "com.jcraft.jsch.JSch", "com.ibm.as400.access.AS400",
    };

    private static void addJar(JarOutputStream out, Set names, File file, ActionOptimizer optimizer) throws IOException
    {
        JarFile jar = new JarFile(file);
        try
        {
            for (Enumeration e = jar.entries(); e.hasMoreElements();)
            {
                JarEntry entry = (JarEntry) e.nextElement();
                if (!entry.isDirectory() && !entry.getName().startsWith("META-INF/") && isNeeded(optimizer, entry.getName()) && names.add(entry.getName()))
                {
                    out.putNextEntry(new JarEntry(entry.getName()));
                    InputStream in = jar.getInputStream(entry);
                    try
                    {
                        StreamUtil.pipe(in, out, false, false);
                    }
                    finally
                    {
                        in.close();
                    }
                    out.closeEntry();
                }
            }
        }
        finally
        {
            jar.close();
        }
    }

    /**
     * Registers with the optimizer, for this archive, the action and rule classes that the script
     * of the data archive names, and its other classes in the screened packages.
     */
    private static void registerScriptClasses(ActionOptimizer optimizer, File data) throws IOException
    {
        optimizer.reset();
        java.io.ByteArrayOutputStream script = new java.io.ByteArrayOutputStream();
        ZipFile zip = new ZipFile(data);
        try
        {
            ZipEntry entry = zip.getEntry(SCRIPT_ENTRY);
            if (entry != null)
            {
                StreamUtil.pipe(zip.getInputStream(entry), script, true, false);
            }
        }
        finally
        {
            zip.close();
        }
        Vector requested = new Vector();
        Matcher m = Pattern.compile("class=\"([^\"]+)\"").matcher(script.toString("UTF-8"));
        while (m.find())
        {
            Class c;
            try
            {
                c = Class.forName(m.group(1), false, InstallerProject.class.getClassLoader());
            }
            catch (ClassNotFoundException e)
            {
                continue; // not a class of this tool; the installer reports it when it reads the script
            }
            if (Action.class.isAssignableFrom(c))
            {
                optimizer.addAction(c);
            }
            else if (Rule.class.isAssignableFrom(c))
            {
                optimizer.addRule(c);
            }
            else if (optimizer.isIncludedClass(c) && !requested.contains(c))
            {
                requested.addElement(c);
            }
        }
        if (!requested.isEmpty())
        {
            optimizer.addRequestedClasses(requested);
        }
    }

    /** A class file goes in when the optimizer keeps it; any other file (e.g. the IBM i call documents) goes in. */
    private static boolean isNeeded(ActionOptimizer optimizer, String name)
    {
        return !name.endsWith(".class") || optimizer.isNeededResource(name);
    }

    private void addTree(JarOutputStream out, Set names, File dir, String prefix, ActionOptimizer optimizer) throws IOException
    {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++)
        {
            String name = prefix + files[i].getName();
            if (files[i].isDirectory())
            {
                if (!name.equals("META-INF"))
                {
                    addTree(out, names, files[i], name + "/", optimizer);
                }
            }
            else if (isNeeded(optimizer, name) && names.add(name))
            {
                addFile(out, files[i], name);
            }
        }
    }

    /** Copies the files beside the data archive (its media folders) into the output folder. */
    public void copyResources(File baseDir, File data, File outputDir) throws IOException
    {
        File[] files = baseDir.listFiles();
        for (int i = 0; files != null && i < files.length; i++)
        {
            if (!files[i].equals(data))
            {
                copyTree(files[i], new File(outputDir, files[i].getName()));
            }
        }
    }

    private static void copyTree(File source, File target) throws IOException
    {
        if (source.isDirectory())
        {
            target.mkdirs();
            File[] files = source.listFiles();
            for (int i = 0; files != null && i < files.length; i++)
            {
                copyTree(files[i], new File(target, files[i].getName()));
            }
        }
        else
        {
            target.getParentFile().mkdirs();
            InputStream in = new FileInputStream(source);
            try
            {
                OutputStream out = new FileOutputStream(target);
                try
                {
                    StreamUtil.pipe(in, out, false, false);
                }
                finally
                {
                    out.close();
                }
            }
            finally
            {
                in.close();
            }
        }
    }

    private static void addFile(java.util.zip.ZipOutputStream out, File file, String name) throws IOException
    {
        out.putNextEntry(new ZipEntry(name));
        InputStream in = new FileInputStream(file);
        try
        {
            StreamUtil.pipe(in, out, false, false);
        }
        finally
        {
            in.close();
        }
        out.closeEntry();
    }

    /**
     * The VM pack (a zip with the VM as vm.tar.Z or vm.zip) of that name in the platform's folder
     * of the installer VMs folder, or null when there is none.
     */
    public BuildFile findVmPack(String name, String platformKey, String alias) throws IOException
    {
        File vms = Preferences.getInstance().getInstallerVMsDirectory();
        if (name == null || name.equals("") || vms == null || platformKey == null)
        {
            return null;
        }
        BuildFile pack = new BuildFile(new File(vms, platformKey), name);
        if (!pack.isFile())
        {
            pack = new BuildFile(new File(vms, platformKey), name + ".vm");
        }
        return pack.isFile() ? new BuildFile(pack.getCanonicalFile()) : null;
    }

    /** The VM of a pack as a stream (the zip stays open until the stream is closed). */
    public InputStream openVmArchive(File pack, String label, String entryName, ZipFile unused) throws IOException
    {
        final ZipFile zip = new ZipFile(pack);
        ZipEntry entry = zip.getEntry(entryName);
        if (entry == null)
        {
            zip.close();
            throw new IOException("The VM pack " + pack.getName() + " of " + label + " has no " + entryName);
        }
        return new java.io.FilterInputStream(zip.getInputStream(entry)) {
            public void close() throws IOException
            {
                super.close();
                zip.close();
            }
        };
    }

    /** The size of an entry of a VM pack, or -1. */
    public long getEntrySize(File pack, String entryName) throws IOException
    {
        ZipFile zip = new ZipFile(pack);
        try
        {
            ZipEntry entry = zip.getEntry(entryName);
            return entry == null ? -1L : entry.getSize();
        }
        finally
        {
            zip.close();
        }
    }

    /** The build settings of the project (those of projects made before build configurations). */
    public BuildSettings getBuildSettings()
    {
        return buildSettings;
    }

    public void setBuildSettings(BuildSettings buildSettings)
    {
        this.buildSettings = buildSettings;
    }

    /** Stops the build when the VM pack lacks the VM entry. */
    public void checkVmArchive(File pack, String entryName) throws IOException
    {
        if (getEntrySize(pack, entryName) < 0)
        {
            fail("The VM pack " + pack.getName() + " has no " + entryName);
            abortBuild();
        }
    }

    /**
     * The files every Windows installer carries, as a folder of the build: the installer archive
     * InstallerData/installer.zip (the runtime classes, the install script and the resources;
     * the class path of the .lax), written on first use.
     */
    public BuildFile getSharedResources() throws IOException
    {
        BuildFile dir = new BuildFile(getBuildDir(), "shared");
        File archive = new File(dir, "InstallerData" + File.separator + "installer.zip");
        if (!archive.exists())
        {
            createArchive(getWebInstallerSource(), archive, true, false, false);
        }
        return dir;
    }

    public BuildFile getWebMediaRoot()
    {
        return getWebBuildDir();
    }

    public BuildFile getCdMediaRoot()
    {
        return getCdBuildDir();
    }

    /** The resource archive of the shared web installer data. */
    public BuildFile getWebMediaArchive()
    {
        return getMediaFile(getWebInstallerSource(), 1);
    }

    /** Writes a launcher settings file (kind 1: a Windows .lax). */
    public void writeLaxFile(Properties lax, int kind, File target) throws IOException
    {
        target.getAbsoluteFile().getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(target);
        try
        {
            lax.store(out, "launcher settings of " + target.getName());
        }
        finally
        {
            out.close();
        }
    }

    public void reportCopyError(BuildException e, String message, String fileName)
    {
        fail(message + " (" + fileName + "): " + e.getMessage());
    }

    /** Stops the build: nothing more is built and the build has failed. */
    public void abortBuild()
    {
        building = false;
        buildSuccessful = false;
    }

    /** The media id file of a disk, beside its resource archive. */
    public BuildFile getMediaIdFile(File data, int disk)
    {
        return new BuildFile(getMediaFile(data, disk).getParent(), "MediaId.properties");
    }

    /** The runtime classes as an archive of their own (IAClasses.zip), written on first use. */
    public BuildFile getRuntimeClassesArchive() throws IOException
    {
        BuildFile archive = new BuildFile(getBuildDir(), "IAClasses.zip");
        if (!archive.exists())
        {
            JarOutputStream out = new JarOutputStream(new FileOutputStream(archive));
            try
            {
                addRuntimeClasses(out, new HashSet(), getWebInstallerSource());
            }
            finally
            {
                out.close();
            }
        }
        return archive;
    }

    /**
     * The folder of the build's manifests: uninstallmanifest.txt (the resources an install
     * writes) and laxmanifest.txt (the launcher settings files), written on first use.
     */
    public BuildFile getManifestDir() throws IOException
    {
        BuildFile dir = new BuildFile(getBuildDir(), "manifests");
        if (!dir.isDirectory())
        {
            dir.mkdirs();
            StringBuffer entries = new StringBuffer();
            ZipFile data = new ZipFile(getWebInstallerSource());
            try
            {
                for (Enumeration e = data.entries(); e.hasMoreElements();)
                {
                    String name = ((ZipEntry) e.nextElement()).getName();
                    if (!name.equals(SCRIPT_ENTRY) && !name.endsWith("/"))
                    {
                        entries.append(name).append('\n');
                    }
                }
            }
            finally
            {
                data.close();
            }
            for (int i = 0; i < targetFiles.size(); i++)
            {
                entries.append(((File) targetFiles.elementAt(i)).getPath()).append('\n');
            }
            writeText(new File(dir, "uninstallmanifest.txt"), entries.toString());
            writeText(new File(dir, "laxmanifest.txt"), "");
        }
        return dir;
    }

    private static void writeText(File file, String text) throws IOException
    {
        OutputStream out = new FileOutputStream(file);
        try
        {
            out.write(text.getBytes("UTF-8"));
        }
        finally
        {
            out.close();
        }
    }

    /** Reports an internal error of a builder and sets the exit code of the build. */
    public void reportError(Error e, String message, int exitCode)
    {
        fail(message + ": " + e);
        setExitCode(exitCode);
    }

    private String builderMessage(InstallPiece piece, String key)
    {
        return piece.getVisualNameSelf() + ": " + IAResourceBundle.getValue("Designer.Builder." + key);
    }

    public void logError(InstallPiece piece, String key)
    {
        fail(builderMessage(piece, key));
    }

    public void logException(InstallPiece piece, String key, Exception e)
    {
        fail(builderMessage(piece, key) + ": " + e.getMessage());
    }

    public void logMessage(InstallPiece piece, String key)
    {
        showStatus(builderMessage(piece, key));
    }

    public void logMessageWithValue(InstallPiece piece, String key, String value)
    {
        showStatus(builderMessage(piece, key) + " " + value);
    }

    public void addFile(File file, String archiveFolder)
    {
        addedFiles.addElement(new Object[] { file, archiveFolder });
    }

    /** The merge module carries the installer's resources: its files go there too. */
    public void addMergeModuleFile(File file, String archiveFolder)
    {
        addFile(file, archiveFolder);
    }

    /** Records a file an install writes out (listed in the uninstall manifest). */
    public void addTargetFile(File file)
    {
        targetFiles.addElement(file);
    }

    public BuildConfiguration getBuildConfiguration()
    {
        return configuration;
    }

    /** Makes the folder if needed; true when it is a folder that can be written. */
    public boolean prepareDirectory(File dir)
    {
        if (dir == null)
        {
            return true;
        }
        dir.mkdirs();
        return dir.isDirectory() && dir.canWrite();
    }

    public void showStatus(String status)
    {
        BuildLog.getInstance().log(status, false);
    }

    public void showError(String message, String help, int code, Object source)
    {
        fail(message + (help == null || help.equals("") ? "" : " " + help));
    }

    public void reportError(Exception e, String message)
    {
        fail(message + (e == null ? "" : ": " + e.getMessage()));
    }

    public void reportIOError(IOException e)
    {
        reportError(e, "I/O error");
    }

    public void reportBuildError(BuildException e)
    {
        reportError(e, "Build error");
    }

    public void reportOutOfMemory(Error e)
    {
        fail("Out of memory: " + e.getMessage());
    }

    private void fail(String message)
    {
        buildSuccessful = false;
        lastError = message;
        BuildLog.getInstance().log(message, true);
    }

    public String getLastError()
    {
        return lastError;
    }

    /** False once the build has failed or recorded an error in BuildMessages. */
    public boolean isBuildSuccessful()
    {
        return buildSuccessful && BuildMessages.getInstance().getErrors().size() == errorsBefore;
    }

    public boolean isBuilding()
    {
        return building;
    }

    public void setBuildActive(boolean building)
    {
        this.building = building;
    }

    public int getExitCode()
    {
        return exitCode;
    }

    public void setExitCode(int exitCode)
    {
        this.exitCode = exitCode;
    }

    public BuildSummary getBuildSummary()
    {
        return buildSummary;
    }

    public Properties getBuildProperties()
    {
        return buildProperties;
    }

    public void logElapsedTime(String label, Calendar start)
    {
        long ms = GregorianCalendar.getInstance().getTimeInMillis() - start.getTimeInMillis();
        BuildLog.getInstance().log(label + ": " + ms + " ms", false);
    }

    /** Publishes a file the build made for a platform (by VM code) in the build log. */
    public void registerOutput(int platformCode, String outputName, File file)
    {
        BuildLog.getInstance().log("output " + outputName + " (" + platformCode + "): " + file, false);
    }
}
