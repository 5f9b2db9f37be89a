/**
 * Parses sample.txt, prints the segment's lowest and highest addresses, then prints the PC before
 * and after each of four incrementPC calls. The PC is read anew each time because incrementPC puts
 * a new BitArray in the register map.
 */
public class ParserTest {

	public static void main(String[] args) {
		ISummixRecordParser parser = new SummixRecordParser("sample.txt"); 
		ISummixMemory memoryRep = parser.getMemory();
		String highest = memoryRep.getHighestAddress();
		String lowest = memoryRep.getLowestAddress();
		System.out.println("Lowest address: "+lowest+"\n"+"Highest address: "+highest);
		System.out.println("PC: "+memoryRep.readFromRegister("PC").toHexString());
		memoryRep.incrementPC();
		System.out.println("PC++: "+memoryRep.readFromRegister("PC").toHexString());
		memoryRep.incrementPC();
		System.out.println("PC++: "+memoryRep.readFromRegister("PC").toHexString());
		memoryRep.incrementPC();
		System.out.println("PC++: "+memoryRep.readFromRegister("PC").toHexString());
		memoryRep.incrementPC();
		System.out.println("PC++: "+memoryRep.readFromRegister("PC").toHexString());
	}

}
