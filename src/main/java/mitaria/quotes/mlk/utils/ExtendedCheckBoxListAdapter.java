/*
 * Backs a ListView with ExtendedCheckBox entries and builds one ExtendedCheckBoxListView per row.
 * Entries are added one by one or swapped as a whole list. Checked flags live on the entries
 * themselves, so bulk select, deselect and restore change those objects and then invalidate the
 * list so its rows are rebuilt from them.
 */
package mitaria.quotes.mlk.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExtendedCheckBoxListAdapter extends BaseAdapter {
    protected Context mContext;
    protected List<ExtendedCheckBox> mItems = new ArrayList<ExtendedCheckBox>();

    public ExtendedCheckBoxListAdapter(Context context) {
        mContext = context;
    }

    public void addItem(ExtendedCheckBox it) {
        mItems.add(it);
    }

    public void setListItems(List<ExtendedCheckBox> lit) {
        // Installs the caller's list itself, so later changes the caller makes show up here; no
        // change notification is sent, so the caller must trigger one.
        mItems = lit;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    public boolean areAllItemsSelectable() {
        return false;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Linear search through compareTo, so it matches by second text and returns the first such
     * index, or -1 when none matches; for entries [a, b, b] a search for b gives 1.
     */
    public int GetPosition(ExtendedCheckBox entry) {

        int c = getCount();
        for (int i = 0; i < c; ++i) {
            if (entry.compareTo((ExtendedCheckBox) getItem(i)) == 0) {
                return i;
            }
        }
        return -1;
    }

    public void setChecked(boolean checked, int index) {
        mItems.get(index).setChecked(checked);
    }

    public void selectAll() {
        for (ExtendedCheckBox elt : mItems) {
            elt.setChecked(true);
        }
        notifyDataSetInvalidated();
    }

    public void deselectAll() {
        for (ExtendedCheckBox elt : mItems) {
            elt.setChecked(false);
        }
        notifyDataSetInvalidated();
    }

    // returns a list of the text fields from selected checkboxes
    public List<String> getSelectedItems() {
        List<String> ret = new ArrayList<String>();
        for (int i = 0; i < mItems.size(); ++i) {
            if (mItems.get(i).getChecked()) {
                // Collects the first text, not the second, and entries restored by
                // FavoritesManager have null there.
                ret.add(mItems.get(i).getText());
            }
        }
        return ret;
    }

    // returns a list of the indices of selected checkboxes
    public List<Integer> getSelectedItemsIndex() {
        List<Integer> ret = new ArrayList<Integer>();
        for (int i = 0; i < mItems.size(); ++i) {
            if (mItems.get(i).getChecked()) {
                ret.add(i);
            }
        }
        return ret;
    }

    public void setSelectedItems(List<Integer> selected) {
        // Each index must lie within the list; an index out of range throws from List.get before
        // the notification is sent.
        for (int i : selected) {
            setChecked(true, i);
        }
        notifyDataSetInvalidated();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call builds a fresh row view bound to the current
        // entry.
        return (new ExtendedCheckBoxListView(mContext, mItems.get(position)));
    }
}
