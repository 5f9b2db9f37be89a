/**
 * The purpose of the Interpreter is to perform the correct work on bitArrays
 * with the correct instruction type.
 * 
 * All BitArray objects representing memory contents or Registers can only be accessed in the
 * SummixMemory class.
 * 
 */

public interface IInterpreter {

}
