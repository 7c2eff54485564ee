/*
 * Next-page button handler. While the activity holds a page token, it builds the next URL from
 * baseUrl plus the token and asks the activity to fetch it.
 */
package sikh.studio.sikhi;

import android.view.View;
import android.widget.Toast;

class DailyUpdatesNextPageListener implements View.OnClickListener {
    final DailyUpdatesActivity activity;

    @Override
    public void onClick(View view) {
        // "NO_TOKEN" marks the last page. nextPageToken must not be null, or equals throws.
        if (activity.nextPageToken.equals("NO_TOKEN")) {
            Toast.makeText(activity, "Already at last page", Toast.LENGTH_SHORT).show();
        } else {
            activity.currentUrl = (activity.baseUrl + "&pageToken=") + activity.nextPageToken;
            activity.fetchUpdates(1);
        }
    }

    DailyUpdatesNextPageListener(DailyUpdatesActivity activity) {
        this.activity = activity;
    }
}
