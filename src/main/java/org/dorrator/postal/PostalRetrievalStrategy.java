package org.dorrator.postal;

import java.io.File;
import java.util.List;

/**
  *
  * Strategy interface that decouples the storage layer from
  * the USPostalCodeService.
  *
  * @see InMemoryStrategy
  * @see ReadOnceStrategy
  * @see DiskStrategy
  *
  */
public interface PostalRetrievalStrategy
{
    /**
      * Initialize the retrieval strategy.
      *
      * @param indexFile  The static index file to use.
      * @param dataFile   The static data file to use.
      */
    public void initialize(File indexFile, File dataFile)
        throws Exception;

    /**
      * Dispose of the retrieval strategy's resources.
      */
    public void dispose()
        throws Exception;


    /**
      * Returns a list of all possible matches for the specified
      * postal code.
      *
      * @return  List of {@link PostalCodeEntry} instances.
      */
    public List getCandidates(int postalCode);
}
