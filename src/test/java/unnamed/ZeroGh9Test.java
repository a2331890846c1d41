package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Bit fields that span two bytes are written and read back.
 */
public class ZeroGh9Test {
	@Test
	public void writesAndReadsFieldsAcrossBytes() {
		byte[] bytes = new byte[2];
		ZeroGh9.setBits(bytes, 6, 4, 15);
		ZeroGh9.setBits(bytes, 1, 3, 5);
		assertEquals(0x53, bytes[0] & 255);
		assertEquals(0xC0, bytes[1] & 255);
		assertEquals(15, ZeroGh9.getBits(bytes, 6, 4));
		assertEquals(5, ZeroGh9.getBits(bytes, 1, 3));
	}
}
