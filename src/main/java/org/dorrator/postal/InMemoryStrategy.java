/*
 * Reads the whole index and all data entries into a map from code to entry list when initialize is
 * called, then closes both files. After that, lookups use only the map. The index is read in order
 * as (int code, int offset) pairs, and each offset points to entries in the same layout that
 * DiskStrategy reads.
 */
package org.dorrator.postal;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
  *
  * A memory resident implementation of the PostalRetrievalStrategy
  * interface.
  *
  */
public class InMemoryStrategy implements PostalRetrievalStrategy
{
    ///////////////////////////
    // data
    ///////////////////////////
    private HashMap map = new HashMap();


    ///////////////////////////
    // PostalRetrievalStrategy
    ///////////////////////////

    /**
      * @see org.dorrator.postal.PostalRetrievalStrategy#initialize(java.io.File, java.io.File)
      */
    public void initialize(File indexSource, File dataSource) throws Exception
    {
        DataInputStream indexStream = new DataInputStream(new FileInputStream(indexSource));
        RandomAccessFile dataFile = new RandomAccessFile(dataSource, "r");

        int key;
        // A code of 99999 read from the index ends loading. If the file ends before that value is
        // read, readInt throws EOFException and initialize fails.
        while(99999 != (key = indexStream.readInt()))
        {
            int offset = indexStream.readInt();
            dataFile.seek(offset);
            short entryType = 1;
            List list = new ArrayList();
            // A type of zero ends this code's entries. The entries are stored in file order.
            while(0 != (entryType = dataFile.readShort()))
            {
                String state = dataFile.readUTF();
                String city = dataFile.readUTF();
                list.add(new PostalCodeEntry(key, city, state, entryType));
            }
            // A later initialize of the same instance overwrites codes already loaded.
            map.put(new Integer(key), list);
        }

        indexStream.close();
        dataFile.close();
    }

    /**
      * @see org.dorrator.postal.PostalRetrievalStrategy#getCandidates(int)
      */
    public List getCandidates(int postalCode)
    {
        // There is no range check here, so any code that was not loaded, including a negative one,
        // gives the empty result.
        if(map.containsKey(new Integer(postalCode)))
            return Collections.unmodifiableList((List)map.get(new Integer(postalCode)));

        // A fixed-size empty list, so callers cannot add to it.
        return Arrays.asList(new PostalCodeEntry[0]);
    }

    /**
      * @see org.dorrator.postal.PostalRetrievalStrategy#dispose()
      */
    public void dispose() throws Exception
    {
        // A lookup on this instance after this throws NullPointerException.
        map = null;
    }
}
