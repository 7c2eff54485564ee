/*
 * Shows MenuEntry items as RecyclerView rows and supports text filtering. The full list is kept in
 * allItems and the shown list in filteredItems; both start as the same list object. An ItemFilter
 * obtained through getFilter later replaces filteredItems and calls notifyDataSetChanged. Each
 * bound row fills its logo, titles and description from the entry at that position, and gets a
 * click listener that reports that entry.
 */
package sikh.studio.sikhi.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sikh.studio.sikhi.R;
import sikh.studio.sikhi.listener.OnItemClickListener;
import sikh.studio.sikhi.model.MenuEntry;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> implements Filterable {
   private Context context;
    /**
     * Rows currently shown; getItemCount and onBindViewHolder read only this list, so positions
     * index into it, not into allItems.
     */
    List<MenuEntry> filteredItems;
    /**
     * Unfiltered list that ItemFilter searches; it is the constructor's list object itself,
     * assigned without copying.
     */
    ArrayList<MenuEntry> allItems;


    private OnItemClickListener listener;

    public ItemAdapter(ArrayList<MenuEntry> items, Context context, OnItemClickListener listener){
        this.allItems = items;
        this.filteredItems = allItems;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.single_item_lvmain,parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.logo.setImageResource(filteredItems.get(position).getImageResId());
        holder.titlePunjabi.setText(filteredItems.get(position).getTitlePunjabi());
        holder.titleEnglish.setText(filteredItems.get(position).getTitleEnglish());
        holder.description.setText(filteredItems.get(position).getDescription());
        // The Punjabi title uses a typeface loaded from the WebAkharThick.ttf asset, created anew
        // on every bind.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "WebAkharThick.ttf");
        holder.titlePunjabi.setTypeface(typeface);
        // Binding replaces the row's click listener, so a recycled view reports the entry now at
        // this position.
        holder.bind(filteredItems.get(position), listener);
    }

    @Override
    public Filter getFilter() {
        // A new ItemFilter is made on each call; each one reads allItems and writes filteredItems
        // back on this adapter.
        return new ItemFilter(this);
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView logo;
        TextView titlePunjabi, titleEnglish, description;

        public ItemViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.ll1);
            logo = (ImageView) itemView.findViewById(R.id.ivLogo);
            titleEnglish = (TextView) itemView.findViewById(R.id.tvTitleEnglish);
            titlePunjabi = (TextView) itemView.findViewById(R.id.tvTitlePunjabi);
            description = (TextView) itemView.findViewById(R.id.tvDescription);
        }

        public void bind(MenuEntry item, OnItemClickListener listener) {
            container.setOnClickListener(new ItemClickListener(this, listener, item));
        }
    }

}
