/*
 * Opens the reader screen for a tapped daily update. It passes that item's title and id as the
 * "title" and "postid" extras.
 */
package sikh.studio.sikhi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DailyUpdatesItemClickListener implements AdapterView.OnItemClickListener {
    final DailyUpdatesActivity activity;

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Intent intent = new Intent(activity.getBaseContext(), ReadDailyUpdatesActivity.class);
        // Position i indexes items directly, so items must match the list order.
        intent.putExtra("title", activity.items.get(i).title);
        intent.putExtra("postid", activity.items.get(i).id);
        // The activity starts the intent; its base context is used only to build it.
        activity.startActivity(intent);
    }

    DailyUpdatesItemClickListener(DailyUpdatesActivity activity) {
        this.activity = activity;
    }
}
