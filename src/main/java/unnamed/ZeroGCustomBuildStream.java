/*
 * A build archive shared by several folder actions: a source file that one of them already
 * stored (see ZeroGDuplicateRegistry) is written again only as an empty entry.
 */
package unnamed;

import com.zerog.resources.ZGBuildOutputStream;

import java.io.OutputStream;

public class ZeroGCustomBuildStream extends ZGBuildOutputStream {
    public ZeroGCustomBuildStream(OutputStream out) {
        super(out);
    }
}
