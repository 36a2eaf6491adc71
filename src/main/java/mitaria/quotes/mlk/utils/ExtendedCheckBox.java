/*
 * Plain data for one selectable entry: two texts and a checked flag, ordered by the second text.
 * Other classes treat that second text as the entry's identity, both for lookups and as the
 * favourites key.
 */
package mitaria.quotes.mlk.utils;

public class ExtendedCheckBox implements Comparable<ExtendedCheckBox> {
    private String mText = "";
    private String mText2 = "";
    private boolean mChecked = false;

    public ExtendedCheckBox(String text, String text2, boolean checked) {
        mText = text;
        mText2 = text2;
        mChecked = checked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public boolean getChecked() {
        return mChecked;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getText2() {
        return mText2;
    }

    public void setText2(String text) {
        mText2 = text;
    }

    @Override
    public int compareTo(ExtendedCheckBox another) {
        if (mText2 != null)
            return mText2.compareTo(another.getText2());
        else
            throw new IllegalArgumentException();
    }
}
