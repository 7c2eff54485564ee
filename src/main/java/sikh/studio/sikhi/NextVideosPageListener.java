/*
 * Button handler for the video playlist screen that loads the page named by prevToken, or shows a
 * toast when there is none.
 */
package sikh.studio.sikhi;

import android.view.View;
import android.widget.Toast;

class NextVideosPageListener implements View.OnClickListener {
    final VideosListActivity activity;

    NextVideosPageListener(VideosListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // "NO_TOKEN" is the marker that VideosFetchTask stores when the response has no
        // prevPageToken.
        if(activity.prevToken.equals("NO_TOKEN"))
        {
            Toast.makeText(activity,"Already at first page",Toast.LENGTH_SHORT).show();
        }else
        {
            activity.progressBar.setVisibility(View.VISIBLE);
            // The page token is appended to playlistUrl, which must already contain a query string
            // for "&pageToken=" to form a valid URL.
            activity.currentUrl = activity.playlistUrl+"&pageToken="+activity.prevToken;
            activity.fetchVideos();
        }
    }
}
