package unnamed;

import com.zerog.ia.installer.util.BidiUtil;

import java.util.Locale;

/**
 * Hands out the BidiUtil of the installer's locale.
 */
public class ZeroGBidiSupport {
    private static BidiUtil bidiUtil;

    public static synchronized BidiUtil getBidiUtil() {
        if (bidiUtil == null) {
            bidiUtil = new BidiUtil(Locale.getDefault());
        }
        return bidiUtil;
    }
}
