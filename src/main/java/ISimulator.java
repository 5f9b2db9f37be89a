/**The purpose of the SummixSimulator is to do actual run the program
 * represented by the simulator, it uses the interpreter to do this
 */



public interface ISimulator {

	/**
	 * this method will run the program in quiet mode i.e. without printing or stopping
	 */
	public abstract void quietMode();

	/**
	 * this method will run the program in trace mode i.e. with printing the content after each instruction
	 */
	public abstract void traceMode();

	/**
	 * this method will run the program in step mode i.e. with asking user if he want to execute the current instruction
	 */
	public abstract void stepMode();

}
