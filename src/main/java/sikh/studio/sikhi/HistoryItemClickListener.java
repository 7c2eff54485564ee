/*
 * Tapping a history row starts PlayerActivity to play that shabad, passing its url, id and a
 * description built from title and date; when offline the tap does nothing.
 */
package sikh.studio.sikhi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final RozanaEkShabadHistoryActivity activity;

    HistoryItemClickListener(RozanaEkShabadHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (GlobalApp.isNetworkAvailable(activity)) {
            Intent intent = new Intent(activity.getBaseContext(), PlayerActivity.class);
            // With CLEAR_TOP, if a PlayerActivity is already in the task, the activities above it
            // are closed instead of a second player being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("url", activity.shabads.get(position).url);
            intent.putExtra("from", "rozana_ek_shabad");
            intent.putExtra("title", "Rozana Ek Shabad");
            intent.putExtra("shabad_id", activity.shabads.get(position).shabadId);
            // Example: title "X" and date "Y" give the description "X (Y)".
            intent.putExtra("desc", activity.shabads.get(position).title + " (" + activity.shabads.get(position).date + ")");
            intent.putExtra("is_live", true);
            activity.startActivity(intent);
        }
    }
}
