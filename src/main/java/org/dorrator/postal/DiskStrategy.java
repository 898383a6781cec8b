/*
 * Answers each postal code lookup by reading the two files directly, and keeps both files open
 * between calls. The index record for code n starts at byte (n - 1) * 8 and holds the offset of
 * that code's entries in the data file. initialize must run before getCandidates, and dispose
 * closes both files.
 */
package org.dorrator.postal;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
  *
  * Demand paging implementation of the postal code retrieval strategy.
  *
  */
public class DiskStrategy implements PostalRetrievalStrategy
{
    ///////////////////////////
    // data
    ///////////////////////////
    private RandomAccessFile dataFile;
    private RandomAccessFile indexFile;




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
      * @see org.dorrator.postal.PostalRetrievalStrategy#getCandidates(int)
      */
    public synchronized List getCandidates(int postalCode)
    {
        {
            // Codes outside 1 to 99999 get a new empty list, and no file is read.
            if(postalCode < 1 || postalCode > 99999) return new ArrayList();
        }

        List list = new ArrayList();

        try
        {
            // Code 90064 seeks to 90063 * 8 = 720504. The method is synchronized because every
            // caller shares the seek positions of both files.
            indexFile.seek((postalCode - 1) * 8);
            indexFile.readInt();
            int offset = indexFile.readInt();

            dataFile.seek(offset);
            short type = 1;
            // The data is read as repeated (short type, UTF state, UTF city) entries until a type
            // of zero. Any I/O failure, such as reading past the end of a file, is rethrown as a
            // RuntimeException.
            while(0 != (type = dataFile.readShort()))
            {
                String state = dataFile.readUTF();
                String city  = dataFile.readUTF();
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
      * @see org.dorrator.postal.PostalRetrievalStrategy#dispose()
      */
    public void dispose() throws Exception
    {
        dataFile.close();
        indexFile.close();
    }
}
