/*
 * Builds one list row in code: a star-drawn checkbox followed by a vertical inner layout that
 * holds the entry's second text. Each row is tied to one ExtendedCheckBox. Tapping the checkbox
 * writes the new state into that entry and adds it to or removes it from FavoritesManager, while
 * setCheckBoxState changes the view and the entry without touching the favourites.
 */
package mitaria.quotes.mlk.utils;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitaria.quotes.mlk.R;

public class ExtendedCheckBoxListView extends LinearLayout {
    private TextView mText;
    private TextView mText2;
    private CheckBox mCheckBox;
    /**
     * The entry this row displays and edits; checkbox state is copied into it.
     */
    private ExtendedCheckBox mCheckBoxText;

    protected LinearLayout mLl;

    public ExtendedCheckBoxListView(Context context, final ExtendedCheckBox myText) {
        super(context);

        setOrientation(HORIZONTAL);

        mCheckBoxText = myText;

        // Create and add checkbox
        mCheckBox = new CheckBox(context);


        mCheckBox.setButtonDrawable(R.drawable.checkbox_star);
        mCheckBox.setPadding(0, 0, 20, 0);

        mCheckBox.setChecked(myText.getChecked());
        mCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener runs after the checkbox has toggled, so getCheckBoxState
                // already returns the new value: a tap from unchecked to checked adds the entry,
                // and the reverse removes it by its second text.
                mCheckBoxText.setChecked(getCheckBoxState());
                boolean isFav = mCheckBoxText.getChecked();
                if (isFav) {
                    FavoritesManager.addToFavorites(mCheckBoxText);
                } else {
                    FavoritesManager.removeFromFavorites(mCheckBoxText);
                }
            }
        });

        LayoutParams chkrules = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        addView(mCheckBox, chkrules);
        // A focusable child inside a ListView row keeps the row itself from receiving item clicks,
        // so the checkbox is made non-focusable.
        mCheckBox.setFocusable(false);
        mCheckBox.setFocusableInTouchMode(false);

        mLl = new LinearLayout(context);
        mLl.setOrientation(VERTICAL);

        // The first text is kept in mText for setText and getText but is never added to a layout,
        // so only the second text is visible.
        mText = new TextView(context);
        mText.setText(myText.getText());

        addView(mLl, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        // Create and add text
        mText2 = new TextView(context);
        mText2.setText(myText.getText2());

        mLl.addView(mText2, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        // The text takes no clicks or focus, which leaves taps on it to the row.
        mText2.setClickable(false);
        mText2.setFocusable(false);
        mText2.setFocusableInTouchMode(false);

        mText2.setTextAppearance(context, R.style.text_middle);
        mText2.setPadding(6, 6, 6, 2);


    }


    public void setText(String words) {
        mText.setText(words);
    }

    public String getText() {
        return mText.getText().toString();
    }

    public void setText2(String words) {
        mText2.setText(words);
    }

    public String getText2() {
        return mText2.getText().toString();
    }

    public void toggleCheckBoxState() {
        setCheckBoxState(!getCheckBoxState());
    }

    public void setCheckBoxState(boolean state) {
        mCheckBox.setChecked(state);
        mCheckBoxText.setChecked(state);
    }

    public boolean getCheckBoxState() {
        return mCheckBox.isChecked();
    }
}
