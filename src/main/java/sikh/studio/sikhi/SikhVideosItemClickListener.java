/*
 * Opens VideosListActivity for the tapped playlist. It passes the playlist's title as "list_title"
 * and its id as "list_id".
 */
package sikh.studio.sikhi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SikhVideosItemClickListener implements AdapterView.OnItemClickListener {
    final SikhVideosActivity activity;

    SikhVideosItemClickListener(SikhVideosActivity sikhVideosActivity) {
        this.activity = sikhVideosActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(activity.getBaseContext(), VideosListActivity.class);
        // The position indexes activity.videos, the list that SikhVideosLoadedRunnable fills.
        intent.putExtra("list_title", activity.videos.get(position).title);
        intent.putExtra("list_id", activity.videos.get(position).playlistId);
        activity.startActivity(intent);
    }
}
