import org.junit.Before;
import org.junit.Test;

public class InterpreterTest {
	
	private byte[] instructByte;

	@Before
	public void setUp(){
		// Recreated before each test so tests never share contents.
		instructByte = new byte[16];
	}
	
	@Test
	public void testAdd(){
		
	}
	



}
