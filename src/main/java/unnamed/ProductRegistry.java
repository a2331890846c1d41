/*
 * The product registry: the installed products, their features and the features' files. On disk
 * it is a plain text file, one entry a line with tab-separated fields:
 *   product <id> <version> <name> <path>
 *   feature <name> <path>        (of the product above it)
 *   file    <name> <path>        (of the feature above it)
 */
package unnamed;

import com.zerog.registry.FeatureDescriptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class ProductRegistry
{
    // the uninstaller drops its product
    public void removeProduct(ProductEntry product)
    {
        // This removes the product and its feature list. The file lists of its features are kept
        // in the files map.
        products.remove(product);
        features.remove(product);
    }

    private final Vector products = new Vector();
    /**
     * features maps each product to a Vector of its FeatureDescriptors, and files maps each
     * feature to a Vector of its ProductFileEntry objects. Products and features are the map keys.
     */
    private final Map features = new HashMap();
    private final Map files = new HashMap();

    public void addProduct(ProductEntry product)
    {
        products.add(product);
        // Each product gets an empty list at once, so getFeatures and save can enumerate it before
        // any feature is added. Adding the same product again replaces its list with an empty one.
        features.put(product, new Vector());
    }

    /**
     * The product must have been added first; otherwise the lookup gives null and adding to it
     * throws a NullPointerException.
     */
    public void addFeature(ProductEntry product, FeatureDescriptor feature)
    {
        ((Vector)features.get(product)).add(feature);
        // An empty file list is made here, so save never enumerates null for a feature added this
        // way.
        files.put(feature, new Vector());
    }

    /**
     * The feature must come from addFeature, or the lookup is null and this throws.
     */
    public void addFile(FeatureDescriptor feature, ProductFileEntry file)
    {
        ((Vector)files.get(feature)).add(file);
    }

    public Enumeration getProducts()
    {
        return products.elements();
    }

    /** The features of the product, or null if it is not in the registry. */
    public Enumeration getFeatures(ProductEntry product)
    {
        Vector list = (Vector)features.get(product);
        return list == null ? null : list.elements();
    }

    /** The files of the feature, or null if it is not in the registry. */
    public Enumeration getFiles(FeatureDescriptor feature)
    {
        Vector list = (Vector)files.get(feature);
        return list == null ? null : list.elements();
    }

    public void load(File registryFile) throws IOException
    {
        BufferedReader reader = new BufferedReader(new FileReader(registryFile));
        try
        {
            ProductEntry product = null;
            FeatureDescriptor feature = null;
            String line;
            while ((line = reader.readLine()) != null)
            {
                // The limit -1 keeps trailing empty fields. "file\tname\t" gives three fields with
                // an empty path, not two, so the line is still accepted.
                String[] fields = line.split("\t", -1);
                // A line with an unknown kind or the wrong field count is skipped silently. A
                // feature line before any product is skipped, and so is a file line before any
                // feature. A file line goes to the feature read most recently.
                if (fields[0].equals("product") && fields.length == 5)
                {
                    product = new ProductEntry(fields[1], fields[2], fields[3], fields[4]);
                    addProduct(product);
                }
                else if (fields[0].equals("feature") && fields.length == 3 && product != null)
                {
                    feature = new FeatureDescriptor(fields[1], fields[2]);
                    addFeature(product, feature);
                }
                else if (fields[0].equals("file") && fields.length == 3 && feature != null)
                {
                    addFile(feature, new ProductFileEntry(fields[1], fields[2]));
                }
            }
        }
        finally
        {
            // The reader is closed even when reading fails partway.
            reader.close();
        }
    }

    public void save(File registryFile) throws IOException
    {
        // This creates any missing folders above the file, so the FileWriter can create it.
        registryFile.getParentFile().mkdirs();
        // FileWriter replaces the whole file, so the file holds only what is in memory now.
        PrintWriter writer = new PrintWriter(new FileWriter(registryFile));
        try
        {
            for (Enumeration p = products.elements(); p.hasMoreElements();)
            {
                ProductEntry product = (ProductEntry)p.nextElement();
                // Fields are written in the order load expects. A value that holds a tab or a line
                // break would change the field count, and load would then skip that line.
                writer.println("product\t" + product.getProductID() + "\t" + product.getVersion() + "\t" + product.getName() + "\t" + product.getInstallationPath());
                for (Enumeration f = getFeatures(product); f.hasMoreElements();)
                {
                    FeatureDescriptor feature = (FeatureDescriptor)f.nextElement();
                    writer.println("feature\t" + feature.getName() + "\t" + feature.getInstallationPath());
                    for (Enumeration e = getFiles(feature); e.hasMoreElements();)
                    {
                        ProductFileEntry file = (ProductFileEntry)e.nextElement();
                        writer.println("file\t" + file.getName() + "\t" + file.getInstallationPath());
                    }
                }
            }
        }
        finally
        {
            writer.close();
        }
    }
}
