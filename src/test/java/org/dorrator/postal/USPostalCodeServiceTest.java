/*
 * Parameterized runs every test below once for each strategy that strategies() returns. JUnit
 * builds a new test instance per test, and each instance wraps the shared, already opened strategy
 * in a fresh USPostalCodeService. The tests check candidate order, the state check, the
 * actual-entry lookup, and fuzzy city matching with default and explicit options.
 * disposeLeavesOtherInstancesWorking also opens extra instances of the same strategy class, to
 * show that disposing one leaves the others readable.
 */
package org.dorrator.postal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
  *
  * Runs the service's lookups and matches through each retrieval strategy
  * on the shipped files.
  *
  */
@RunWith(Parameterized.class)
public class USPostalCodeServiceTest
{
    ///////////////////////////
    // data
    ///////////////////////////
    private USPostalCodeService service = new USPostalCodeService();
    /**
     * Kept so that disposeLeavesOtherInstancesWorking can create more instances of the same
     * concrete class.
     */
    private PostalRetrievalStrategy strategy;



    ///////////////////////////
    // constructor
    ///////////////////////////
    public USPostalCodeServiceTest(PostalRetrievalStrategy strategy) throws Exception
    {
        // The strategy arrives already initialized by strategies(), and every test instance for
        // this parameter shares that same object.
        service.initialize(strategy);
        this.strategy = strategy;
    }

    /**
      * Each strategy is initialized once and stays open for every test.
      */
    @Parameters(name = "{0}")
    public static List strategies() throws Exception
    {
        // The {0} name pattern labels each run with the strategy's toString().
        PostalRetrievalStrategy[] strategies = {new DiskStrategy(), new InMemoryStrategy(), new ReadOnceStrategy()};
        List parameters = new ArrayList();
        for(int i = 0; i < strategies.length; i++)
        {
            strategies[i].initialize(new File("data/postal.idx"), new File("data/postal.dat"));
            // Parameterized expects each parameter set as an Object array that matches the
            // constructor's arguments.
            parameters.add(new Object[] {strategies[i]});
        }
        return parameters;
    }



    ///////////////////////////
    // tests
    ///////////////////////////
    @Test
    public void getCandidatesListsEntriesInFileOrder()
    {
        // The expected string fixes both the order of the four entries for 90064 and each entry's
        // status label.
        assertEquals("[LOS ANGELES, CA 90064 [actual], RANCHO PARK, CA 90064 [acceptable], "
            + "WEST LOS ANGELES, CA 90064 [acceptable], W LOS ANGELES, CA 90064 [unacceptable]]",
            service.getCandidates(90064).toString());
        // 12345 has no entries and 100000 has six digits, and both give an empty list rather than
        // null.
        assertTrue(service.getCandidates(12345).isEmpty());
        assertTrue(service.getCandidates(100000).isEmpty());
    }

    @Test
    public void disposeLeavesOtherInstancesWorking() throws Exception
    {
        // A separate instance of the same class is opened and disposed, and the shared strategy
        // behind service must still return all four entries.
        PostalRetrievalStrategy disposed = strategy.getClass().getDeclaredConstructor().newInstance();
        disposed.initialize(new File("data/postal.idx"), new File("data/postal.dat"));
        disposed.dispose();
        assertEquals(4, service.getCandidates(90064).size());
        // A strategy opened after another was disposed must also still read the files.
        PostalRetrievalStrategy later = strategy.getClass().getDeclaredConstructor().newInstance();
        later.initialize(new File("data/postal.idx"), new File("data/postal.dat"));
        assertEquals(4, later.getCandidates(90064).size());
        later.dispose();
    }

    @Test
    public void isPostalCodeInComparesStates()
    {
        assertTrue(service.isPostalCodeIn(90064, "CA"));
        assertFalse(service.isPostalCodeIn(90064, "OK"));
    }

    @Test
    public void getActualForFindsActualEntry()
    {
        assertEquals("LOS ANGELES, CA 90064 [actual]", service.getActualFor(90064).toString());
        // A code with no entries yields null.
        assertNull(service.getActualFor(12345));
    }

    @Test
    public void matchWithDefaultsSkipsUnacceptableEntries()
    {
        // "RANCHOW PARC" is two edits from RANCHO PARK (drop W, C to K), which is closer than the
        // other entries.
        assertEquals("[RANCHO PARK, CA 90064 [acceptable], distance = 2]", service.match("Ranchow Parc", 90064).toString());
        // Case folded and the period dropped give "W LOS ANGELES", whose entry is unacceptable.
        assertEquals("[LOS ANGELES, CA 90064 [actual], distance = 2]", service.match("w. los angeles", 90064).toString());
        assertTrue(service.match("Columbus", 12345).isEmpty());
    }

    @Test
    public void matchWithOptionsReturnsEveryTiedEntry()
    {
        // With CITY_UNACCEPTABLE the URB entries for 623 can match, and both are three edits from
        // the upper-cased input, so the tie returns both.
        USPostalCodeService.MatchOptions unacceptable =
            new USPostalCodeService.MatchOptions(true, true, false, PostalCodeConstants.CITY_UNACCEPTABLE);
        assertEquals("[URB MONTESOL, PR 623 [unacceptable], distance = 3, URB MORALES, PR 623 [unacceptable], distance = 3]",
            service.match("Urb Moraltesol", 623, unacceptable).toString());
        // Case and period kept, space dropped: "LosAngeles." is 10 edits from "LOS ANGELES".
        USPostalCodeService.MatchOptions literal =
            new USPostalCodeService.MatchOptions(false, false, true, PostalCodeConstants.CITY_ACTUAL);
        // The nearest entry is returned however large its distance, so no cutoff rejects it at 10.
        assertEquals("[LOS ANGELES, CA 90064 [actual], distance = 10]", service.match("Los Angeles.", 90064, literal).toString());
    }
}
