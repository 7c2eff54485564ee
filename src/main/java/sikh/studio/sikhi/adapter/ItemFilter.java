package sikh.studio.sikhi.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import sikh.studio.sikhi.model.MenuEntry;

/**
 * Case-insensitive substring search over each entry's English title and description. It searches
 * allItems, never the current filtered list.
 */
class ItemFilter extends Filter {
    final ItemAdapter adapter;

    ItemFilter(ItemAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        List<MenuEntry> menuEntries;
        String query = charSequence.toString();

        // An empty query returns allItems itself, not a copy, so filteredItems then shares the
        // full list once the results are published.
        if (query.isEmpty()){
            menuEntries = adapter.allItems;
        } else {
            menuEntries = new ArrayList<>();
            for (MenuEntry item : adapter.allItems){
                if (item.getTitleEnglish().toLowerCase().contains(query.toLowerCase())
                    || item.getDescription().toLowerCase().contains(query.toLowerCase())){
                    menuEntries.add(item);
                }
            }
        }
        // The shown list is replaced only in publishResults, on the UI thread.
        FilterResults filterResults = new FilterResults();
        filterResults.values = menuEntries;

        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // The cast holds because values is always allItems or a new ArrayList.
        adapter.filteredItems = (ArrayList<MenuEntry>)filterResults.values;
        adapter.notifyDataSetChanged();
    }
}
