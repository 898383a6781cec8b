package org.dorrator.postal;

/**
  * Utility methods for string comparison (which are useful in
  * determining possible misspellings).
  *
  */
class StringUtils
{
    /**
     * Find the Levenshtein distance between two Strings.
     *
     * This is the number of changes needed to change one String into
     * another, where each change is a single character modification (deletion,
     * insertion or substitution).
     *
     * @param source the first String, must not be null
     * @param target the second String, must not be null
     * @return result distance
     * @throws IllegalArgumentException if either String input <code>null</code>
     */
    public static int getLevenshteinDistance(String source, String target)
    {
        if (source == null || target == null) throw new IllegalArgumentException("Strings must not be null");

        int sourceLength = source.length();
        int targetLength = target.length();

        // An empty side costs one insertion per character of the other, so "" against "ABC" is 3.
        if (sourceLength == 0) return targetLength;
        if (targetLength == 0) return sourceLength;

        // dist[i][j] holds the edits that turn the first i source characters into the first j
        // target characters, using (n+1)*(m+1) ints.
        int[][] dist = new int[sourceLength + 1][targetLength + 1];
        for (int i = 0; i <= sourceLength; i++) dist[i][0] = i;
        for (int j = 0; j <= targetLength; j++) dist[0][j] = j;
        
        for (int i = 1; i <= sourceLength; i++)
        {
            char sourceChar = source.charAt(i - 1);
            for (int j = 1; j <= targetLength; j++)
            {
                char targetChar = target.charAt(j - 1);
                // Characters compare exactly, so a difference in case counts as an edit.
                int cost = sourceChar == targetChar ? 0 : 1;
                // Deletion, insertion, or substitution. For example, "PARC" to "PARK" is 1.
                dist[i][j] = min(dist[i - 1][j] + 1, dist[i][j - 1] + 1, dist[i - 1][j - 1] + cost);
            }
        }
        
        return dist[sourceLength][targetLength];
    }

    /**
     * Returns the minimum of three values.
     * 
     * Utility Method.
     * 
     * @param a value one
     * @param b value two
     * @param c value three
     * @return The minimum of three values   <br/>
     */
    private static int min(int a, int b, int c)
    {
        if (b < a) a = b;
        if (c < a) a = c;
        return a;
    }
}
