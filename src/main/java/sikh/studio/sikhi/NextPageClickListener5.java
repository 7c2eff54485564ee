/*
 * Handles the video list's next-page button. When the activity's token is the NO_TOKEN sentinel,
 * it only shows a last-page toast. Otherwise it shows the progress bar, appends the token to
 * videosUrl as pageToken, and reloads.
 */
package sikh.studio.sikhi;

import android.view.View;
import android.widget.Toast;

class NextPageClickListener5 implements View.OnClickListener {

    final GoldenTempleVideosListActivity activity;

    NextPageClickListener5(GoldenTempleVideosListActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.nextPageToken.equals("NO_TOKEN"))
            Toast.makeText(activity, "Already at last page", Toast.LENGTH_SHORT).show();
        else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.currentUrl = activity.videosUrl + "&pageToken=" + activity.nextPageToken;
            activity.loadVideos();
        }
    }
}
