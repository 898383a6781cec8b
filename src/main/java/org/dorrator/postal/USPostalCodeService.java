package org.dorrator.postal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
  *
  * The USPostalCodeService class provides methods for using the
  * static U.S. postal code database from Java.  It makes no
  * changes to the underlying files.
  *
  *
  */
public class USPostalCodeService
{
    ///////////////////////////
    // data
    ///////////////////////////
    private PostalRetrievalStrategy retrievalStrategy;
    /**
     * The notice prints once per class load, for the first instance only.
     */
    private static boolean firstUse = true;
    /**
     * These are removed from the input city when punctuation is ignored. Whitespace is handled by
     * its own option.
     */
    private static final String punctuation = "`~!@#$%^&*()_-+=[{]}\\|;:'\",<.>/?";




    ///////////////////////////
    // constructor
    ///////////////////////////

    /**
      * Construct a new instance of this class.
      */
    public USPostalCodeService()
    {
        if(firstUse)
        {
            firstUse = false;

            System.out.println(
                "U.S. Postal Code Service for Java version 1.1.6, Copyright (C) 2006-2009 Jane Doe\n" +
                "\n"+
                "U.S. Postal Code Service for Java comes with ABSOLUTELY NO WARRANTY;\n" +
                "This program is free software; you can redistribute it and/or modify\n" +
                "it under the terms of the GNU General Public License as published by\n" +
                "the Free Software Foundation; either version 2 of the License, or\n" +
                "any later version.");

        }
    }



    ///////////////////////////
    // initialization
    ///////////////////////////

    /**
      * Disposes of the postal service's resources.
      *
      * @exception java.lang.Exception
      */
    public void dispose()
        throws Exception
    {
    }


    /**
      * Initializes the postal service's resources.
      *
      * @param retrievalStrategy The strategy used to look up postal codes.
      */
    public void initialize(PostalRetrievalStrategy retrievalStrategy)
        throws Exception
    {
        // The strategy must already be initialized. This service's dispose releases nothing, so
        // the caller disposes the strategy.
        this.retrievalStrategy = retrievalStrategy;
    }

    /**
      * Returns a list of all possible matches for the specified
      * postal code.
      *
      * @return  List of {@link PostalCodeEntry} instances.
      */
    public List getCandidates(int postalCode)
    {
        return retrievalStrategy.getCandidates(postalCode);
    }


    /**
     * Check whether you can find a certain postal code in the
     * a particular state. Used for doing very broad checks.
     *
     * @param postalCode The postal code.
     * @param state The two-letter state abbreviation.
     * @return True if the postal code was found in the given state.
     */
    public boolean isPostalCodeIn(int postalCode, String state)
    {
        // An unknown code or a null state gives false. States compare case-sensitively.
        List list = retrievalStrategy.getCandidates(postalCode);
        for(Iterator it = list.iterator(); it.hasNext(); )
        {
            PostalCodeEntry entry = (PostalCodeEntry)it.next();
            if(entry.getState().equals(state)) return true;
        }

        return false;
    }

    /**
      * Returns the actual PostalCodeEntry for the specified postal code.
      *
      * @param postalCode The postal code.
      * @return  The {@link PostalCodeEntry} for this postal code.  May be null.
      */
    public PostalCodeEntry getActualFor(int postalCode)
    {
        // Returns the first actual entry in list order.
        for(Iterator it = retrievalStrategy.getCandidates(postalCode).iterator(); it.hasNext(); )
        {
            PostalCodeEntry entry = (PostalCodeEntry)it.next();
            if(entry.getEntryType() == PostalCodeConstants.CITY_ACTUAL) return entry;
        }

        return null;
    }


    /**
      * Matches a city name against the entries of a postal code using the
      * default match options.
      *
      * @return  List of {@link MatchResult} instances with the smallest distance.
      */
    public List match(String city, int postalCode)
    {
        // Defaults: fold case, drop punctuation, keep whitespace, and accept actual and acceptable
        // entries.
        return match(city, postalCode, new MatchOptions(true, true, false, PostalCodeConstants.CITY_ACCEPTABLE));
    }


    /**
     * Returns every allowed entry tied at the smallest distance, or an empty list if no entry is
     * allowed. The city must not be null.
     */
    public List match(String city, int postalCode, MatchOptions options)
    {
        List matches = new ArrayList();

        // candidates for the postal code
        List candidates = getCandidates(postalCode);

        // create a clean city name based on our options
        StringBuffer buffer = new StringBuffer(city.length());

        // Only the input is cleaned; entry cities are compared as stored. With the defaults,
        // "Rancho-Park" becomes "RANCHOPARK".
        for(int i=0; i<city.length(); i++)
        {
            char a = city.charAt(i);
            if(options.isIgnoreWhitespace() && Character.isWhitespace(a)) continue;
            if(options.isIgnorePunctuation() && punctuation.indexOf(a) > -1) continue;
            if(options.isIgnoreCapitalization()) a = Character.toUpperCase(a);
            buffer.append(a);
        }

        String cleanCity = buffer.toString();

        // find the best fit
        int bestFit = Integer.MAX_VALUE;
        // The first pass finds the best distance and the second collects every entry at it. Both
        // passes must skip the same types, or the best distance could come from an entry that is
        // never collected.
        for(Iterator it = candidates.iterator(); it.hasNext(); )
        {
            PostalCodeEntry entry = (PostalCodeEntry)it.next();
            // With the default level CITY_ACCEPTABLE (2), unacceptable and unknown entries are
            // skipped.
            if(entry.getEntryType() > options.getMaxMatchLevel()) continue;
            int dist = StringUtils.getLevenshteinDistance(entry.getCity(), cleanCity);
            bestFit = Math.min(bestFit, dist);
        }

        // add and return
        for(Iterator it = candidates.iterator(); it.hasNext(); )
        {
            PostalCodeEntry entry = (PostalCodeEntry)it.next();
            if(entry.getEntryType() > options.getMaxMatchLevel()) continue;
            int dist = StringUtils.getLevenshteinDistance(entry.getCity(), cleanCity);
            if(bestFit == dist) matches.add(new MatchResult(entry, bestFit));
        }

        return matches;
    }

    ///////////////////////////
    // structs
    ///////////////////////////

    public static class MatchOptions
    {
        /**
         * These initializers are always overwritten by the only constructor.
         */
        private boolean ignoreWhitespace = false;
        private boolean ignorePunctuation = true;
        private boolean ignoreCapitalization = true;
        private int maxMatchLevel = PostalCodeConstants.CITY_ACCEPTABLE;

        /**
         * Argument order is capitalization, punctuation, whitespace, then the highest entry type
         * accepted.
         */
        public MatchOptions(boolean ignoreCapitalization, boolean ignorePunctuation,
            boolean ignoreWhitespace, int maxMatchLevel)
        {
            this.ignoreCapitalization = ignoreCapitalization;
            this.ignorePunctuation = ignorePunctuation;
            this.ignoreWhitespace = ignoreWhitespace;
            this.maxMatchLevel = maxMatchLevel;
        }

        public boolean isIgnoreCapitalization()
        {
            return ignoreCapitalization;
        }

        public boolean isIgnorePunctuation()
        {
            return ignorePunctuation;
        }

        public boolean isIgnoreWhitespace()
        {
            return ignoreWhitespace;
        }

        public int getMaxMatchLevel()
        {
            return maxMatchLevel;
        }
    }

    /**
     * Public mutable fields: match holds the entry, and distance holds its edit count against the
     * cleaned city.
     */
    public static class MatchResult
    {
        public PostalCodeEntry match;
        public int distance;

        public MatchResult(PostalCodeEntry match, int distance)
        {
            this.match = match;
            this.distance = distance;
        }

        public String toString()
        {
            return new StringBuffer().append(match).append(", distance = ").append(distance).toString();
        }
    }
}
