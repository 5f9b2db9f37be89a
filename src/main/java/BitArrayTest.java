/**
 * Parses sample.txt into memory and prints the word at address 3000 in hex.
 */
public class BitArrayTest {
	

	public static void main(String[] args) {
		ISummixRecordParser parser = new SummixRecordParser("sample.txt"); 
		ISummixMemory memoryRep = parser.getMemory();
		System.out.println(memoryRep.readFromAddress("3000").toHexString());
	
	}

}
