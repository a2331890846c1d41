/*
 * An installed product (one instance) in the product registry: its ID, version, name and the
 * directory it was installed to.
 */
package unnamed;

import com.zerog.registry.Descriptor;

public class ProductEntry extends Descriptor
{
    private final String productID;
    private final String version;

    public ProductEntry(String productID, String version, String name, String installationPath)
    {
        super(name, installationPath);
        this.productID = productID;
        this.version = version;
    }

    public String getProductID()
    {
        return productID;
    }

    public String getVersion()
    {
        return version;
    }
}
