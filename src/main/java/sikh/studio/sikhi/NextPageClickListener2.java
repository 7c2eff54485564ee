/*
 * Click handler for the "next page" button of the Gurbani Vichar list: it builds the next request
 * URL from the stored page token and reloads the list.
 */
package sikh.studio.sikhi;

import android.view.View;
import android.widget.Toast;

class NextPageClickListener2 implements View.OnClickListener {
    final GurbaniVicharActivity activity;

    NextPageClickListener2(GurbaniVicharActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // "NO_TOKEN" marks the last page; nextPageToken must not be null here.
        if (activity.nextPageToken.equals("NO_TOKEN")) {
            Toast.makeText(activity, "Already at last page", Toast.LENGTH_SHORT).show();
        } else {
            // Example: baseUrl "B" and token "T" give "B&pageToken=T", so baseUrl must already
            // contain a query string.
            activity.requestUrl = activity.baseUrl + "&pageToken=" + activity.nextPageToken;
            activity.loadPage(1);
        }
    }
}
