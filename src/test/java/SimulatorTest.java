import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.rules.TemporaryFolder;

public class SimulatorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Entry point of the child JVM for runs that may end in System.exit: runs the object file in
	 * args[0] in quiet mode with the limit in args[1], as Main hands them to Simulator.
	 */
	public static void main(String[] args) {
		new Simulator(args[0], args[1]).quietMode();
	}

	@Test
	public void testModesRunSampleThroughMain() throws Throwable {
		String quiet = capture(() -> Main.main(null), "sample.txt", "", "quiet");
		Assert.assertTrue(quiet, quiet.contains("Default maximum number of instruction is 100"));
		Assert.assertTrue(quiet, quiet.contains("R0= 42"));

		// A limit of 0 or x is asked again; a wrong mode name is asked again.
		String trace = capture(() -> Main.main(null), "sample.txt", "0", "x", "", "fast", "trace");
		Assert.assertTrue(trace, trace.contains("Input is not one of the listed choices"));
		Assert.assertTrue(trace, trace.contains("**After Execution**\nPC= 3005\tn= 0\tz= 0\tp= 1\nReg 0= 2A"));

		// n then n runs the ADD silently; the other steps print.
		String step = capture(() -> Main.main(null), "sample.txt", "", "step", "y", "n", "n", "y", "y");
		Assert.assertTrue(step, step.contains("Then this step will be executed silently"));
		Assert.assertTrue(step, step.contains("R0= 42"));
		Assert.assertTrue(step, step.contains("PC= 3005\tn= 0\tz= 0\tp= 1"));
	}

	@Test
	public void testProgramsKeepValuesLoadLowAndEndOnLetterAddress() throws Exception {
		// LEA, LD, STR, ADD, LD, JSR to 300C, which prints R2 and returns; then R4 and R3.
		String keep = child(tmp.getRoot(), "SimulatorTest",
				write(tmp, "HKEEP  30000012", "T3000E610", "T30012211", "T300272C0", "T300314E1",
						"T30042810", "T3005480C", "T30061120", "T3007F031", "T300810E0", "T3009F031",
						"T300A0E12", "T300C10A0", "T300DF031", "T300ED000", "T30100000", "T30110007",
						"E3000").getPath(), "default");
		Assert.assertTrue(keep, keep.matches("(?s).*R0= 12305\n.*R0= 7\n.*R0= 12304\n.*exit 0"));

		// Loaded at 0000 and ending at 000A: LD R0,x08; ADD R0,R0,#2; TRAP x31; BR to 000A.
		String low = child(tmp.getRoot(), "SimulatorTest", write(tmp, "HLOW   0000000A", "T00002008",
				"T00011022", "T0002F031", "T00030E0A", "T00080028", "E0000").getPath(), "default");
		Assert.assertTrue(low, low.matches("(?s).*R0= 42\n.*exit 0"));

		// From 000E to the end 0012, past F: the end is found by value, not by string order.
		String wide = child(tmp.getRoot(), "SimulatorTest", write(tmp, "HWIDE  000E0004", "T000FF031",
				"E000E").getPath(), "default");
		Assert.assertTrue(wide, wide.matches("(?s).*R0= 0\n.*exit 0"));
	}

	@Test
	public void testLimitAndHaltEndWithStatus1() throws Exception {
		String limited = child(tmp.getRoot(), "SimulatorTest", new File("sample.txt").getAbsolutePath(), "2");
		Assert.assertTrue(limited, limited.endsWith("number of instructions are limited in 2\nBye Bye\nexit 1"));
		Assert.assertFalse(limited, limited.contains("R0= 42"));

		String halt = child(tmp.getRoot(), "SimulatorTest",
				write(tmp, "HHALT  30000003", "T3000F025", "T3001F031", "E3000").getPath(), "default");
		Assert.assertTrue(halt, halt.endsWith("HALT instruction detected, exiting...\nexit 1"));
	}

	/**
	 * Writes the lines as an object file in a new file of the folder.
	 */
	static File write(TemporaryFolder folder, String... lines) throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), Arrays.asList(lines));
		return file;
	}

	/**
	 * Runs a class of this class path in a child JVM in the folder, and returns what it printed
	 * followed by "exit " and its status.
	 */
	static String child(File folder, String... mainAndArgs) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList(
				System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path")));
		command.addAll(Arrays.asList(mainAndArgs));
		Process process = new ProcessBuilder(command).directory(folder).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes());
		return output + "exit " + process.waitFor();
	}

	/**
	 * Runs job with System.in handing out the given lines and returns what it printed.
	 */
	static String capture(ThrowingRunnable job, String... input) throws Throwable {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(lines(input));
		System.setOut(new PrintStream(printed, true));
		try {
			job.run();
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString();
	}

	/**
	 * Hands out one line per read, as typed, so each new reader at a prompt gets the next line.
	 */
	static InputStream lines(String... lines) {
		Iterator<String> next = Arrays.asList(lines).iterator();
		return new InputStream() {
			@Override
			public int read() {
				throw new UnsupportedOperationException();
			}

			@Override
			public int read(byte[] buffer, int offset, int length) {
				if (!next.hasNext()) {
					return -1;
				}
				byte[] line = (next.next() + "\n").getBytes();
				System.arraycopy(line, 0, buffer, offset, line.length);
				return line.length;
			}
		};
	}
}
