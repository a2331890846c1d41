package unnamed;

import com.zerog.ia.installer.Installer;

import java.io.UnsupportedEncodingException;

/**
 * The form in which a project stores a password (a download's FTP or SFTP password): "enc:" and
 * the Base64 of its UTF-8 bytes. A value without the prefix is a password typed as it is.
 */
public class PasswordCodec {
    public static final String PREFIX = "enc:";

    public static String encode(String password) {
        try {
            return PREFIX + java.util.Base64.getEncoder().encodeToString(password.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** @return the password in clear (a String) */
    public static Object decode(String stored, Installer installer) {
        if (stored == null || !stored.startsWith(PREFIX)) {
            return stored;
        }
        try {
            return new String(java.util.Base64.getDecoder().decode(stored.substring(PREFIX.length())), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
