/*
 * Click handler for one menu row: it keeps the MenuEntry bound at creation time and passes it to
 * the OnItemClickListener on each click.
 */
package sikh.studio.sikhi.adapter;

import android.view.View;

import sikh.studio.sikhi.listener.OnItemClickListener;
import sikh.studio.sikhi.model.MenuEntry;

class ItemClickListener implements View.OnClickListener {
    final MenuEntry item;
    final ItemAdapter.ItemViewHolder holder;
    final OnItemClickListener listener;

    ItemClickListener(ItemAdapter.ItemViewHolder holder, OnItemClickListener listener, MenuEntry item) {
        this.holder = holder;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(item);
    }
}
