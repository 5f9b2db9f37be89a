/**
 * The BitArray class is an object representation of a re-sizable list of bits that
 * are its own data type.  The BitArray is represented as an ArrayList of integers.
 * 
 * Effects:
 * unless otherwise noted methods modify self and return returned objects
 * BitArray abstracts away from proper two's complement arithmetic.  Only addition operations
 * can create Overflow.  These operations can be checked manually to ensure proper two's complement equivalency
 * So that addition can be performed in the simulator methods should be added to check for Overflow.
 */
public interface IBitArray {
	
	/**
	 * Gets a string with hexadecimal representation of the bit array
	 * @return
	 * hexadecimal representation of the bit array
	 */
	public abstract String toHexString();
	
	/**
	 * Gets a string with binary representation of the bit array
	 * @return
	 * binary representation of the bit array
	 */
	public abstract String toBinaryString();
	
	/**
	 * Gets a bit at a index.  Index is from right to left.
	 * @param position
	 * the index being returned
	 * @return
	 * the bit at that index
	 */
	public abstract int getBit(int position);
	
	/**
	 * Interprets a bit array as an integer value
	 * @return an integer value representation of the bit array
	 */
	int toInteger();
	
	/**
	 * Sets a bit at a index.  Index is from right to left.
	 * @param position
	 * the index being set
	 * @param bit
	 * the bit being stored in index.
	 */
	public abstract void setBit(int position, int bit);
	
	/**
	 * If the bit array is lower than 16 bits it will be extended to a 16 bits by adding 0 digits to left
	 */
	public abstract void zeroExtend();
	
	/**
	 * If the bit array is lower than 16 bits it will be extended to a 16 bits by adding the most significant bit to the left.
	 */
	public abstract void signExtend();
	
	/**
	 * gets the size of the bit array
	 * @return
	 * the size of the bit array
	 */
	public abstract int size();
	
	/**
	 * Adds this bit array with another bit array and returns the result
	 * @param array
	 * the array to be added with this array
	 * @return
	 * a bit array of the result, must be checked for overflow
	 */
	public abstract BitArray addTo(IBitArray array);

}
