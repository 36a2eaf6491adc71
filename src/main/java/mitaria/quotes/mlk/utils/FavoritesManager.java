/*
 * Keeps the process-wide favourites map, keyed by each entry's second text, and turns it to and
 * from a single string for storage. Entries are joined with "#". A "%" or "#" inside a text is
 * escaped as "%25" or "%23", and an empty text is written as a marker so it survives splitting.
 * exportFavorites instead lists the raw texts one per line.
 */
package mitaria.quotes.mlk.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FavoritesManager {
    private static final String SEP_FAVS = "#";
    private static final String EMPTY = "_EMPTY_";
    public static Map<String, ExtendedCheckBox> FAVORITES = new HashMap<>();

    public static boolean isFavorite(String key) {
        return FAVORITES.containsKey(key);
    }

    public static void setFavoritesFromSting(String serializedFavorites) {
        // The old map is emptied before it is replaced, so any caller still holding it sees no
        // entries.
        FAVORITES.clear();
        FAVORITES = new HashMap<String, ExtendedCheckBox>();
        if (serializedFavorites == null || serializedFavorites.length() == 0) {
            return;
        }
        String[] splits = serializedFavorites.split(SEP_FAVS);
        for (int i = 0; i < splits.length; ++i) {
            // Decoding undoes "%23" before "%25": a literal "%23" is stored as "%2523" and comes
            // back as "%23", whereas the other order would turn it into "#".
            String fav = splits[i].replace("%23", SEP_FAVS).replace("%25", "%");
            if (fav.equals(EMPTY)) {
                fav = "";
            }
            // Restored entries carry only a second text, have a null first text and are checked.
            ExtendedCheckBox extCB = new ExtendedCheckBox(null, fav, true);
            FAVORITES.put(fav, extCB);
        }
    }

    public static String favoritesToSting() {
        if (FAVORITES == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // HashMap order is unspecified, so the entry order in the string can differ between calls.
        Iterator<Map.Entry<String, ExtendedCheckBox>> iter = FAVORITES.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, ExtendedCheckBox> entry = iter.next();
            ExtendedCheckBox extcb = entry.getValue();
            // Escaping "%" before "#" keeps the "%" of a new "%23" from being escaped again, so
            // "50% #1" becomes "50%25 %231".
            sb.append(extcb.getText2().length() == 0 ? EMPTY : extcb.getText2().replace("%", "%25").replace(SEP_FAVS, "%23"));
            if (iter.hasNext()) {
                sb.append(SEP_FAVS);
            }
        }
        return sb.toString();
    }

    public static void addToFavorites(ExtendedCheckBox favorite) {
        // An entry whose second text is already present replaces the earlier one.
        FAVORITES.put(favorite.getText2(), favorite);
    }

    public static void removeFromFavorites(ExtendedCheckBox favorite) {
        FAVORITES.remove(favorite.getText2());
    }

    public static String exportFavorites() {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, ExtendedCheckBox>> iter = FAVORITES.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, ExtendedCheckBox> entry = iter.next();
            ExtendedCheckBox extcb = entry.getValue();
            sb.append(extcb.getText2());
            if (iter.hasNext()) {
                sb.append("\n");
            }
        }
        return sb.toString();
    }

}
