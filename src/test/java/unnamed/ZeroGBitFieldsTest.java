package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Bit fields that span two bytes are written and read back.
 */
public class ZeroGBitFieldsTest {
	@Test
	public void writesAndReadsFieldsAcrossBytes() {
		byte[] bytes = new byte[2];
		ZeroGBitFields.setBits(bytes, 6, 4, 15);
		ZeroGBitFields.setBits(bytes, 1, 3, 5);
		assertEquals(0x53, bytes[0] & 255);
		assertEquals(0xC0, bytes[1] & 255);
		assertEquals(15, ZeroGBitFields.getBits(bytes, 6, 4));
		assertEquals(5, ZeroGBitFields.getBits(bytes, 1, 3));
	}
}
