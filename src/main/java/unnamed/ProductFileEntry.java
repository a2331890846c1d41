/*
 * A file that a feature of an installed product put on disk, in the product registry.
 */
package unnamed;

import com.zerog.registry.Descriptor;

public class ProductFileEntry extends Descriptor
{
    public ProductFileEntry(String name, String installationPath)
    {
        super(name, installationPath);
    }
}
