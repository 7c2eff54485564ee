/*
 * BaseAdapter over a ShabadItem list that the caller owns and changes.
 */
package sikh.studio.sikhi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each history entry's title with its date below. Reads the list directly, so it must be
 * notified after the list changes.
 */
class ShabadAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so the caller's additions show up once the adapter is
     * notified.
     */
    final ArrayList<ShabadItem> shabads;

    ShabadAdapter(ArrayList<ShabadItem> shabads) {
        this.shabads = shabads;
    }

    @Override
    public int getCount() {
        return shabads.size();
    }

    @Override
    public Object getItem(int position) {
        return shabads.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so ids shift when the list changes. The shabad's own id is
        // kept on the item.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A fresh row is inflated on each call, and the passed view is not reused.
        View v = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) v.findViewById(android.R.id.text1)).setText(shabads.get(position).title);
        ((TextView) v.findViewById(android.R.id.text2)).setText(shabads.get(position).date);
        return v;
    }
}
