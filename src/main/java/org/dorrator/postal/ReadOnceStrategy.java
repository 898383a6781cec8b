package org.dorrator.postal;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
  *
  * Demand paging implementation that caches retrievals to memory
  * so they needs to be read from the index file only once after
  * they have been retrieved once.  In other words, it remembers
  * all previous retrievals.
  *
  * This implementation uses less memory than InMemoryStrategy
  * as only additional previously-requested codes are actually
  * cached.
  *
  */
public class ReadOnceStrategy implements PostalRetrievalStrategy
{
    ///////////////////////////
    // data
    ///////////////////////////
    private RandomAccessFile dataFile;
    private RandomAccessFile indexFile;
    /**
     * Maps an Integer code to a read-only candidate list. Entries are never removed until dispose,
     * so the map grows with each distinct code requested.
     */
    private Map cache = Collections.synchronizedMap(new HashMap());

    ///////////////////////////
    // PostalRetrievalStrategy
    ///////////////////////////

    /**
      * @see org.dorrator.postal.PostalRetrievalStrategy#initialize(java.io.File, java.io.File)
      */
    public void initialize(File indexSource, File dataSource) throws Exception
    {
        dataFile  = new RandomAccessFile(dataSource,  "r");
        indexFile = new RandomAccessFile(indexSource, "r");
    }

    /**
     * @param postalCode
     * @return a list of candidates for that particular postal code
     */
    private synchronized List diskLookup(int postalCode)
    {
        List list = new ArrayList();

        try
        {
            // Same layout as DiskStrategy: 8 bytes per code starting at code 1, an unused int,
            // then the data offset.
            indexFile.seek((postalCode - 1) * 8);
            indexFile.readInt();
            int offset = indexFile.readInt();

            dataFile.seek(offset);
            short type = 1;
            while(0 != (type = dataFile.readShort()))
            {
                String state = dataFile.readUTF();
                String city   = dataFile.readUTF();
                list.add(new PostalCodeEntry(postalCode, city, state, type));
            }

            return list;
        }
        catch(Exception e)
        {
            // rethrow
            throw new RuntimeException(e);
        }
    }

    /**
      * @see org.dorrator.postal.PostalRetrievalStrategy#getCandidates(int)
      */
    public List getCandidates(int postalCode)
    {
        // Out-of-range codes neither read the files nor enter the cache.
        if(postalCode < 1 || postalCode > 99999) return new ArrayList();

        List list = null;

        if(!cache.containsKey(new Integer(postalCode)))
        {
            // Empty results are cached as well, so a code with no entries reads the files only
            // once.
            list = Collections.unmodifiableList(diskLookup(postalCode));
            cache.put(new Integer(postalCode), list);
        }
        else
        {
            list = (List)cache.get(new Integer(postalCode));
        }

        return list;
    }

    /**
      * @see org.dorrator.postal.PostalRetrievalStrategy#dispose()
      */
    public void dispose() throws Exception
    {
        dataFile.close();
        indexFile.close();
        cache = null;
    }
}
