/*
 * The MD5 digest of some bytes.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Digest {
    private final byte[] digest;

    public MD5Digest(byte[] data) {
        try {
            // The digest is computed once, here. Every Java platform must provide MD5, so this
            // exception is not expected.
            digest = MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The digest as 32 lower-case hex digits. */
    public String toHexString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            // A byte is sign-extended before the shift, so the high nibble is masked. For example,
            // byte -1 gives 15 and 15, which prints "ff".
            sb.append(Character.forDigit((digest[i] >> 4) & 0xF, 16)).append(Character.forDigit(digest[i] & 0xF, 16));
        }
        return sb.toString();
    }
}
