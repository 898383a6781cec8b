package org.dorrator.postal;

/**
  *
  * Encapsulates a single postal code entry.
  *
  */
public class PostalCodeEntry
{
    ///////////////////////////
    // data
    ///////////////////////////
    private int    postalCode;
    /**
     * The state is kept exactly as read, and isPostalCodeIn compares it case-sensitively.
     */
    private String state;
    private String city;
    /**
     * Holds one of the PostalCodeConstants shorts, widened to int.
     */
    private int    entryType;



    ///////////////////////////
    // constructor
    ///////////////////////////

    /**
      * Construct a new immutable instance of this class.
      *
      * @param postalCode    The postal code associated with this entry.
      * @param city          The city or locale.
      * @param state         The state abbreviation (i.e., "OH").
      * @param entryType     A value from {@link PostalCodeConstants}
      *                      describing this entry.
      */
    public PostalCodeEntry(int postalCode, String city, String state, int entryType)
    {
        // Takes city before state, while the data file holds state first; the readers pass them in
        // this order.
        this.city = city;
        this.entryType = entryType;
        this.postalCode = postalCode;
        this.state = state;
    }



    ///////////////////////////
    // access
    ///////////////////////////

    /**
      * Returns the city or locale for this entry.
      *
      * @return  The city or locale for this entry.
      */
    public String getCity()
    {
        return city;
    }

    /**
      * Returns this entry's type.
      *
      * @return  A value from {@link PostalCodeConstants} describing this
      *          entry's type.
      */
    public int getEntryType()
    {
        return entryType;
    }

    /**
      * Returns the postal code for this entry.
      *
      * @return  The postal code for this entry.
      */
    public int getPostalCode()
    {
        return postalCode;
    }

    /**
      * Returns the state abbreviation for this entry.
      *
      * @return  The state abbreviation for this entry.
      */
    public String getState()
    {
        return state;
    }

    /**
      * @see java.lang.Object#toString()
      */
    public String toString()
    {
        // Produces "City, ST 623 [actual]". Codes print as plain ints, so 00623 appears as 623,
        // and an unrecognised type prints as [null].
        StringBuffer buffer = new StringBuffer();
        buffer.append(getCity());
        buffer.append(", ");
        buffer.append(getState());
        buffer.append(" ");
        buffer.append(getPostalCode());
        buffer.append(" [");
        buffer.append(PostalCodeConstants.toString(getEntryType()));
        buffer.append("]");
        return buffer.toString();
    }
}
