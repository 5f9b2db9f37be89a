/*
 * Unit tests that run hex-encoded instructions through Interpreter.executeInstruction on a small
 * SummixMemory segment. setUp gives each test a fresh memory and interpreter; execute runs
 * instructions in order on that memory, and reg and mem read results back as hex strings. Tests
 * that print or read input go through SimulatorTest.capture and search its returned text.
 */
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class InterpreterTest {
	
	private byte[] instructByte;
	private SummixMemory memory;
	private Interpreter interpreter;

	@Before
	public void setUp(){
		instructByte = new byte[16];
		// A segment from 3000 to 3040 with the PC at 3000, as the parser leaves it.
		memory = new SummixMemory();
		memory.setInitialLoad("3000");
		memory.setSegmentLength("0040");
		memory.writeToRegister("PC", new BitArray("3000",16));
		interpreter = new Interpreter();
	}

	/**
	 * Executes each hex instruction in turn on one interpreter and memory, as Simulator does.
	 */
	private void execute(String... instructions){
		for(String instruction : instructions){
			// copyFrom takes over the returned memory's maps, so the next instruction and the
			// reads see every write the interpreter made.
			memory.copyFrom((SummixMemory) interpreter.executeInstruction(memory, new BitArray(instruction,16)));
		}
	}

	private String reg(String name){
		// toHexString is uppercase with no leading zeros, so expected values read C or 0 rather
		// than 000C or 0000.
		return memory.readFromRegister(name).toHexString();
	}

	private String mem(String address){
		return memory.readFromAddress(address).toHexString();
	}

	private void assertConditionCodes(String n, String z, String p){
		Assert.assertEquals(n + z + p, reg("N") + reg("Z") + reg("P"));
	}
	
	@Test
	public void testAdd(){
		memory.writeToRegister("000", new BitArray("5",16));
		memory.writeToRegister("001", new BitArray("7",16));
		execute("1440"); // ADD R2,R1,R0
		// 5 + 7 = 12, which is C in hex; a positive result sets only P.
		Assert.assertEquals("C", reg("010"));
		assertConditionCodes("0", "0", "1");
	}

	@Test
	public void testLoadsAndStores(){
		memory.writeToAddress("3020", new BitArray("5",16));
		memory.writeToAddress("3021", new BitArray("3022",16));
		memory.writeToAddress("3022", new BitArray("9",16));
		execute("2220"); // LD R1,x20
		Assert.assertEquals("5", reg("001"));
		execute("E420", "6681"); // LEA R2,x20; LDR R3,R2,1
		// LEA puts 3020 in R2, and LDR then reads 3020 + 1 = 3021, which holds 3022.
		Assert.assertEquals("3020", reg("010"));
		Assert.assertEquals("3022", reg("011"));
		execute("3225"); // ST R1,x25
		Assert.assertEquals("5", mem("3025"));
		Assert.assertEquals("5", mem("3020"));
		execute("A821"); // LDI R4,x21
		Assert.assertEquals("9", reg("100"));
		execute("1261", "B221"); // ADD R1,R1,#1; STI R1,x21
		Assert.assertEquals("6", mem("3022"));
		execute("7283", "1261"); // STR R1,R2,3; ADD R1,R1,#1
		// Memory holds a copy of R1, so the ADD that makes R1 7 leaves 3023 at 6.
		Assert.assertEquals("6", mem("3023"));
		Assert.assertEquals("7", reg("001"));
	}

	@Test
	public void testArithmeticAndConditionCodes(){
		memory.writeToRegister("001", new BitArray("3",16));
		memory.writeToRegister("101", new BitArray("FF",16));
		execute("516F"); // AND R0,R5,#15
		Assert.assertEquals("F", reg("000"));
		execute("127F"); // ADD R1,R1,#-1
		Assert.assertEquals("2", reg("001"));
		execute("147E"); // ADD R2,R1,#-2
		Assert.assertEquals("0", reg("010"));
		assertConditionCodes("0", "1", "0");
		execute("596F"); // AND R4,R5,#15
		Assert.assertEquals("F", reg("100"));
		assertConditionCodes("0", "0", "1");
		execute("9D40"); // NOT R6,R5
		// NOT of 00FF in 16 bits is FF00, whose top bit is set, so N is set.
		Assert.assertEquals("FF00", reg("110"));
		assertConditionCodes("1", "0", "0");
	}

	@Test
	public void testBranchesAndSubroutineCalls(){
		memory.writeToRegister("110", new BitArray("3030",16));
		execute("5260", "0410"); // AND R1,R1,#0; BRp x10
		// AND with 0 clears R1 and sets Z, so BRp is not taken and two steps move PC from 3000 to
		// 3002.
		Assert.assertEquals("3002", reg("PC"));
		execute("0A10"); // BRnz x10
		Assert.assertEquals("3010", reg("PC"));
		execute("4820"); // JSR x20
		Assert.assertEquals("3020", reg("PC"));
		Assert.assertEquals("3011", reg("111"));
		execute("E005", "D000"); // LEA R0,x05; RET
		Assert.assertEquals("3011", reg("PC"));
		execute("C980"); // JSRR R6,0
		Assert.assertEquals("3030", reg("PC"));
		Assert.assertEquals("3012", reg("111"));
		Assert.assertEquals("3030", reg("110"));
		execute("4005"); // JMP x05
		Assert.assertEquals("3005", reg("PC"));
		Assert.assertEquals("3012", reg("111"));
	}

	// A string that never ends would print forever.
	@Test(timeout = 5000)
	public void testOutputTrapsAndDbug() throws Throwable {
		memory.writeToAddress("3011", new BitArray("48",16));
		memory.writeToAddress("3012", new BitArray("69",16));
		memory.writeToRegister("000", new BitArray("41",16));
		memory.writeToRegister("001", new BitArray("1234",16));
		String printed = SimulatorTest.capture(() -> execute("F021", "E011", "F022", "8000", "F031"));
		Assert.assertTrue(printed, printed.contains("\nA\n"));
		Assert.assertTrue(printed, printed.contains("\nHi\n"));
		Assert.assertTrue(printed, printed.contains("\nReg 1= 1234\n"));
		// F031 prints R0 in decimal: after the LEA it holds 3011 hex, which is 12305.
		Assert.assertTrue(printed, printed.contains("\nR0= 12305\n"));
	}

	@Test
	public void testInputAndRandomTraps() throws Throwable {
		SimulatorTest.capture(() -> execute("F033"), "-7"); // IN decimal
		// -7 in 16-bit two's complement is 65536 - 7 = 65529, or FFF9, and being negative it sets
		// N.
		Assert.assertEquals("FFF9", reg("000"));
		assertConditionCodes("1", "0", "0");
		SimulatorTest.capture(() -> execute("F023"), "Zebra"); // IN char
		Assert.assertEquals("5A", reg("000"));
		assertConditionCodes("0", "0", "1");
		execute("F043"); // random
		// toInteger reads the bits as an unsigned value, so the range check sees the plain number.
		int random = memory.readFromRegister("000").toInteger();
		Assert.assertTrue("R0= " + random, random >= 1 && random <= 100);
	}

}
