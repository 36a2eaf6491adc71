/*
 * Callback that receives the data item of a tapped row, as used by FavouritesAdapter.
 */
package mitaria.quotes.mlk.utils;

public interface OnItemClickListener<T> {
    void onItemClick(T item);
}
