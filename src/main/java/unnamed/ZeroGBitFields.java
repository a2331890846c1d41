/*
 * Reads and writes bit fields of up to 8 bits in a byte array, counting from the most significant
 * bit of each byte.
 */
package unnamed;

public class ZeroGBitFields
{
    public static int getBits(byte[] bytes, int bitOffset, int bitCount)
    {
        if (bitCount > 8)
        {
            System.err.println("getBits: This method doesn't work for more than 8 bits yet");
            Thread.dumpStack();
            return 0;
        }
        int byteIndex = bitOffset / 8;
        int bitIndex = bitOffset % 8;
        int result;
        // Example: bytes 0xB7, 0xC0 with offset 6 and count 4 take the low 2 bits of byte 0 (11)
        // and the top 2 of byte 1 (11), giving 15.
        if (bitCount > 8 - bitIndex)
        {
            // The bits span two bytes
            result = (bytes[byteIndex] & ~(-1 << 8 - bitIndex)) << bitCount - (8 - bitIndex) | (bytes[byteIndex + 1] & 255) >>> 16 - (bitCount + bitIndex);
        }
        else
        {
            // The mask removes the sign-extension bits that >>> leaves from a negative byte.
            result = bytes[byteIndex] >>> 8 - bitIndex - bitCount & ~(-1 << bitCount);
        }
        return result;
    }

    public static void setBits(byte[] bytes, int bitOffset, int bitCount, int value)
    {
        // Unlike getBits, this only warns and then still writes.
        if (bitCount > 8)
        {
            System.err.println("getBits: This method doesn't work for more than 8 bits yet");
            Thread.dumpStack();
        }
        int byteIndex = bitOffset / 8;
        int bitIndex = bitOffset % 8;
        int maskedValue = value & ~(-1 << bitCount);
        // Bits are ORed in, never cleared. Writing 15 at offset 6 with count 4 into zeros sets
        // byte 0 to 0x03 and byte 1 to 0xC0.
        if (bitCount > 8 - bitIndex)
        {
            // The bits span two bytes
            bytes[byteIndex] |= (maskedValue >>> bitCount - (8 - bitIndex)) & ~(-1 << 8 - bitIndex);
            bytes[byteIndex + 1] |= (maskedValue & ~(-1 << bitIndex + bitCount - 8)) << 16 - (bitIndex + bitCount);
        }
        else
        {
            bytes[byteIndex] |= maskedValue << 8 - (bitIndex + bitCount);
        }
    }
}
