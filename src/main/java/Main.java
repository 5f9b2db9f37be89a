/*
 * Asks on standard input for a program file and an instruction limit, then builds a Simulator from
 * them and lets the user pick a run mode. The limit prompt repeats until the answer is empty or a
 * positive integer.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Main {
		public static void main(String[] args){
			int limitInt = 0;
			String limit = null;
	
			System.out.print("Enter an input file > ");
			BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
			String file = null;
			try{
				file = br.readLine();
			}catch(IOException ioe){
				System.out.println("IO error trying to read your input file!");
				System.exit(1);
			}
			while(true){
				System.out.print("maximum number of instruction has to be greater than 0\n Enter limit of instruction number(Or just Enter for default >");
				BufferedReader br1 = new BufferedReader(new InputStreamReader(System.in));
				try{
					limit = br1.readLine();
				}catch(IOException ioe){
					System.out.println("IO error trying to read number of instructions you want to execute!");
					System.exit(1);
				}
				// An empty answer becomes the word default, which Simulator turns into its limit
				// of 100 instructions.
				if(limit.isEmpty()){
					limit = "default";
					break;
				}
				
				else{
					// Non-numeric input is asked again, like a limit that is not positive.
					try{
						limitInt = Integer.valueOf(limit);
					}catch(NumberFormatException nfe){
						continue;
					}
					// Zero or negative values fall through and prompt again.
					if(limitInt >0)
						break;
				}
				
			}
			
			Simulator machine = new Simulator(file,limit);
			machine.selectMode();
		}

}
