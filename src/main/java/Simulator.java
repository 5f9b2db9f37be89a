import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.TreeSet;

/**
 * Runs a loaded program in quiet, trace or step mode. Each executed instruction counts toward
 * maxInstruction.
 */
public class Simulator implements ISimulator {

	private SummixMemory memoryRep = new SummixMemory();
	private String end = new String();
	private Interpreter interpreter;
	private String y = "y";
	/**
	 * Hex address strings of every fetched instruction, sorted by value. The run loops stop when
	 * last() equals end.
	 */
	private TreeSet<String> addrHolder = new TreeSet<String>((a, b) -> Integer.compare(Integer.parseInt(a, 16), Integer.parseInt(b, 16)));
	private int instCounter = 0;
	private int maxInstruction = 0;
	private final int DEFAULTINSTRUCTION = 100;
	
	Simulator(String inputFile,String limit){ // the constructor initiating all needed reps
		ISummixRecordParser parser = new SummixRecordParser(inputFile);
		// copyFrom shares the parser's maps rather than copying them.
		memoryRep.copyFrom((SummixMemory) parser.getMemory());
		// Initial load plus segment length, as uppercase hex without leading zeros like the
		// fetched addresses.
		end = memoryRep.getHighestAddress().toUpperCase();
		if(limit.equalsIgnoreCase("default"))
		{
			maxInstruction = DEFAULTINSTRUCTION;
			System.out.println("Default maximum number of instruction is "+DEFAULTINSTRUCTION);
		}
		else
			maxInstruction = Integer.valueOf(limit);
		interpreter = new Interpreter(); 
	}
	
	
	/* (non-Javadoc)
	 * @see ISimulator#quietMode()
	 */
	@Override
	public void quietMode() // run the program
	{
		BitArray inst = new BitArray();
		// Fetching records the PC in addrHolder, which the loop condition depends on.
		inst.copyFrom(getInstruction());// puting the first instruction into inst representation 
		// The count is checked before each execution. Reaching maxInstruction ends the program
		// with status 1.
		while(addrHolder.last().compareTo(end) != 0 ){
			if(instCounter<maxInstruction){
				// copyFrom takes over the maps of the memory the interpreter returns.
				memoryRep.copyFrom((SummixMemory) interpreter.executeInstruction(memoryRep,inst));
				inst.copyFrom(getInstruction());
				instCounter++;
			}
			else{
				System.out.println();
				System.out.println("number of instructions are limited in " +maxInstruction);
				System.out.println("Bye Bye");
				System.exit(1);
			}
		}
		
		System.out.println(instCounter+maxInstruction);
		
	}

	
	/* (non-Javadoc)
	 * @see ISimulator#traceMode()
	 */
	@Override
	public void traceMode()
	{
		System.out.println("**Before Execution**");
		print();
		BitArray inst = new BitArray();
		inst.copyFrom(getInstruction());//puting the first instruction into inst representation 
		System.out.println("**During Execution**");
		
		while(addrHolder.last().compareTo(end) != 0){
			if(instCounter<maxInstruction){
				memoryRep.copyFrom((SummixMemory) interpreter.executeInstruction(memoryRep,inst));
				print();
				inst.copyFrom(getInstruction());
				instCounter++;
			}
			else{
				System.out.println();
				System.out.println("number of instructions are limited in " +maxInstruction);
				System.out.println("Bye Bye");
				System.exit(1);
			}
		}
		System.out.print('\n');
		
		System.out.println("\n**After Execution**");		
		
		print();
	}
	
	
	/* (non-Javadoc)
	 * @see ISimulator#stepMode()
	 */
	@Override
	public void stepMode() {
		BitArray inst = new BitArray();
		inst.copyFrom(getInstruction());//puting the first instruction into inst repsentation 
		
		while(addrHolder.last().compareTo(end) != 0  ){
			if(instCounter<maxInstruction){
				System.out.println("\nWould you like to continue and display the next step : y or n?");
				BufferedReader read = new BufferedReader(new InputStreamReader(System.in));
				String ans = null;
				try{
					ans = read.readLine();
				}catch(IOException ioe){
					System.out.println("IO error trying to read your response!");
					System.exit(1);
				}
				// Only "y", in any case, executes with a printout. Any other answer leads to the
				// exit question.
				if(ans.compareToIgnoreCase(y) == 0){
					memoryRep.copyFrom((SummixMemory) interpreter.executeInstruction(memoryRep,inst));
					print();
				}
				else{
					System.out.println("Would you like to exit the program : y or n?");
					try{
						ans = read.readLine();
					}catch(IOException ioe){
						System.out.println("IO error trying to read your response!");
						System.exit(1);
					}
					if(ans.compareToIgnoreCase(y)==0){
						System.out.println("Goodbye!");
						System.exit(1);
					}
					else{
						// Any answer but "y" to the exit question runs the step without printing.
						System.out.println("Then this step will be executed silently");
						memoryRep.copyFrom((SummixMemory) interpreter.executeInstruction(memoryRep,inst));
					}
				}
				// Runs after both the printed and the silent paths, so every executed step is
				// counted.
				inst.copyFrom(getInstruction());
				instCounter++;
			}
			else{
				System.out.println();
				System.out.println("number of instructions are limited in " +maxInstruction);
				System.out.println("Bye Bye");
				System.exit(1);
			}
		}
	}
	
		
	/**
	 * method to get the instruction that located and pointed by the PC
	 * @return instruction at PC address
	 */
	public BitArray getInstruction()
	{
		// PC as hex without leading zeros. readFromAddress ends the program if it is out of range.
		String address = memoryRep.readFromRegister("PC").toHexString();
		addrHolder.add(address);
		BitArray instruction = new BitArray();
		// A copy, so changes to the fetched instruction never alter the stored memory word.
		instruction.copyFrom(memoryRep.readFromAddress(address));
		return instruction;
	}
	
	/**
	 * method to print the registers and the content of the memory
	 */
	public void print()
	{
		// N, Z and P are one-bit flags, so each prints as 0 or 1. General registers are keyed
		// "000" to "111".
		System.out.println("PC= " + memoryRep.readFromRegister("PC").toHexString()+ '\t' +  "n= " + memoryRep.readFromRegister("N").toHexString() + '\t'  + "z= " + memoryRep.readFromRegister("Z").toHexString() + '\t' + "p= " + memoryRep.readFromRegister("P").toHexString());      
        System.out.println("Reg 0= " + memoryRep.readFromRegister("000").toHexString()+ '\t' + '\t' + "Reg 4= " + memoryRep.readFromRegister("100").toHexString());
        System.out.println("Reg 1= " + memoryRep.readFromRegister("001").toHexString()+ '\t' + '\t' + "Reg 5= " + memoryRep.readFromRegister("101").toHexString());
        System.out.println("Reg 2= " + memoryRep.readFromRegister("010").toHexString()+ '\t' + '\t' + "Reg 6= " + memoryRep.readFromRegister("110").toHexString());
        System.out.println("Reg 3= " + memoryRep.readFromRegister("011").toHexString()+ '\t' + '\t' + "Reg 7= " + memoryRep.readFromRegister("111").toHexString());
        System.out.println();
		printMem();
	}
	
	/**
	 * method to make the user select the type of simulator mode and call the mode selected
	 */
	public void selectMode()//method that run a particular mode based on user input
	{
		String mode = null;
		boolean incorrect = true;
		// One reader is reused across retries.
		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
		
		// Repeats until the input matches a mode name, ignoring case. The chosen mode runs inside
		// the loop.
		while(incorrect){
			System.out.println("Select and input one of the following simulator modes:");
			System.out.print("quiet, trace, or step > ");
			
			try{ 
				mode = br.readLine();
			}catch(IOException ioe){
				System.out.println("IO error trying toread your simulator mode!");
				System.exit(1);
			}
			
			if(mode.compareToIgnoreCase("quiet") == 0){
				quietMode();
				incorrect = false;
			}
			else if(mode.compareToIgnoreCase("trace") == 0){
				traceMode();
				incorrect = false;
			}
			else if(mode.compareToIgnoreCase("step") == 0){
				stepMode();
				incorrect = false;
			}
			else{
				System.out.println("Input is not one of the listed choices, please try again!");
			}
			
			
		}
	}
	
	/**
	 * method to print the non-zero memory contents at the visited addresses
	 */
	public void printMem()
	{
		// Drains addrHolder in address order, printing nonzero words two per line. Then temp
		// restores the set for the run loop and later prints.
		TreeSet<String> temp = new TreeSet<String>();
		while(addrHolder.size()>0)
		{
			String addr = addrHolder.first();
			// Zero words are skipped; "0" is the only form a zero takes, since leading zeros are
			// dropped.
			if(memoryRep.readFromAddress(addr).toHexString().compareTo("0") != 0)
			{
				System.out.print(addr + ": " + memoryRep.readFromAddress(addr).toHexString() + '\t');
			}
			addrHolder.remove(addr);
			temp.add(addr);
			if(memoryRep.readFromAddress(addr).toHexString().length()<2 && memoryRep.readFromAddress(addr).toHexString().compareTo("0") != 0 )
			{
				System.out.print('\t');
			}
			// A zero second word stays in the set and is handled at the top of the next pass.
			if(addrHolder.size()>0)
			{
				addr = addrHolder.first();
				if(memoryRep.readFromAddress(addr).toHexString().compareTo("0") != 0)
				{
					System.out.println(addr + ": " + memoryRep.readFromAddress(addr).toHexString());
					addrHolder.remove(addr);
					temp.add(addr);
				}
			}
		}
		addrHolder.addAll(temp);
	}
	
}
