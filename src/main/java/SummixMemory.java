import java.math.BigInteger;
import java.util.HashMap;

/**
 * The purpose of this class is to keep track of data that has been read
 * into the simulator, and keep track of memory locations. Only the SummixMemory class
 * should have the requirement to have the names of register values and to keep track of memory.
 * 
 * This class will keep track of lowest and highest memory stored in the program.  This will
 * also keep information on the name of the segment, and the lowest memory address and highest
 * memory address in the program
 * 
 * Effects:
 * Writes to methods will modify memory rep
 * Reads will not modify memory rep.
 */
public class SummixMemory implements ISummixMemory {
	
	/**
	 * Registers: "000" to "111" are general, N, Z and P are one bit, PC is 16 bits. Memory is
	 * keyed by the address's value as uppercase hex without leading zeros, so "0100" and "100"
	 * are the same key.
	 */
	protected HashMap<String,BitArray> summixRegisters = new HashMap<String,BitArray>();
	protected HashMap<String,BitArray> summixMemory = new HashMap<String,BitArray>();
	/**
	 * Defaults until each setter's first call; later calls are ignored.
	 */
	protected String segmentName = "DFLTNM";
	protected String initialLoad = "0000";
	protected String segmentLength = "0000";
	protected boolean nameSet = false;
	protected boolean loadSet = false;
	protected boolean lengthSet = false;
	
	
	/**
	 * Every valid register name is created here. writeToRegister rejects names not in this map.
	 */
	SummixMemory(){
		summixRegisters.put("000", new BitArray());
		summixRegisters.put("001", new BitArray());
		summixRegisters.put("010", new BitArray());
		summixRegisters.put("011", new BitArray());
		summixRegisters.put("100", new BitArray());
		summixRegisters.put("101", new BitArray());
		summixRegisters.put("110", new BitArray());
		summixRegisters.put("111", new BitArray());
		summixRegisters.put("N", new BitArray(1));
		summixRegisters.put("Z", new BitArray(1));
		summixRegisters.put("P", new BitArray(1));
		summixRegisters.put("PC", new BitArray());
		
	}
	

	/* (non-Javadoc)
	 * @see ISummixMemory#readFromAddress(java.lang.String)
	 */
	@Override
	public BitArray readFromAddress(String hexAddressString){
		BigInteger converted = new BigInteger(hexAddressString,16);
		BigInteger highest = new BigInteger(getHighestAddress(),16);
		BigInteger lowest = new BigInteger(getLowestAddress(),16);
		// An in-range address never written reads as a fresh zero word. A stored word is returned
		// as the same object, so setBit on it changes memory.
		BitArray toReturn = new BitArray(16);
		// Both bounds are inclusive: load 3000 with length 10 allows 3000 through 3010. The range
		// check and the lookup are both by value.
		if(converted.intValue() > highest.intValue() || converted.intValue() < lowest.intValue()){
			System.out.println("FATAL.MEMORY(1): Memory address out of range: "+converted.toString(16).toUpperCase());
			System.exit(1);
		}else{
			if(summixMemory.get(converted.toString(16).toUpperCase()) != null){
				
				toReturn = summixMemory.get(converted.toString(16).toUpperCase());
			}
		}
		return toReturn;
		
	}

	/* (non-Javadoc)
	 * @see ISummixMemory#readFromRegister(java.lang.String)
	 */
	@Override
	public BitArray readFromRegister(String registerName){
		//Names longer than three characters are trimmed before the lookup
		if(registerName.length()>3){
			registerName = registerName.substring(registerName.length()-3);
		}
		// Lookup ignores case. An unknown name returns null from HashMap.get.
		return summixRegisters.get(registerName.toUpperCase());
		
	}

	/* (non-Javadoc)
	 * @see ISummixMemory#writeToAddress(java.lang.String, BitArray)
	 */
	@Override
	public void writeToAddress(String hexAddressString, BitArray value){
			// Stores a copy, so later changes to value do not show in memory.
			BitArray copy = new BitArray(0);
			copy.bitArrayRep.addAll(value.bitArrayRep);
			summixMemory.put(new BigInteger(hexAddressString,16).toString(16).toUpperCase(), copy);
		
	}

	/* (non-Javadoc)
	 * @see ISummixMemory#writeToRegister(java.lang.String, BitArray)
	 */
	@Override
	public void writeToRegister(String registerName, BitArray value){
		
		//Names longer than three characters are trimmed before the check and storing
		if(registerName.length()>3){
			registerName = registerName.substring(registerName.length()-3);
		}
		if(summixRegisters.get(registerName.toUpperCase()) != null){
			// Stores a copy, so later changes to value do not show in the register.
			BitArray copy = new BitArray(0);
			copy.bitArrayRep.addAll(value.bitArrayRep);
			summixRegisters.put(registerName.toUpperCase(), copy);
		}else{
			System.out.println("FATAL.REGISTERS(1): Invalid register name");
			// An unknown register name ends the program with status 1.
			System.exit(1);
		}
		
	}
	
	/* (non-Javadoc)
	 * @see ISummixMemory#getLowestAddress()
	 */
	@Override
	public String getLowestAddress(){
		return initialLoad;
	}


	/* (non-Javadoc)
	 * @see ISummixMemory#getHighestAddress()
	 */
	@Override
	public String getHighestAddress(){
		// Load "3000" plus length "10" gives "3010". The result is lowercase hex without leading
		// zeros.
		BigInteger segmentLength = new BigInteger(this.segmentLength,16);
		BigInteger lowest = new BigInteger(initialLoad,16);
		BigInteger highest = segmentLength.add(lowest);
		return highest.toString(16);
	}
	

	/* (non-Javadoc)
	 * @see ISummixMemory#getName()
	 */
	@Override
	public String getName(){
		return segmentName;
	}
	
	/* (non-Javadoc)
	 * @see ISummixMemory#setName(java.lang.String)
	 */
	@Override
	public void setName(String segment){
		// The first call wins; later names are ignored.
		if(nameSet == false){
			segmentName = segment;
			nameSet = true;
		}
	}
	

	/* (non-Javadoc)
	 * @see ISummixMemory#setSegmentLength(java.lang.String)
	 */
	@Override
	public void setSegmentLength(String length){
		if(lengthSet == false){
			segmentLength = length;
			lengthSet = true;
		}
	}
	

	/* (non-Javadoc)
	 * @see ISummixMemory#setInitialLoad(java.lang.String)
	 */
	@Override
	public void setInitialLoad(String address){
		if(loadSet == false){
			initialLoad = address;
			loadSet = true;
		}
	}
	

	/* (non-Javadoc)
	 * @see ISummixMemory#incrementPC()
	 */
	@Override
	public void incrementPC(){
		// PC is incremented in a fresh array that replaces the map entry. An array returned
		// earlier by readFromRegister("PC") keeps the old value.
		BitArray temp = new BitArray();
		temp.copyFrom(summixRegisters.get("PC"));
		BitArray toAdd = new BitArray("0000000000000001",16);
		// addTo keeps 16 bits, so PC FFFF wraps to 0000.
		temp.copyFrom(temp.addTo(toAdd));
		summixRegisters.put("PC", temp);
	}
	

	/**
	 * Copy from method for memory representation
	 * @param toCopy
	 */
	public void copyFrom(SummixMemory toCopy){
		this.initialLoad = toCopy.initialLoad;
		this.lengthSet = toCopy.lengthSet;
		this.loadSet  = toCopy.loadSet;
		this.nameSet= toCopy.nameSet;
		this.segmentLength = toCopy.segmentLength;
		this.segmentName = toCopy.segmentName;
		// Both maps are shared, not copied, so either object sees the other's later writes.
		this.summixMemory = toCopy.summixMemory;
		this.summixRegisters = toCopy.summixRegisters;
	}
	
}
