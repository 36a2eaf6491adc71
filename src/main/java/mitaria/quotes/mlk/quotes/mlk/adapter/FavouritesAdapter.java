/*
 * Shows a list of ExtendedCheckBox entries in a RecyclerView as numbered rows, each holding the
 * entry's second text. The list is supplied at construction and swapped as a whole through
 * addUpdate. Click and long-click callbacks are attached separately and must be set before rows
 * are tapped, since each bound row calls them directly.
 */
package mitaria.quotes.mlk.quotes.mlk.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitaria.quotes.mlk.R;

import java.util.List;

import mitaria.quotes.mlk.quotes.mlk.adapter.holder.FavouritesHolder;
import mitaria.quotes.mlk.utils.ExtendedCheckBox;
import mitaria.quotes.mlk.utils.OnItemClickListener;
import mitaria.quotes.mlk.utils.OnLongItemClickListener;

public class FavouritesAdapter extends RecyclerView.Adapter<FavouritesHolder> {
    private List<ExtendedCheckBox> favourites;

    OnItemClickListener<ExtendedCheckBox> listener;
    OnLongItemClickListener<ExtendedCheckBox> longListener;

    public FavouritesAdapter(List<ExtendedCheckBox> favourites) {
        this.favourites = favourites;
    }


    public void attachListener(OnItemClickListener<ExtendedCheckBox> listener) {
        this.listener = listener;
    }

    public void attachLongListener(OnLongItemClickListener<ExtendedCheckBox> longListener) {
        this.longListener = longListener;
    }

    /**
     * Keeps the caller's list reference rather than a copy, and asks for a full rebind because no
     * per-item change information is kept.
     */
    public void addUpdate(List<ExtendedCheckBox> favourites) {
        this.favourites = favourites;
        notifyDataSetChanged();
    }


    @Override
    public FavouritesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_favourites_view, parent, false);

        return new FavouritesHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final FavouritesHolder holder, final int position) {

        final ExtendedCheckBox current = favourites.get(position);

        // Row numbers are one-based: position 0 shows "1." and position 4 shows "5.".
        holder.mFavouriteNumber.setText(String.valueOf(position + 1) + ".");
        holder.mFavouriteBody.setText(current.getText2());

        // Handlers are set again on every bind and capture the item bound now, so a recycled row
        // reports the entry it currently shows, not an earlier one.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(current));
        // The listener's boolean goes back to the view, telling it whether the long press was
        // consumed.
        holder.itemView.setOnLongClickListener(v -> longListener.onLongItemClick(current));
    }

    /**
     * Joins the first character of each space-separated word, skipping the empty pieces that
     * doubled spaces produce, so "free  at last" gives "fal".
     */
    public static String getAbs(String input) {
        String[] strArray = input.split(" ");
        String result = "";
        for (String s : strArray) {
            if (s.length() > 0)
                result += s.charAt(0);
        }
        return result;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        if (favourites != null)
            return favourites.size();
        else
            return 0;
    }
}
