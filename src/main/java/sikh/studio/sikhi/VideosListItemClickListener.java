/*
 * Starts YoutubePlayerActivity for a tapped video when the network is up, and shows a toast
 * otherwise.
 */
package sikh.studio.sikhi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class VideosListItemClickListener implements AdapterView.OnItemClickListener
{
    VideosListActivity activity;

    VideosListItemClickListener(VideosListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (GlobalApp.isNetworkAvailable(activity))
        {
            Intent i = new Intent(activity, YoutubePlayerActivity.class);
            // The id and title are read from videoItems at the tapped position, so that list must
            // match the displayed rows.
            i.putExtra("video_id", activity.videoItems.get(position).videoId);
            i.putExtra("video_title", activity.videoItems.get(position).title);
            activity.startActivity(i);

        }
        else
        {
            Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

}
