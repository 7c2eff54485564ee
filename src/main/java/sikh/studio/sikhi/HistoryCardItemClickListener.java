/*
 * Turns a tap on the history cards list into a ReadSikhHistoryCardsActivity launch that carries
 * that card's title and id.
 */
package sikh.studio.sikhi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the card reader for the tapped card, with the "title" and "postid" extras it reads.
 */
class HistoryCardItemClickListener implements AdapterView.OnItemClickListener {
    final SikhHistoryCardsActivity activity;

    HistoryCardItemClickListener(SikhHistoryCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(activity.getBaseContext(), ReadSikhHistoryCardsActivity.class);
        // Index i must follow activity.cards' order, and both key names must match what the reader
        // looks up.
        intent.putExtra("title", activity.cards.get(i).title);
        intent.putExtra("postid", activity.cards.get(i).id);
        activity.startActivity(intent);
    }
}
