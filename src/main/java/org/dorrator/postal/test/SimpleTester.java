/*
 * Runs a command-line demo of the postal service. It measures how long setup takes and how much
 * heap it adds, runs six fixed checks and matches, and then looks up codes typed by the user until
 * -1 is entered. The strategy is initialized before it is handed to the service, and it is
 * disposed after the service at the end.
 */
package org.dorrator.postal.test;

import java.io.DataInputStream;
import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.dorrator.postal.DiskStrategy;
import org.dorrator.postal.InMemoryStrategy;
import org.dorrator.postal.PostalCodeConstants;
import org.dorrator.postal.PostalCodeEntry;
import org.dorrator.postal.PostalRetrievalStrategy;
import org.dorrator.postal.ReadOnceStrategy;
import org.dorrator.postal.USPostalCodeService;

/**
  *
  * Tests the U.S. Postal Code Service for Java.
  *
  */
public class SimpleTester
{
    ///////////////////////////
    // constants
    ///////////////////////////
    private static final Runtime s_runtime = Runtime.getRuntime();




    ///////////////////////////
    // main
    ///////////////////////////
    public static void main(String[] args) throws Exception
    {
        // The program needs exactly two arguments, the index file and then the data file, and
        // otherwise exits with status 1.
        if(args.length != 2)
        {
            System.err.println("Usage: SimpleTester indexFile dataFile");
            System.exit(1);
        }

        System.out.println(
            "Note: If you are running Java 5 or above, you can improve\n" +
            "the method timing by replacing calls to currentTimeMillis\n" +
            "with calls to nanoTime.\n\n");

        System.out.println(
            "*******************************************************\n"   +
            "* Initialization                                      *\n"   +
            "*******************************************************\n");

        // Collecting garbage first keeps leftover objects out of the baseline heap figure.
        runGC();
        long memoryBefore = usedMemory();

        // initialize service
        long time0 = System.currentTimeMillis();

        File indexFile = new File(args[0]) ;
        File dataFile  = new File(args[1]);

        USPostalCodeService usps = null;
        PostalRetrievalStrategy strategy = new DiskStrategy();
        strategy = new InMemoryStrategy();
        strategy = new ReadOnceStrategy();

        // Opens or loads the files, depending on the strategy. It must come before
        // usps.initialize, which only stores the reference.
        strategy.initialize(indexFile, dataFile);
        // The constructor prints its banner only the first time in the JVM, because it clears a
        // static flag.
        usps = new USPostalCodeService();
        usps.initialize(strategy);

        long time1 = System.currentTimeMillis();
        long memoryAfter = usedMemory();
        System.out.println();
        System.out.println("initialization (time): "   + (time1-time0) + " ms");
        // memoryAfter is read without another collection, so the figure also counts any garbage
        // created during setup.
        System.out.println("initialization (memory): " + (memoryAfter - memoryBefore) + " bytes");

        System.out.println(
            "\n*******************************************************\n" +
            "* Examples                                            *\n"   +
            "*******************************************************\n");

        {
            // test some samples
            System.out.println("Match Rancho Park, OK against 90064 with default options.");
            // The state check gates each example. match itself looks only at the code and the city
            // name, not the state.
            boolean postalIsOk = usps.isPostalCodeIn(90064, "OK");
            System.out.println("  USPostalCodeService.isPostalCodeIn(90064, \"OK\") = " + postalIsOk);
            if(postalIsOk)
            {
                // The default options uppercase the city and drop punctuation but keep spaces, so
                // "Rancho Park" is compared as "RANCHO PARK" against entries of types 1 and 2.
                List results = usps.match("Rancho Park", 90064);
                System.out.println("  Found " + results.size() + " results:");
                for(Iterator it = results.iterator(); it.hasNext(); ) System.out.println("    " + it.next());
                System.out.println("    <end>");
                // getActualFor returns the first entry of type CITY_ACTUAL, or null, and the
                // concatenation prints null as "null".
                System.out.println("  Preferred for 90064 is " + usps.getActualFor(90064));
            }
        }

        {
            // test some samples
            System.out.println("Match Rancho Park, CA against 90064 with default options.");
            boolean postalIsOk = usps.isPostalCodeIn(90064, "CA");
            System.out.println("  USPostalCodeService.isPostalCodeIn(90064, \"CA\") = " + postalIsOk);
            if(postalIsOk)
            {
                List results = usps.match("Rancho Park", 90064);
                System.out.println("  Found " + results.size() + " results:");
                for(Iterator it = results.iterator(); it.hasNext(); ) System.out.println("    " + it.next());
                System.out.println("    <end>");
                System.out.println("  Preferred for 90064 is " + usps.getActualFor(90064));
            }
        }

        {
            // test some samples
            System.out.println("Match Ranchow Parc, CA against 90064 with default options.");
            boolean postalIsOk = usps.isPostalCodeIn(90064, "CA");
            System.out.println("  USPostalCodeService.isPostalCodeIn(90064, \"CA\") = " + postalIsOk);
            if(postalIsOk)
            {
                // This becomes "RANCHOW PARC". Against a stored "RANCHO PARK" the distance is 2:
                // one deletion of W and one substitution of C by K. Only the entries tied for the
                // smallest distance are returned.
                List results = usps.match("Ranchow Parc", 90064);
                System.out.println("  Found " + results.size() + " results:");
                for(Iterator it = results.iterator(); it.hasNext(); ) System.out.println("    " + it.next());
                System.out.println("    <end>");
                System.out.println("  Preferred for 90064 is " + usps.getActualFor(90064));
            }
        }

        {
            // test some samples
            System.out.println("Match Los Angeles, CA against 90064 with default options.");
            boolean postalIsOk = usps.isPostalCodeIn(90064, "CA");
            System.out.println("  USPostalCodeService.isPostalCodeIn(90064, \"CA\") = " + postalIsOk);
            if(postalIsOk)
            {
                List results = usps.match("Los Angeles", 90064);
                System.out.println("  Found " + results.size() + " results:");
                for(Iterator it = results.iterator(); it.hasNext(); ) System.out.println("    " + it.next());
                System.out.println("    <end>");
                System.out.println("  Preferred for 90064 is " + usps.getActualFor(90064));
            }
        }

        {
            // test some samples
            System.out.println("Match Urb Montesol, PR against 00623 with default options.");
            // 623 is written in decimal because the Java literal 00623 would be octal, which is
            // 403.
            boolean postalIsOk = usps.isPostalCodeIn(623, "PR");
            System.out.println("  USPostalCodeService.isPostalCodeIn(00623, \"PR\") = " + postalIsOk);
            if(postalIsOk)
            {
                List results = usps.match("Urb Montesol", 623);
                System.out.println("  Found " + results.size() + " results:");
                for(Iterator it = results.iterator(); it.hasNext(); ) System.out.println("    " + it.next());
                System.out.println("    <end>");
                System.out.println("  Preferred for 00623 is " + usps.getActualFor(623));
            }
        }

        {
            // test some samples
            System.out.println("Match Urb Moraltesol, PR against 00623 with match level of unacceptable.");
            boolean postalIsOk = usps.isPostalCodeIn(623, "PR");
            System.out.println("  USPostalCodeService.isPostalCodeIn(00623, \"PR\") = " + postalIsOk);
            if(postalIsOk)
            {
                // A max level of CITY_UNACCEPTABLE admits types 1 to 3 and leaves out only
                // unknown. Against "URB MONTESOL", "URB MORALTESOL" is 3 edits away.
                List results = usps.match("Urb Moraltesol", 623, new USPostalCodeService.MatchOptions(true, true, false, PostalCodeConstants.CITY_UNACCEPTABLE));
                System.out.println("  Found " + results.size() + " results:");
                for(Iterator it = results.iterator(); it.hasNext(); ) System.out.println("    " + it.next());
                System.out.println("    <end>");
                System.out.println("  Preferred for 00623 is " + usps.getActualFor(623));
            }
        }


        System.out.println(
            "\n*******************************************************\n" +
            "* Interactive (-1 Quits)                              *\n"     +
            "*******************************************************\n");

        // run interactive session
        int quit = -1;
        // Wraps standard input so that readLine can be used.
        DataInputStream stdin = new DataInputStream(System.in);
        for(;;)
        {
            System.out.print("Enter postal code: ");
            // At end of input readLine gives null. Null or non-numeric text makes parseInt throw,
            // which ends main before the dispose calls run.
            quit = Integer.parseInt(stdin.readLine());

            // try to find it
            long start = System.currentTimeMillis();
            // With ReadOnceStrategy, the first lookup of a code reads the files, and a repeat of
            // that code is served from the cache, so the second timing shows the cached path.
            List results = usps.getCandidates(quit);
            long stop = System.currentTimeMillis();
            for(Iterator it = results.iterator(); it.hasNext(); )
            {
                PostalCodeEntry entry = (PostalCodeEntry)it.next();
                System.out.println(entry.getCity() + ", " + entry.getState() + ", " + PostalCodeConstants.toString(entry.getEntryType()));
            }
            System.out.println("lookup (time): " + (stop - start) + " ms");

            // The exit test comes after the lookup, so -1 is also looked up and its timing printed
            // before the loop ends.
            if(quit == -1) break;
        }

        // The service's dispose has an empty body, so the strategy must be disposed on its own to
        // close its files.
        usps.dispose();
        strategy.dispose();
    }




    ///////////////////////////
    // methods
    ///////////////////////////
    private static void runGC() throws Exception
    {
        // repeat the collection cycle several times
        for(int r = 0; r < 4; ++ r)
            _runGC () ;
    }

    private static void _runGC() throws Exception
    {
        // Starting usedMem2 at Long.MAX_VALUE makes the first pass always run. Later passes repeat
        // only while each one lowers used memory, up to 500 passes.
        long usedMem1 = usedMemory(), usedMem2 = Long.MAX_VALUE;
        for(int i = 0; (usedMem1 < usedMem2) && (i < 500); ++ i)
        {
            // Pending finalizers run before each collection, and the yield lets other threads run
            // before the heap is measured again.
            s_runtime.runFinalization();
            s_runtime.gc();
            Thread.currentThread().yield();

            usedMem2 = usedMem1;
            usedMem1 = usedMemory();
        }
    }

    private static long usedMemory()
    {
        // Heap in use is the heap the JVM currently holds minus its free part.
        return s_runtime.totalMemory() - s_runtime.freeMemory();
    }
}
