/*
 * BaseAdapter for the grid menu, over a list of IdNamePair that it keeps by reference.
 */
package sikh.studio.sikhi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import sikh.studio.sikhi.R;
import sikh.studio.sikhi.model.IdNamePair;

/**
 * Cells of the grid menu: each pair's id is the icon drawable and its name the label.
 */
public class DrawerGridAdapter extends BaseAdapter {
    ArrayList<IdNamePair> items;

    public DrawerGridAdapter(ArrayList<IdNamePair> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled cells are reused. Every call sets both the icon and the label, so a reused cell
        // never keeps a previous item's content.
        if (view == null)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_grid_menu, parent, false);
        ((ImageView) view.findViewById(R.id.ivIcon)).setImageResource(items.get(position).getId());
        ((TextView) view.findViewById(R.id.tvName)).setText(items.get(position).getName());
        return view;
    }
}
