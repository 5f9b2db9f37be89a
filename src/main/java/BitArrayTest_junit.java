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
		int testbits = checking.getBit(16);
		System.out.println(testbits);
	}
	

	@Test
	public void testBitArrayStringInt() {
	}

	@Test
	public void testBitArrayIBitArray() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testToHexString() {
		// Binary 0100 is 4, and toHexString drops leading zeros, so the expected text is "4".
		IBitArray myArray = new BitArray("0100",2);
		Assert.assertEquals("4", myArray.toHexString());
	}

	@Test
	public void testToBinaryString() {
	
	}

	@Test
	public void testGetBit() {
		Assert.fail("Not yet implemented");
	}
	
	@Test
	public void testZeroExtend() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testSignExtend() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testSize() {
		Assert.fail("Not yet implemented");
	}

}
