/*
 * Walks a class file's header and constant pool only far enough to reach this_class, then looks up
 * its name. The stream is closed whatever happens.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the name of the class a class file defines.
 */
public class ClassFileParser {
    /** @return the class's name in internal form ("com/acme/Main"), or null when it cannot be read */
    public static String readPackageName(DataInputStream in) {
        try {
            if (in.readInt() != 0xCAFEBABE) {
                return null;
            }
            // Minor and major version are skipped.
            in.readUnsignedShort();
            in.readUnsignedShort();
            // The pool count is one more than the number of entries, which start at index 1.
            int count = in.readUnsignedShort();
            String[] utf8 = new String[count];
            int[] classNameIndex = new int[count];
            for (int i = 1; i < count; i++) {
                int tag = in.readUnsignedByte();
                // Each tag's payload is read only to step past it. The exceptions are Utf8 texts
                // (tag 1; readUTF's length-prefixed modified UTF-8 matches the class file's) and
                // class entries (tag 7, whose name index is kept).
                switch (tag) {
                    case 1:
                        utf8[i] = in.readUTF();
                        break;
                    case 7:
                        classNameIndex[i] = in.readUnsignedShort();
                        break;
                    case 8: case 16: case 19: case 20:
                        in.readUnsignedShort();
                        break;
                    case 15:
                        in.readUnsignedByte();
                        in.readUnsignedShort();
                        break;
                    case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                        in.readInt();
                        break;
                    case 5: case 6:
                        in.readLong();
                        // Long and double entries take two pool slots, so the next index is
                        // skipped.
                        i++;
                        break;
                    default:
                        // An unknown tag means the rest of the pool cannot be parsed.
                        return null;
                }
            }
            // Access flags are skipped; the next short is this_class, whose Class entry points at
            // the name text.
            in.readUnsignedShort();
            return utf8[classNameIndex[in.readUnsignedShort()]];
        } catch (IOException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // nothing more to read
            }
        }
    }
}
