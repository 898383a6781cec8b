/*
 * Swaps System.in and System.out for in-memory streams and runs SimpleTester.main on the shipped
 * files. It then restores both streams and checks the captured text. The typed input gives 90064,
 * 623 and then -1, and the checks expect the fixed example output followed by a listing for each
 * typed code.
 */
package org.dorrator.postal.test;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
  *
  * Runs the console program on the shipped files with typed codes.
  *
  */
public class SimpleTesterTest
{
    @Test
    public void printsExamplesThenTypedCodes() throws Exception
    {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream("90064\n623\n-1\n".getBytes()));
        // Autoflush is on, so everything printed reaches the buffer before it is read.
        System.setOut(new PrintStream(buffer, true));
        try
        {
            SimpleTester.main(new String[] {"data/postal.idx", "data/postal.dat"});
        }
        finally
        {
            // Restored in finally so that a failing main does not leave later tests using the fake
            // streams.
            System.setIn(in);
            System.setOut(out);
        }

        String output = buffer.toString();
        assertTrue(output, output.contains("isPostalCodeIn(90064, \"OK\") = false\nMatch Rancho Park, CA"));
        assertTrue(output, output.contains("RANCHO PARK, CA 90064 [acceptable], distance = 2"));
        assertTrue(output, output.contains("Found 2 results:\n    URB MONTESOL, PR 623 [unacceptable], distance = 3\n"
            + "    URB MORALES, PR 623 [unacceptable], distance = 3\n"));
        assertTrue(output, output.contains("Enter postal code: LOS ANGELES, CA, actual\nRANCHO PARK, CA, acceptable\n"
            + "WEST LOS ANGELES, CA, acceptable\nW LOS ANGELES, CA, unacceptable\n"));
        assertTrue(output, output.contains("Enter postal code: CABO ROJO, PR, actual\n"));
    }
}
