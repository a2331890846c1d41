/*
 * Gives the product registry of this machine, read from its file
 * ([user.home]/.iaregistry/products.reg).
 */
package unnamed;

import com.zerog.ia.installer.Installer;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

public class RegistryManager
{
    // whether the product registry is kept up to date; re-reading it after a child (un)installer changed it
    private boolean updateGlobalRegistry = true;

    public void setUpdateGlobalRegistry(boolean update)
    {
        updateGlobalRegistry = update;
    }

    public boolean getUpdateGlobalRegistry()
    {
        return updateGlobalRegistry;
    }

    /** Re-reads the registry from its file (create: an empty one when there is no file). */
    public void reload(boolean create)
    {
        initialize(null, create);
    }

    /** Re-reads the registry for the installer after a merge module's (un)installer ran before or after its install. */
    public void reloadFor(Installer installer, boolean preInstall)
    {
        if (updateGlobalRegistry)
        {
            initialize(installer, true);
        }
    }
    private static RegistryManager instance;
    private ProductRegistry registry;

    public static RegistryManager getInstance()
    {
        if (instance == null)
        {
            instance = new RegistryManager();
        }
        return instance;
    }

    public static File getRegistryFile()
    {
        return new File(new File(System.getProperty("user.home"), ".iaregistry"), "products.reg");
    }

    /**
     * (Re)reads the registry from its file. Without a file the registry is empty when create is
     * true and absent (null) otherwise.
     */
    public void initialize(Installer installer, boolean create)
    {
        File file = getRegistryFile();
        registry = null;
        if (file.exists())
        {
            ProductRegistry read = new ProductRegistry();
            try
            {
                read.load(file);
                registry = read;
            }
            catch (IOException e)
            {
                DebugLog.error("Unable to read the product registry " + file + ": " + e.getMessage());
            }
        }
        else if (create)
        {
            registry = new ProductRegistry();
        }
    }

    public ProductRegistry getRegistry()
    {
        return registry;
    }

    /** The installed products, or null without a registry. */
    public Enumeration getProducts()
    {
        return registry == null ? null : registry.getProducts();
    }

    public void save() throws IOException
    {
        registry.save(getRegistryFile());
    }
}
