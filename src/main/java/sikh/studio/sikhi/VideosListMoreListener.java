/*
 * Loads the next page of a video playlist. "NO_TOKEN" in nextToken marks the last page.
 */
package sikh.studio.sikhi;

import android.view.View;
import android.widget.Toast;

class VideosListMoreListener implements View.OnClickListener
{
    VideosListActivity activity;

    VideosListMoreListener(VideosListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (activity.nextToken.equals("NO_TOKEN"))
        {
            Toast.makeText(activity, "Already at last page", Toast.LENGTH_SHORT).show();
        }
        else
        {

            activity.progressBar.setVisibility(View.VISIBLE);
            // Starting from playlistUrl each time means only the newest page token is sent.
            activity.currentUrl = activity.playlistUrl + "&pageToken=" + activity.nextToken;
            activity.fetchVideos();
        }
    }

}
