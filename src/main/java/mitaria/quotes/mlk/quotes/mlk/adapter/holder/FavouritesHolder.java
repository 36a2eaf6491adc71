/*
 * Holds the number and body text views of one favourites row, looked up once when the row is
 * created so each later bind can set text without searching the view tree.
 */
package mitaria.quotes.mlk.quotes.mlk.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mitaria.quotes.mlk.R;

public class FavouritesHolder extends RecyclerView.ViewHolder {
    public TextView mFavouriteNumber;
    public TextView mFavouriteBody;

    public FavouritesHolder(View itemView) {
        super(itemView);
        mFavouriteNumber = itemView.findViewById(R.id.favourite_number);
        mFavouriteBody = itemView.findViewById(R.id.favourite_body);
    }
}
