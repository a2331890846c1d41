/*
 * Turns a component manifest (DIM) into install pieces: its files become an install component
 * of InstallFile actions (each installed at its destination below the destination path given,
 * else below the install folder, its folders InstallDirectory pieces), its variables a property
 * list to set at install time. The sections this build cannot turn into pieces (environment,
 * Windows registry, security, web and database servers) are left out with a warning each.
 */
package unnamed;

import com.installshield.dim.DimException;
import com.installshield.dim.IDimSection;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.util.PropertyData;

import java.io.File;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class ZeroGDimConverter
{
    private Installer installer;
    private Vector buildVariables = new Vector();
    private Vector runtimeVariables = new Vector();
    private String destinationPath = "";
    private final Vector components = new Vector();
    private final Vector propertyList = new Vector();
    private final Vector warnings = new Vector();
    private final Vector preUninstallActions = new Vector();
    private final Hashtable folders = new Hashtable();

    public void setInstaller(Installer installer)
    {
        this.installer = installer;
    }

    public void setBuildVariables(Vector buildVariables)
    {
        this.buildVariables = buildVariables;
    }

    public void setRuntimeVariables(Vector runtimeVariables)
    {
        this.runtimeVariables = runtimeVariables;
    }

    public void setDestinationPath(String destinationPath)
    {
        this.destinationPath = destinationPath == null ? "" : destinationPath;
    }

    /** The manifest's files: with createComponent one install component holds them, else each is a piece of its own. */
    public void processFileSystem(IDimSection files, boolean createComponent) throws DimException
    {
        InstallComponent component = createComponent ? new InstallComponent() : null;
        if (component != null)
        {
            component.setInstaller(installer);
            components.addElement(component);
        }
        List entries = files.getEntries();
        for (int i = 0; i < entries.size(); i++)
        {
            String entry = (String) entries.get(i);
            int arrow = entry.indexOf("->");
            if (arrow < 0)
            {
                throw new DimException("A file entry needs \"source -> destination\": " + entry);
            }
            File source = new File(entry.substring(0, arrow).trim());
            String destination = (destinationPath.equals("") ? "" : destinationPath + "/") + entry.substring(arrow + 2).trim().replace('\\', '/');
            int slash = destination.lastIndexOf('/');
            InstallFile file = new InstallFile();
            file.setInstaller(installer);
            file.setSourcePath(source.getParent());
            file.setSourceName(source.getName());
            file.setDestinationName(destination.substring(slash + 1));
            file.updatePieceSelf(); // its size, for the disk space check
            add(file, slash < 0 ? component : folder(destination.substring(0, slash), component));
        }
    }

    /** The folder piece of the path ("a/b"), made once, in the folder pieces above it. */
    private InstallDirectory folder(String path, InstallComponent component)
    {
        InstallDirectory folder = (InstallDirectory) folders.get(path);
        if (folder == null)
        {
            int slash = path.lastIndexOf('/');
            folder = new InstallDirectory();
            folder.setInstaller(installer);
            folder.setDestinationName(path.substring(slash + 1));
            add(folder, slash < 0 ? component : folder(path.substring(0, slash), component));
            folders.put(path, folder);
        }
        return folder;
    }

    private void add(InstallPiece piece, InstallPiece parent)
    {
        if (parent != null)
        {
            parent.addVisualChild(piece);
        }
        else
        {
            components.addElement(piece);
        }
    }

    /** "NAME = value" entries, set at install time; a variable of that name given to the reference (runtime, then build) gives the value. */
    public void processRuntimeVariables(IDimSection variables) throws DimException
    {
        List entries = variables.getEntries();
        for (int i = 0; i < entries.size(); i++)
        {
            String entry = (String) entries.get(i);
            int eq = entry.indexOf('=');
            if (eq < 0)
            {
                throw new DimException("A variable entry needs \"NAME = value\": " + entry);
            }
            String name = entry.substring(0, eq).trim();
            propertyList.addElement(new PropertyData(name, valueOf(name, entry.substring(eq + 1).trim())));
        }
    }

    private String valueOf(String name, String value)
    {
        Vector[] given = { runtimeVariables, buildVariables };
        for (int g = 0; g < given.length; g++)
        {
            for (int i = 0; given[g] != null && i < given[g].size(); i++)
            {
                Object v = given[g].elementAt(i);
                if (v instanceof PropertyData && name.equals(((PropertyData) v).getPropertyName()))
                {
                    return ((PropertyData) v).getPropertyValue();
                }
            }
        }
        return value;
    }

    public void processEnvironment(IDimSection section) throws DimException
    {
        warnUnsupported("environment", section);
    }

    public void processWindowsRegistry(IDimSection section) throws DimException
    {
        warnUnsupported("Windows registry", section);
    }

    public void processSecurity(IDimSection section) throws DimException
    {
        warnUnsupported("security", section);
    }

    public void processWebServers(IDimSection section) throws DimException
    {
        warnUnsupported("web server", section);
    }

    public void processDatabaseServers(IDimSection section) throws DimException
    {
        warnUnsupported("database server", section);
    }

    private void warnUnsupported(String kind, IDimSection section)
    {
        List entries = section.getEntries();
        for (int i = 0; i < entries.size(); i++)
        {
            warnings.addElement("The manifest's " + kind + " entry is not built: " + entries.get(i));
        }
    }

    public Vector getComponents()
    {
        return components;
    }

    public Vector getPropertyList()
    {
        return propertyList;
    }

    public Vector getWarnings()
    {
        return warnings;
    }

    public Vector getPreUninstallActions()
    {
        return preUninstallActions;
    }
}
