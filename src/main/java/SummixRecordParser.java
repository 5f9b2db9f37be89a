import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

/**
 * The SummixRecordParser class is used to open and parse Summix executable
 * programs. The records are first validated then written to memory.
 */
public final class SummixRecordParser implements ISummixRecordParser
{
    private ISummixMemory   memoryRep   = new SummixMemory();
    private String          fileToParse = new String();

    /**
     * This is the parameterized constructor, which is intended to be used to
     * create a parser and then point it at a file to parse. This constructor
     * reads the file line-by-line and parses the individual records.
     * 
     * @param fileName
     *            the name of the file to be parsed
     */
    SummixRecordParser(String fileName)
    {
        fileToParse = fileName;

        // System.exit never returns, so on any fatal error below the finally block does not run
        // and the success message is not printed.
        try
        {
            // Open buffered reader and file reader
            Reader fileReader = new FileReader(fileToParse);
            BufferedReader bufferedReader = new BufferedReader(fileReader);

            // Read the header record
            String firstLine = bufferedReader.readLine();

            // Ensure the file is not empty
            if (firstLine == null)
            {
                System.out.println("File Empty Error: Make sure file is not empty");
                // Exiting here keeps parseHeadRecord from being handed a null line.
                System.exit(1);
            }

            // Parse the H record
            parseHeadRecord(firstLine);

            // Read the next line; it is up-cased for easy checking when parsed
            String line = bufferedReader.readLine();

            // Loop through text records until the end record (5 characters)
            // or the end of the file is found
            while (line != null && line.length() != 5)
            {
                // Parse the text record
                parseTextRecord(line.toUpperCase());

                // Set the new line for processing
                line = bufferedReader.readLine();
            }

            // Parse the end record; a missing one reads as an empty line
            parseEndRecord(line == null ? "" : line.toUpperCase());
            bufferedReader.close();

        }
        catch (FileNotFoundException e)
        {
            // Handle FileNotFoundException - Print message and exit
            System.out.println("FATAL.IO(1) - File not found: " + fileToParse);
            System.exit(1);
        }
        catch (IOException e)
        {
            // Handle IOException: Print message and exit
            System.out.println("FATAL.IO(1) - File not found: " + fileToParse);
            System.exit(1);
        }
        finally
        {
            // Finished executing
            System.out.println("\nFile successfully parsed...");
        }
    }

    /**
     * An H record is exactly 15 characters: 'H', a 6-character name, then the 4-hex-digit initial
     * load address and the 4-hex-digit segment length.
     */
    private void parseHeadRecord(String record)
    {
        String value = new String();
        String length = new String();
        String name = new String();
        
        // Check for length
        if (record.length() != 15)
        {
            System.out.println("FATAL.PARSER(1): H Record must be 15 " + "characters long.");
            System.exit(1);
        }

        // Check for starting character
        else if (record.charAt(0) != 'H')
        {
            System.out.println("FATAL.PARSER(2): H Record must begin with 'H'.");
            System.exit(1);
        }
        
        else 
        {
            // Parse the H record
            // Store substrings in temp values
            name = record.substring(1, 7);
            // The initial load address sits at indexes 7-10 and the segment length at indexes
            // 11-14.
            value = record.substring(7, 11);
            length = record.substring(11, 15);
            
            // Check if values are hex
            if (checkHex(value) && checkHex(length))
            {
                memoryRep.setName(name);
                memoryRep.setInitialLoad(value);
                memoryRep.setSegmentLength(length);
            }
            else
            {
                System.out.println("FATAL.PARSER(3): Invalid hex value in Head "
                        + "record...\nValue: " + value);
                System.exit(1);
            }
        }
    }
    
    /**
     * A T record is exactly 9 characters: 'T', a 4-hex-digit address, then a 4-hex-digit word to
     * store there.
     */
    private void parseTextRecord(String record)
    {
        String address = new String();
        String value = new String();

        // Check for length
        if (record.length() != 9)
        {
            System.out.println("FATAL.PARSER(1): T Record must be 9 " + "characters long.");
            System.exit(1);
        }

        // Check for starting character
        else if (record.charAt(0) != 'T')
        {
            System.out.println("FATAL.PARSER(2): T Record must begin with 'T'.");
            System.exit(1);
        }
        
        else
        {
            // Parse the T record
            // Store substrings in temp values
            address = record.substring(1, 5);
            value = record.substring(5, 9);
            
            // Check if values are hex
            if (checkHex(address) && checkHex(value))
            {
                // Each text record writes one 16-bit word at its address.
                memoryRep.writeToAddress(address, new BitArray(value, 16));
            }
            else
            {
                System.out.println("FATAL.PARSER(3): Invalid hex value in Text "
                        + "record...\nValue: " + value + "\nAddress: " + address);
                System.exit(1);
            }
        }
    }
    
    /**
     * An E record is exactly 5 characters: 'E' plus 4 hex digits, so the loop above treats any
     * 5-character line as the end record, and this method then checks for the 'E'.
     */
    private void parseEndRecord(String record)
    {
        String value = new String();
        
        // Check for length
        if (record.length() != 5)
        {
            System.out.println("FATAL.PARSER(1): E Record must be 5 " + "characters long.");
            System.exit(1);
        }

        // Check for starting character
        else if (record.charAt(0) != 'E')
        {
            System.out.println("FATAL.PARSER(2): E Record must begin with 'E'.");
            System.exit(1);
        }
        
        else 
        {
            // Parse the E record
            // Store substrings in temp values
            value = record.substring(1, 5);
            
            // Check if values are hex
            if (checkHex(value))
            {
                // The end record's value becomes the starting program counter.
                memoryRep.writeToRegister("PC", new BitArray(value, 16));
            }
            else
            {
                System.out.println("FATAL.PARSER(3): Invalid hex value in End "
                        + "record...\nValue: " + value);
                System.exit(1);
            }
        }
    }

    // Check for valid hex
    private boolean checkHex(String hexString)
    {
        // Change everything to uppercase
        hexString = hexString.toUpperCase();

        // Delete any invalid hex characters
        hexString = hexString.replaceAll("[^0-9a-fA-F]", "");

        // Valid only if all four characters are hex digits
        if (hexString.length() == 4)
        {
            // Inputs here are always 4-character substrings, so keeping exactly 4 characters after
            // stripping means none was removed. For example, "00G1" drops to "001" and fails.
            return true;
        }

        return false;
    }

    /**
     * Returns the memory built while the constructor parsed the file.
     */
    @Override
    public ISummixMemory getMemory()
    {
        return memoryRep;
    }
}
