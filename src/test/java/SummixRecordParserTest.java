/*
 * Checks SummixRecordParser against small object files and runs the ParserTest and BitArrayTest
 * mains, reusing SimulatorTest's file, capture and child-JVM helpers. The bad-file cases run
 * ParserTest in a child JVM whose working folder is the temporary one, so each rewrite of its
 * sample.txt is what it reads. Each of those cases must end with a single message and status 1.
 */
import java.io.File;
import java.nio.file.Files;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SummixRecordParserTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void testLoadsWordsBoundsAndStart() throws Exception {
		// T records are read in any case; addresses are found by value, with or without zeros.
		File file = SimulatorTest.write(tmp, "HSMALL 01000003", "T0100abcd", "t01021234", "E0101");
		ISummixMemory memory = new SummixRecordParser(file.getPath()).getMemory();
		Assert.assertEquals("ABCD", memory.readFromAddress("100").toHexString());
		Assert.assertEquals("1234", memory.readFromAddress("0102").toHexString());
		// Address 101 gets no T record, so it reads as 0.
		Assert.assertEquals("0", memory.readFromAddress("101").toHexString());
		// The lowest address keeps the header's text, while the highest, 0100 plus length 0003,
		// comes out as 103 without leading zeros.
		Assert.assertEquals("0100", memory.getLowestAddress());
		Assert.assertEquals("103", memory.getHighestAddress());
		Assert.assertEquals("101", memory.readFromRegister("PC").toHexString());
	}

	@Test
	public void testSmallMainsReadSample() throws Throwable {
		String parser = SimulatorTest.capture(() -> ParserTest.main(null));
		Assert.assertTrue(parser, parser.contains("Lowest address: 3000\nHighest address: 3005\nPC: 3000\nPC++: 3001"));
		String bitArray = SimulatorTest.capture(() -> BitArrayTest.main(null));
		Assert.assertTrue(bitArray, bitArray.endsWith("2004\n"));
	}

	@Test
	public void testBadFilesEndWithTheirMessage() throws Exception {
		// The folder is still empty here, so sample.txt is not found.
		String missing = SimulatorTest.child(tmp.getRoot(), "ParserTest");
		Assert.assertEquals("FATAL.IO(1) - File not found: sample.txt\nexit 1", missing);

		File sample = tmp.newFile("sample.txt");
		String empty = SimulatorTest.child(tmp.getRoot(), "ParserTest");
		Assert.assertEquals("File Empty Error: Make sure file is not empty\nexit 1", empty);

		// This header line is 14 characters, one short of the 15 required.
		Files.write(sample.toPath(), "HSAMPLE3000005\nT30002004\nE3000\n".getBytes());
		String shortHeader = SimulatorTest.child(tmp.getRoot(), "ParserTest");
		Assert.assertEquals("FATAL.PARSER(1): H Record must be 15 characters long.\nexit 1", shortHeader);

		// With no E line at all, the E record check still reports the fault by length.
		Files.write(sample.toPath(), "HSAMPLE30000005\nT30002004\n".getBytes());
		String noEnd = SimulatorTest.child(tmp.getRoot(), "ParserTest");
		Assert.assertEquals("FATAL.PARSER(1): E Record must be 5 characters long.\nexit 1", noEnd);

		// The G in the T record's address is not a hex digit.
		Files.write(sample.toPath(), "HSAMPLE30000005\nT30G02004\nE3000\n".getBytes());
		String badHex = SimulatorTest.child(tmp.getRoot(), "ParserTest");
		Assert.assertTrue(badHex, badHex.startsWith("FATAL.PARSER(3): Invalid hex value in Text record"));
	}
}
