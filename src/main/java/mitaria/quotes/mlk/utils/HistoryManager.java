/*
 * Keeps the process-wide set of seen items and converts it to and from one string joined by
 * "#SEP@#"; as a set it holds each item once and keeps no order.
 */
package mitaria.quotes.mlk.utils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class HistoryManager {
    private static final String SEP = "#SEP@#";
    public static Set<String> HISTORY = new HashSet<>();

    public static void setHistoryFromSting(String serializedFavorites) {
        HISTORY = new HashSet<>();
        if (serializedFavorites == null || serializedFavorites.length() == 0) {
            return;
        }
        String[] splits = serializedFavorites.split(SEP);
        for (int i = 0; i < splits.length; ++i) {
            HISTORY.add(splits[i]);
        }
    }

    public static String historyToSting() {
        if (HISTORY == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        Iterator<String> iter = HISTORY.iterator();
        while (iter.hasNext()) {
            sb.append(iter.next()).append(SEP);
        }
        String res = sb.toString();
        // Every item is followed by the separator and the last one is cut off: a set of x and y
        // gives "x#SEP@#y" or "y#SEP@#x", and an empty set gives "".
        return res.endsWith(SEP) ? res.substring(0, res.length() - SEP.length()) : res;
    }

    public static void addToHistory(String historyItem) {
        HISTORY.add(historyItem);
    }
}
