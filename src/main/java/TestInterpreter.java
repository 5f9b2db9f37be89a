/**
 * Provides a program entry point whose main method runs no statements.
 */
public class TestInterpreter {
	public static void main(String[] args) {
	}
}
