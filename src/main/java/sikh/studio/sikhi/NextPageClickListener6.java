/*
 * Click handler that reloads the GoldenTempleVideosListActivity list with the stored
 * prevPageToken, or only shows a toast when that token is the NO_TOKEN marker.
 */
package sikh.studio.sikhi;

import android.view.View;
import android.widget.Toast;

class NextPageClickListener6 implements View.OnClickListener
{
    final GoldenTempleVideosListActivity activity;

    NextPageClickListener6(GoldenTempleVideosListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.prevPageToken.equals("NO_TOKEN"))
        {
            Toast.makeText(activity, "Already at first page", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.progressBar.setVisibility(View.VISIBLE);
        // For a token ABC, currentUrl becomes videosUrl followed by "&pageToken=ABC" before
        // loadVideos runs.
        activity.currentUrl = activity.videosUrl + "&pageToken=" + activity.prevPageToken;
        activity.loadVideos();
    }
}
