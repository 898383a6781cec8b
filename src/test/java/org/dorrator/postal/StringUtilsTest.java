/*
 * Unit tests for getLevenshteinDistance: edit counts against empty and near-equal strings, and
 * rejection of a null argument.
 */
package org.dorrator.postal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilsTest
{
    @Test
    public void countsEachEdit()
    {
        assertEquals(3, StringUtils.getLevenshteinDistance("", "ABC"));
        assertEquals(3, StringUtils.getLevenshteinDistance("ABC", ""));
        assertEquals(1, StringUtils.getLevenshteinDistance("PARC", "PARK"));
        // Only the case of the last letter differs, so upper and lower case count as different
        // characters.
        assertEquals(1, StringUtils.getLevenshteinDistance("PARk", "PARK"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsNull()
    {
        StringUtils.getLevenshteinDistance(null, "ABC");
    }
}
