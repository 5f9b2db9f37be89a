/*
 * JUnit tests for BitArray, each starting from a fresh 16-bit zero array in checking; they build
 * arrays from text in a given radix or from a width, set bits, extend to 16 bits and compare hex
 * text, binary text, integer value and size.
 */
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class BitArrayTest_junit {
	private BitArray checking;
	
	@Before
	public void setUp() {
		// Each test gets a fresh 16-bit zero array.
		checking = new BitArray();
	}

	@Test
	public void testBitArrayhighestbit() {
		// Bit 15 is the top bit of 16, so setting it alone reads back as hex 8000.
		checking.setBit(15, 1);
		int testbits = checking.getBit(15);
		System.out.println(testbits);
		Assert.assertEquals("8000", checking.toHexString());
	}
	

	@Test
	public void testBitArrayStringInt() {
		// Only the low 16 bits are kept, and a negative value reads as two's complement.
		Assert.assertEquals("FFFF", new BitArray("1FFFF",16).toHexString());
		Assert.assertEquals("FFFF", new BitArray("-1",16).toHexString());
		Assert.assertEquals(5, new BitArray("101",2).toInteger());
	}

	@Test
	public void testToHexString() {
		// Binary 0100 is 4, and toHexString drops leading zeros, so the expected text is "4".
		IBitArray myArray = new BitArray("0100",2);
		Assert.assertEquals("4", myArray.toHexString());
	}

	@Test
	public void testToBinaryString() {
		Assert.assertEquals("0000000000000100", new BitArray("4",16).toBinaryString());
	}

	@Test
	public void testGetBit() {
		IBitArray myArray = new BitArray("4",16);
		Assert.assertEquals(1, myArray.getBit(2));
		Assert.assertEquals(0, myArray.getBit(0));
	}
	
	@Test
	public void testZeroExtend() {
		BitArray myArray = new BitArray(5);
		myArray.setBit(4, 1);
		myArray.zeroExtend();
		// With a zero-extended width of 16, bit 4 appears as the fifth digit from the right, all
		// other bits zero.
		Assert.assertEquals("0000000000010000", myArray.toBinaryString());
	}

	@Test
	public void testSignExtend() {
		BitArray negative = new BitArray(5);
		// In a 5-bit array bit 4 is the sign bit, so sign extension fills bits 5 to 15 with ones,
		// giving 1111 1111 1111 0000, which is FFF0.
		negative.setBit(4, 1);
		negative.signExtend();
		Assert.assertEquals("FFF0", negative.toHexString());
		BitArray positive = new BitArray(5);
		// Here the sign bit stays clear, so the upper bits fill with zeros and only bit 3 (value
		// 8) is set.
		positive.setBit(3, 1);
		positive.signExtend();
		Assert.assertEquals("0000000000001000", positive.toBinaryString());
	}

	@Test
	public void testSize() {
		Assert.assertEquals(1, new BitArray(1).size());
		Assert.assertEquals(16, checking.size());
	}

}
