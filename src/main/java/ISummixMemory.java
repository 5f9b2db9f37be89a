/**
 * methods for the SummixMemory Data type
 *
 */

public interface ISummixMemory {
	
	


	/**
	 * Attempts to read from the Hexadecimal address specified by hexAddressString
	 * @param hexAddressString
	 * @return
	 * the value stored at that address in memory. An error should occur if a memory address is 
	 * accessed outside of the bounds defined by the H record
	 */
	public abstract BitArray readFromAddress(String hexAddressString);

	/**
	 * Attempts to read from the register specified by registerName
	 * @param registerName
	 * @return
	 * the value stored in that register, or null if the name does not
	 * correspond to a register.
	 */
	public abstract BitArray readFromRegister(String registerName);

	/**
	 * Writes value to the Hexadecimal address specified by hexAddressString
	 * @param hexAddressString
	 * @param value
	 */
	public abstract void writeToAddress(String hexAddressString, BitArray value);

	/**
	 * Attempts to write value to the register specified by registerName.
	 * An error occurs if the name does not correspond to a register.
	 * @param registerName
	 * @param value
	 */
	public abstract void writeToRegister(String registerName, BitArray value);

	/**
	 * Get the lowest memory address in memory
	 * @return
	 * the lowest memory address in memory
	 */
	public abstract String getLowestAddress();

	/**
	 * Get the highest memory address in memory
	 * @return
	 * the highest memory address in memory
	 */
	public abstract String getHighestAddress();

	/**
	 * Get the name of the memory segment
	 * @return
	 * the name of the memory segment
	 */
	public abstract String getName();
	
	/**
	 * Sets the name of the memory segment if that name has not been set
	 * @param name
	 */
	public abstract void setName(String name);
	
	/**
	 * Sets the length of the memory segment if that length has yet to be set
	 * @param length
	 */
	public abstract void setSegmentLength(String length);
	
	/**
	 * Sets the initial load address if it has not already been set.
	 * @param address
	 */
	public abstract void setInitialLoad(String address);
	
	/**
	 * Increments the program counter by 1
	 */
	public abstract void incrementPC();

}
