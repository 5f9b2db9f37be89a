import java.math.BigInteger;
import java.util.ArrayList;

/**
 * Bits are stored least significant first: index 0 is the rightmost bit.
 *
 */
public class BitArray implements IBitArray{
	
	//Representation of data stored in a BitArray
	protected ArrayList<Integer> bitArrayRep = new ArrayList<Integer>();
	/**
	 * Radix codes accepted by the string constructor; any other value ends the program.
	 */
	private static final int HEXADECIMAL = 16;
	private static final int BINARY = 2;
	
	
	/**
	 * Sixteen zero bits, the width used for general registers, PC and memory words.
	 */
	BitArray(){
		for(int i =0 ; i<16; i++){
			bitArrayRep.add(0);
		}
	}

	/**
	 * Builds size zero bits; SummixMemory uses size 1 for the N, Z and P flags.
	 */
	BitArray(int size){
		for(int i =0 ; i<size; i++){
			bitArrayRep.add(0);
		}
	}
	
	/**
	 * Builds a 16 bit array from the lower 16 bits of a string value.
	 * @param valueString
	 * a binary or hexadecimal string to be represented as a bit array
	 * @param binaryOrHex
	 * the radix of the string
	 */
	BitArray(String valueString,int binaryOrHex){
		
		// Only bits 0 to 15 are kept, so "1FFFF" gives FFFF. A negative value reads as two's
		// complement, so "-1" gives all ones.
		if(binaryOrHex == HEXADECIMAL){
			BigInteger forBitChecking = new BigInteger(valueString,HEXADECIMAL);
			for (int i = 0; i < 16; i++) {
				if (forBitChecking.testBit(i)) {
					bitArrayRep.add(1);
				} else {
					bitArrayRep.add(0);
				}
			}
		}else if(binaryOrHex == BINARY){
			for (int i = 0; i < 16; i++) {
				BigInteger forBitChecking = new BigInteger(valueString,BINARY);
				if (forBitChecking.testBit(i)) {
					bitArrayRep.add(1);
				} else {
					bitArrayRep.add(0);
				}
			}
		}
		else{
			// Any radix other than 2 or 16 ends the program with status 1.
			System.out.println("ERROR: Radix must be 2 or 16");
			System.exit(1);
		}
	}	
	
	/**
	 * Gets a string with hexadecimal representation of the bit array
	 * @return
	 * hexadecimal representation of the bit array
	 */
	@Override
	public String toHexString(){
		String binaryString = new String();
		int repSize = bitArrayRep.size()-1;
		// Walks from the highest index down so the most significant bit comes first in the string.
		for(int i = repSize;i>=0;i--){
			binaryString = binaryString + bitArrayRep.get(i);
		}
		BigInteger conversionHelper = new BigInteger(binaryString,BINARY);
		// BigInteger drops leading zeros: sixteen zero bits give "0" and 0000000000000100 gives
		// "4". Callers compare against these short forms.
		return conversionHelper.toString(HEXADECIMAL).toUpperCase();
	}
	
	
	/**
	 * Gets a string with binary representation of the bit array
	 * @return
	 * binary representation of the bit array
	 */
	@Override
	public String toBinaryString(){
		String binaryString = new String();
		int repSize = bitArrayRep.size()-1;
		for(int i = repSize;i>=0;i--){
			binaryString = binaryString + bitArrayRep.get(i);
		}
		// Unlike toHexString, leading zeros are kept, so the length always equals size().
		return binaryString;
	}
	
	/**
	 * Gets a bit at a index.  Index is from right to left.
	 * @param position
	 * the index being returned
	 * @return
	 * the bit at that index
	 */
	@Override
	public int getBit(int position) {
		// position must be below size(), or ArrayList throws IndexOutOfBoundsException.
		return bitArrayRep.get(position);
	}
	
	/**
	 * Interprets a bit array as an integer value
	 * @return an integer value representation of the bit array
	 */
	
	@Override
	public int toInteger(){
		String temp = bitArrayRep.toString();
		// The list prints as "[0, 0, 1]", index 0 first. Reversing gives "100", which is 4. The
		// value is unsigned, so sixteen ones give 65535, not -1.
		temp = temp.replaceAll("[^01]", "");//gets rid of commas, brakets, and spaces
		String reverse = "";
		for(int i=temp.length(); i>0; i--)
		  reverse+=temp.substring(i-1, i);
		BigInteger intRep = new BigInteger(reverse,BINARY);
		return intRep.intValue();
	}
	
	/**
	 * Sets a bit at a index.  Index is from right to left.
	 * @param position
	 * the index being set
	 * @param bit
	 * the bit being stored in index.
	 */
	@Override
	public void setBit(int position, int bit) {
		bitArrayRep.set(position, bit);
	}
	
	/**
	 * If the bit array is lower than 16 bits it will be extended to a 16 bits by adding 0 digits to left
	 */
	@Override
	public void zeroExtend(){
		
			// When size() is already 16 or more, bitsToAdd is zero or negative and nothing is
			// added or removed. Appending adds at the high end because index 0 is the low bit.
			int bitsToAdd = 16-bitArrayRep.size();
			for(int i = 0; i<bitsToAdd;i++){
				bitArrayRep.add(0);
			}
	}
	
	/**
	 * If the bit array is lower than 16 bits it will be extended to a 16 bits by adding the most significant bit to the left.
	 */
	@Override
	public void signExtend(){
		int size = bitArrayRep.size();
		int bitsToAdd = 16-size;
		// The sign bit is the highest index. A one-bit [1] becomes sixteen ones, and an empty
		// array throws here.
		int signBit = bitArrayRep.get(size-1);
		for(int i = 0;i<bitsToAdd;i++){
			bitArrayRep.add(signBit);
		}
	}
	
	
	/**
	 * gets the size of the bit array
	 * @return
	 * the size of the bit array
	 */
	@Override
	public int size() {
		return bitArrayRep.size();
	}
	
	/**
	 * Adds this bit array with another bit array and returns the result
	 * @param array
	 * the array to be added with this array
	 * @return
	 * a bit array of the result, must be checked for overflow
	 */
	@Override
	public BitArray addTo(IBitArray array) {
		// The other operand is read through its hex form, so any IBitArray implementation works.
		String arrayAsHex = array.toHexString();
		BigInteger arrayAsInt = new BigInteger(arrayAsHex, HEXADECIMAL);
		String temp = bitArrayRep.toString();
		temp = temp.replaceAll("[^01]", "");
		String selfAsBinary = new String();
		for(int i = temp.length()-1;i>=0;i--){
			selfAsBinary = selfAsBinary + String.valueOf(temp.charAt(i));
		}
		BigInteger selfAsInt = new BigInteger(selfAsBinary, BINARY);
		// The sum may pass 16 bits. The constructor keeps only the low 16, so FFFF + 1 gives 0000
		// and the carry is lost.
		BigInteger result = selfAsInt.add(arrayAsInt);
		return new BitArray(result.toString(HEXADECIMAL), HEXADECIMAL);	
		
	}
	
	/**
	 * Copies the bit array from another bit array to this bit array.
	 * Both arrays are zero extended to 16 bits first.
	 * @param array
	 * the bit array to be copied from.
	 */
	 public void copyFrom(BitArray array){
			// The argument is changed too: a shorter source grows to 16 bits.
			array.zeroExtend();
			this.zeroExtend();
			// Copies bit values, not the list, so this array and the source stay independent. Bits
			// above 15 in either are left alone.
			for(int i = 15;i>=0;i--){
				this.setBit(i,array.getBit(i));
			}
	 }
	

}
