/*
 * Defines the four entry type codes and their display names.
 */
package org.dorrator.postal;

/**
  *
  * Contains U.S. postal code constants and their methods.
  *
  */
public class PostalCodeConstants
{
   /**
    * The order matters because match skips any entry whose type is greater than the max match
    * level. A level of CITY_ACCEPTABLE admits types 1 and 2.
    */
   public static final short CITY_ACTUAL = 1;
   public static final short CITY_ACCEPTABLE = 2;
   public static final short CITY_UNACCEPTABLE = 3;
   public static final short CITY_UNKNOWN = 4;

    public static String toString(int entryType)
    {
        switch(entryType)
        {
          case CITY_ACTUAL:
            return "actual";
          case CITY_ACCEPTABLE:
            return "acceptable";
          case CITY_UNACCEPTABLE:
            return "unacceptable";
          case CITY_UNKNOWN:
            return "unknown";
        }

        // Any value outside 1 to 4 gives null, and PostalCodeEntry.toString then prints it as
        // "null".
        return null;
    }
    
}
