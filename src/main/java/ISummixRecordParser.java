/**
 * The purpose of SummixRecordParser is to take a file
 * name and generate a SummixMemory
 * object out of the information in the file.
 *
 */
public interface ISummixRecordParser {

	
	
	/**
	 * Returns the Memory object created from the task specification file.
	 * @return
	 * the memory object that was created from the information in task specification file
	 */
	public abstract ISummixMemory getMemory();
}
