/*
 * Callback for a long-pressed row's item; returning true marks the press as handled.
 */
package mitaria.quotes.mlk.utils;

public interface OnLongItemClickListener<T> {
    boolean onLongItemClick(T item);
}
